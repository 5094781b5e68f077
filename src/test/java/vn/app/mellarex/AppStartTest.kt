package vn.app.mellarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
        assertEquals("animevietsub.db", app.database.openHelper.databaseName)
    }
}
