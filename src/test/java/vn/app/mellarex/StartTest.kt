/*
 * Tests start-up: the app-open ad manager's load, expiry and show cycle, MainActivity's buttons
 * and back handling, the uo and net settings, and SplashActivity online and offline. reset() runs
 * before and after every test. It clears the manager instance, restores App.adsEnabled from
 * resources and turns the AppSettings flags off, so no flag a test sets reaches another. Ad wraps
 * the callback passed to c, so a test can read from seen which callbacks ran and in what order.
 */
package vn.app.mellarex

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import app.mellarex.di.AppOpenAdManager
import app.ui.BaseActivity.Companion.showLoadingDialog
import config.App
import data.AppSettings
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import vn.app.mellarex.ui.ActivityCrawRecycleView
import vn.app.mellarex.ui.AnimeReadActivity
import vn.app.mellarex.ui.MainActivity
import vn.app.mellarex.ui.SavedActivity
import vn.app.mellarex.ui.SplashActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val settings get() = AppSettings.get(app)
    /**
     * A getter, so each use asks holder.getInstance again rather than keeping one manager across
     * reset().
     */
    private val ads get() = AppOpenAdManager.holder.getInstance(app)

    /** An ad that records what the content callback is told. */
    class Ad : b7.a_2() {
        val seen = mutableListOf<String>()
        // Passes super.c a wrapper around cb: each callback adds its label to seen and then calls
        // cb, so seen lists the calls in order.
        override fun c(cb: i1.a_2) = super.c(object : i1.a_2() {
            override fun f() { seen += "shown"; cb.f() }
            override fun d() { seen += "dismissed"; cb.d() }
            override fun e(error: z6.a_2) { seen += "failed"; cb.e(error) }
        })
    }

    /**
     * Both annotations, so settings and ad state are reset on entry and again on exit for the next
     * test.
     */
    @Before
    @After
    fun reset() {
        AppOpenAdManager.instance = null
        App.adsEnabled = app.resources.getBoolean(R.bool.ads_enabled)
        settings.apply { contentEnabled = false; contentChecked = false; uo = false; net = false; sc = false; np = false }
    }

    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun clickOk() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        .also { ShadowLooper.idleMainLooper() }

    @Test
    fun adLoadsOnceAtATimeExpiresAfterFourHoursAndStaysOffWhenDisabled() {
        // Drains start-up tasks first, so the single task run below belongs to loadAd.
        ShadowLooper.idleMainLooper()
        ads.loadAd()
        // Called twice, yet one task fills appOpenAd and the looper is then idle, so the second
        // call started no load.
        ads.loadAd()
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertNotNull(ads.appOpenAd)
        assertFalse(ads.isLoading)
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)

        val activity = home()
        val old = Ad().also { ads.appOpenAd = it }
        // Pushes the load time back 4 × 3,600,000 + 1,000 = 14,401,000 ms, one second past four
        // hours, so the ad counts as expired.
        ads.loadTime -= 4 * 3600000L + 1000
        ads.showAdIfAvailable(activity)
        // An expired ad is not shown, and a new load starts instead.
        assertTrue(old.seen.isEmpty())
        assertTrue(ads.isLoading)
        ShadowLooper.idleMainLooper()

        // With ads disabled, an available fresh ad is neither shown nor replaced, and no load
        // starts.
        App.adsEnabled = false
        val fresh = Ad().also { ads.appOpenAd = it }
        ads.showAdIfAvailable(activity)
        assertTrue(fresh.seen.isEmpty())
        assertEquals(fresh, ads.appOpenAd)
        assertFalse(ads.isShowingAd || ads.isLoading)
    }

    @Test
    fun adShowsThenReloadsAfterDismissalOrFailedShow() {
        val activity = home()
        for (told in listOf(listOf("shown", "dismissed"), listOf("failed"))) {
            // The second pass finishes the activity first, so showing the ad fails instead of
            // being shown and dismissed.
            if (told.size == 1) activity.finish()
            val ad = Ad().also { ads.appOpenAd = it }
            ads.loadTime = System.currentTimeMillis()
            ads.showAdIfAvailable(activity)
            assertEquals(told, ad.seen)
            assertFalse(ads.isShowingAd)
            assertTrue(ads.isLoading)
            // Idling lets the reload started after the show complete, refilling appOpenAd.
            ShadowLooper.idleMainLooper()
            assertNotNull(ads.appOpenAd)
        }
    }

    @Test
    fun homeOpensScreensAndBackDismissesLoadingPopsFragmentsConfirmsExitOnHomeAndFinishesElsewhere() {
        val main = home()
        for ((button, screen) in listOf(main.binding.btnHistory to AnimeReadActivity::class, main.binding.btnSaved to SavedActivity::class,
                main.binding.btnCrawler to ActivityCrawRecycleView::class)) {
            button.performClick()
            assertEquals(screen.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        }
        // Building home stores a time later than now under KeyNotifyUserOnl.
        val time = app.getSharedPreferences(app.getString(R.string.preference_time_onl), 0).getLong("KeyNotifyUserOnl", 0)
        assertTrue(time > System.currentTimeMillis())
        main.showLoadingDialog()
        // The first back only dismisses the loading dialog; that dialog stays the latest one, so
        // no exit dialog opened.
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.loadingDialog!!.isShowing)
        assertEquals(main.loadingDialog, ShadowDialog.getLatestDialog())

        main.binding.btnAbout.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(main.supportFragmentManager.findFragmentByTag(MainActivity.ABOUT))
        // With About open, back pops the fragment instead of asking to exit.
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertNull(main.supportFragmentManager.findFragmentByTag(MainActivity.ABOUT))
        assertEquals(main.loadingDialog, ShadowDialog.getLatestDialog())

        // Only now, with nothing left to close, does back ask to exit; the activity stays open
        // until OK is clicked.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.exit_confirm), message())
        assertFalse(main.isFinishing)
        clickOk()
        assertTrue(main.isFinishing)

        val saved = Robolectric.buildActivity(SavedActivity::class.java).setup().get()
        saved.onBackPressedDispatcher.onBackPressed()
        assertTrue(saved.isFinishing)
    }

    @Test
    fun updateRequiredShowsOnlyTheUpdateDialog() {
        // uo is set before the activity is built: home wires none of its buttons and shows only
        // the update dialog.
        settings.uo = true
        val main = home()
        assertFalse(main.binding.btnHistory.hasOnClickListeners())
        assertEquals(app.getString(R.string.update_anime), message())
        clickOk()
        assertTrue(main.isFinishing)
    }

    @Test
    fun netOnEnqueuesTheFollowSync() {
        settings.net = true
        home()
        val work = WorkManager.getInstance(app)
        // Polled because the enqueue need not be done when home() returns.
        TestSite.idleUntil { work.getWorkInfosForUniqueWork("SynDataFollow").get().isNotEmpty() }
    }

    @Test
    fun splashOnlineReadsConfigShowsAdAndOpensHome() {
        TestSite.use(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Online, the splash finishes on its own, having turned on contentChecked, contentEnabled
        // and sc and left an ad loaded.
        TestSite.idleUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(settings.contentChecked && settings.contentEnabled && settings.sc)
        assertFalse(splash.loadingDialog!!.isShowing)
        assertNotNull(AppOpenAdManager.instance!!.appOpenAd)
    }

    @Test
    fun splashOfflineShowsNoInternetDialogThatFinishes() {
        TestSite.use(app, online = false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Offline, the dialog shows while nothing is finishing or loading, and contentChecked
        // stays off after OK.
        assertEquals(app.getString(R.string.no_internet), message())
        assertFalse(splash.isFinishing || splash.loadingDialog!!.isShowing)
        clickOk()
        assertTrue(splash.isFinishing)
        assertFalse(settings.contentChecked)
    }
}
