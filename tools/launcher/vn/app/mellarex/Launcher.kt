package vn.app.mellarex

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.AboutFragment
import com.google.android.exoplayer2.offline.Download
import com.sun.net.httpserver.HttpServer
import data.DownloadUtil
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import vn.app.mellarex.ui.ActivityCrawRecycleView
import vn.app.mellarex.ui.DetailsActivity
import vn.app.mellarex.ui.MainActivity
import vn.app.mellarex.ui.PlayerActivity
import vn.app.mellarex.ui.SplashActivity

/**
 * Starts the stand-in site on the app's base url port, launches the app through its manifest
 * (ApplicationDelegate, then the launcher activity) and goes through the screens as a user would,
 * printing what each shows. Run by name: mvn -q test -Dtest=Launcher (not part of the default test run).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        val server = Class.forName("SiteServer").getMethod("start", Int::class.java, Path::class.java)
            .invoke(null, 8089, Path.of("stubs/site/site-data.txt")) as HttpServer
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        try {
            show(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
            val main = next() as MainActivity
            main.binding.btnAbout.performClick()
            settle { (main.supportFragmentManager.findFragmentByTag(MainActivity.ABOUT) as? AboutFragment)?.loaded == true }
            show(main, "About")
            main.supportFragmentManager.popBackStackImmediate()

            main.binding.btnCrawler.performClick()
            val crawler = next() as ActivityCrawRecycleView
            crawler.binding.btnStart.performClick()
            settle { crawler.adapter.itemCount > 0 }
            show(crawler)
            crawler.binding.recyclerview.getChildAt(0).performClick()
            val details = next() as DetailsActivity
            details.binding.btnFollow.performClick()
            details.binding.rvTypes.getChildAt(0).performClick()
            next()
            details.binding.btnDownload.performClick()
            val chapter = "/watch/star-lantern/1"
            settle { DownloadUtil.downloadManager?.downloadIndex?.getDownload(chapter)?.state == Download.STATE_COMPLETED }
            val download = DownloadUtil.downloadManager.downloadIndex.getDownload(chapter)
            println("== Download of $chapter: state ${download?.state} (3 = completed), ${download?.bytesDownloaded} bytes")
            details.binding.btnPlay.performClick()
            val player = next() as PlayerActivity
            println("   playing " + player.player?.currentMediaItem?.localConfiguration?.uri)

            main.binding.btnHistory.performClick()
            next()
            main.binding.btnSaved.performClick()
            next()
        } finally {
            server.stop(0)
        }
    }

    /** Opens the next activity that the app started and shows it once its work has settled. */
    private fun next(): Activity {
        var intent: Intent? = null
        settle { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle { false }
        show(activity)
        return activity
    }

    private fun settle(timeoutMs: Long = 2000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity, part: String = "") {
        println("== " + activity.javaClass.simpleName + (if (part.isEmpty()) "" else " ($part)"))
        texts(activity.window.decorView).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
