/*
 * Robolectric test that the application is injected at start: its HTTP client has a cache in the
 * http-cache directory, the worker factory is set, and the singleton component hands back the same
 * cache and database the application holds.
 */
package vn.app.mellarex

import app.mellarex.di.SingletonComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationIsInjectedFromTheSingletonComponent() {
        val app = RuntimeEnvironment.getApplication() as ApplicationDelegate
        assertNotNull(app.httpClient.cache)
        assertEquals("http-cache", app.httpClient.cache!!.directory.name)
        assertNotNull(app.workerFactory)
        val component = app.generatedComponent() as SingletonComponent
        assertSame(app.httpClient.cache, component.createHttpClient().cache)
        assertSame(component.appDbProvider.get(), app.database)
        assertNotNull(app.database.openHelper.databaseName)
    }
}
