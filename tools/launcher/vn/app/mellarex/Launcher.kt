package vn.app.mellarex

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import vn.app.mellarex.ui.SplashActivity

/**
 * Starts the stand-in site on the app's base url port, launches the app through its manifest
 * (ApplicationDelegate, then the launcher activity) and follows the screens it opens, printing
 * what each shows. Run by name: mvn -q test -Dtest=Launcher (not part of the default test run).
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
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            show(splash)
            var next = follow()
            while (next != null) {
                val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
                    .setup().get()
                settle { false }
                show(screen)
                next = follow()
            }
        } finally {
            server.stop(0)
        }
    }

    /** The next activity that the app started, once its work has settled. */
    private fun follow(): Intent? {
        var intent: Intent? = null
        settle { shadowOf(app).nextStartedActivity.also { intent = it } != null }
        return intent
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("   " + it) }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
