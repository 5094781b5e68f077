/*
 * Exercises the repository, the About screen, the follow-sync worker and the Hilt view-model map
 * against TestSite, which fresh() prepares before every test. The repository test reads the
 * catalogue and one anime's details, then writes history and read state and reads them back. The
 * About test starts MainActivity with the site offline, then switches it online and waits for the
 * links after a pause and resume. The worker test gives the worker same-thread executors so its
 * future can be awaited with a timeout, and the last test builds every view model named in the
 * generated map.
 */
package vn.app.mellarex

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.mellarex.di.ActivityRetainedImpl
import app.mellarex.di.SingletonComponent
import app.mellarex.di.ViewModelComponentImpl
import app.ui.AboutFragment
import app.ui.BaseActivity.Companion.showLoadingDialog
import com.google.common.util.concurrent.Futures
import data.CrawlItem
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.app.mellarex.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class DataAboutSyncTest {
    /**
     * The cast fails unless Robolectric's application is an ApplicationDelegate, whose
     * workerFactory the worker test also uses.
     */
    private val app = RuntimeEnvironment.getApplication() as ApplicationDelegate
    private val component get() = app.generatedComponent() as SingletonComponent

    @Before
    fun fresh() = TestSite.fresh(app)

    @Test
    fun repositoryReadsTheSiteAndKeepsTheHistory() = runBlocking {
        TestSite.use(app)
        val repo = SingletonComponent.buildRepository(component)
        val list = repo.catalogue()
        assertEquals(listOf("star-lantern", "paper-moon-club", "iron-willow", "quiet-comet"), list.map { it.slug })
        // No Cookie is sent on the catalogue request, but the details request below must carry a
        // site_session cookie, so the cookie is only sent after the first request.
        assertNull(TestSite.lastHeaders["Cookie"])
        // Both !! throw if the details call fails or its result has no data, which ends the test
        // with a NullPointerException rather than an assertion message.
        val data = repo.details(list[0]).getOrNull()!!.data!!
        assertEquals(listOf(app.packageName + "/1"), TestSite.lastHeaders["X-App"])
        assertTrue(TestSite.lastHeaders["Cookie"]!!.single().startsWith("site_session="))
        assertEquals("Star Lantern" to "Lights over the harbour town", data.title to data.subtitle)
        assertEquals(listOf("The First Light", "Harbour Fog"), data.chapterList.map { it.title })
        assertEquals("/watch/star-lantern/2", data.chapterList[1].url)
        // chapters holds the type links, not the episodes; those are in chapterList.
        assertEquals(listOf("/type/action", "/type/fantasy"), data.chapters!!.map { it.url })
        assertEquals(listOf("Spring 2024"), data.sections!!.map { it.title })
        assertEquals(listOf("paper-moon-club"), data.relatedAnime!!.map { it.slug })
        // The nested crawlItem carries the site's latest chapter label, "Chapter 12", although
        // chapterList here has only two entries.
        assertEquals("Chapter 12", data.crawlItem!!.chapterText)
        val failed = repo.details(CrawlItem(slug = "missing"))
        // A missing slug is expected to come back as a result with no value and a set error, not
        // as a thrown exception.
        assertTrue(failed.getOrNull() == null && failed.error != null)

        // Both items are saved, but only star-lantern is marked read below; the assertions expect
        // history() to list just that slug and unread() to list the other.
        repo.saveHistory(list[0])
        repo.saveHistory(list[1])
        repo.markRead("star-lantern")
        repo.markChapterRead("star-lantern", data.chapterList[0].url)
        assertEquals(listOf("/watch/star-lantern/1"), repo.getReadState("star-lantern").map { it.url })
        assertEquals(listOf("star-lantern"), repo.history().map { it.slug })
        assertEquals(listOf("paper-moon-club"), repo.unread())
    }

    @Test
    fun aboutFetchesTheLinksOnlyOnlineAndFollowsTheStoredMode() {
        // commit() writes synchronously, so the value is stored before MainActivity is built; the
        // stored 0 is expected to show as a checked full-screen switch, and unchecking that switch
        // to store 1.
        app.getSharedPreferences("app_settings", 0).edit().putInt("Full_Screen_Mode", 0).commit()
        TestSite.use(app, online = false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.showLoadingDialog()
        // Keeps the headers map reference itself; assertSame below fails if any request replaced
        // lastHeaders while the site was offline.
        val before = TestSite.lastHeaders
        activity.binding.btnAbout.performClick()
        shadowOf(activity.mainLooper).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag(MainActivity.ABOUT) as AboutFragment
        // A fixed wait gives work on other threads time to post back before the looper is drained
        // again.
        Thread.sleep(300)
        shadowOf(activity.mainLooper).idle()
        assertFalse(activity.loadingDialog!!.isShowing)
        assertFalse(fragment.loaded)
        assertSame(before, TestSite.lastHeaders)
        assertTrue(fragment.binding.setFullScreen.isChecked)
        fragment.binding.setFullScreen.isChecked = false
        assertEquals(1, app.getSharedPreferences("app_settings", 0).getInt("Full_Screen_Mode", -1))

        TestSite.use(app)
        // Online now; after a pause and resume, idleUntil polls until the fragment reports loaded.
        controller.pause().resume()
        TestSite.idleUntil { fragment.loaded }
        val adapter = fragment.aboutAdapter!!
        assertEquals(listOf("Help", "Terms"), adapter.links.map { it.title })
        assertFalse(activity.loadingDialog!!.isShowing)

        // Registers a browser activity for this exact VIEW intent, so the package manager can
        // resolve it when the Help row is clicked.
        val help = Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/help"))
        shadowOf(app.packageManager).addResolveInfoForIntent(help, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        shadowOf(activity.mainLooper).idle()
        fragment.binding.rvDescApp.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "http://example.org/help", opened.action to opened.dataString)
    }

    @Test
    fun followSyncWorkerRefreshesAFollowedAnimeFromTheSite() {
        TestSite.use(app)
        val repo = SingletonComponent.buildRepository(component)
        val stale = CrawlItem("star-lantern", "star-lantern", "Star Lantern", "", "Chapter 1", "/anime/star-lantern")
        runBlocking { repo.follow(stale) }
        val direct = Executor(Runnable::run)
        // Built by hand: a random id, no input data, no tags, run attempt and generation 0, both
        // executors running each task on the calling thread, and progress and foreground updaters
        // that complete at once.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), app.workerFactory,
            { _, _, _ -> Futures.immediateVoidFuture() }, { _, _, _ -> Futures.immediateVoidFuture() })
        // Made by the app's factory from the class name, so the worker gets whatever that factory
        // supplies; the cast fails if the factory returns another type.
        val worker = app.workerFactory.createWorker(app, "vn.app.mellarex.SynDataFollow", params) as SynDataFollow
        val result = worker.startWork().get(10, TimeUnit.SECONDS)
        assertEquals(ListenableWorker.Result.success(Data.Builder().putInt("updated", 1).build()), result)
        assertEquals(listOf("Chapter 12"), runBlocking { repo.followed() }.map { it.chapterText })
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun viewModelsAreMadeByHiltsFactoryByClassName() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val names = ViewModelComponentImpl(component, ActivityRetainedImpl(component), SavedStateHandle()).hiltViewModelMap.keys
        assertEquals(10, names.size)
        for (name in names) {
            val type = Class.forName(name) as Class<ViewModel>
            assertSame(type, ViewModelProvider(activity)[type].javaClass)
        }
        // With id 10, get() is expected to throw an AssertionError whose message is the id as
        // text.
        val unknown = ViewModelComponentImpl.ViewModelProvider<Any>(component, null, 10)
        // If nothing is thrown, casting the null fails, so the test still fails without reaching
        // assertEquals.
        assertEquals("10", runCatching { unknown.get() }.exceptionOrNull().let { it as AssertionError }.message)
    }
}
