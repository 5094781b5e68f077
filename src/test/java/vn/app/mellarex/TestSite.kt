package vn.app.mellarex

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sun.net.httpserver.HttpServer
import java.nio.file.Path
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The stand-in site (stubs/site) started once on a free port, and the app pointed at it. */
object TestSite {
    private val site = Class.forName("SiteServer")
    val port: Int by lazy {
        val server = site.getMethod("start", Int::class.java, Path::class.java)
            .invoke(null, 0, Path.of("stubs/site/site-data.txt")) as HttpServer
        server.address.port
    }

    @Suppress("UNCHECKED_CAST")
    val lastHeaders get() = site.getField("lastHeaders").get(null) as Map<String, List<String>>

    /** Points the app at the site and makes the network validated (online) or not. */
    fun use(context: Context, online: Boolean = true) {
        context.getSharedPreferences("site", Context.MODE_PRIVATE).edit()
            .putString("base_url", "http://127.0.0.1:$port/").commit()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Empties the app's database, which outlives each test through AppDb.INSTANCE. */
    fun fresh(app: ApplicationDelegate) = kotlin.concurrent.thread { app.database.clearAllTables() }.join()

    /** Runs the main looper until done() holds (work on IO threads posts back to it). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
