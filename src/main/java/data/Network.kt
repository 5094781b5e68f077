/*
 * Networking pieces for the OkHttp client: a fixed app header, cookie storage in shared
 * preferences keyed by host and name, and a connectivity check.
 */
package data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object NetworkModule {
    @JvmField
    val loggingLevel: Lazy<HttpLoggingInterceptor.Level> = lazy { HttpLoggingInterceptor.Level.BASIC }
}

/** Makes the value of the header that every request carries. */
class HeaderProvider {
    /**
     * Example: a package named a.b gives a.b/1.
     */
    fun headerValue(context: Context): String = context.packageName + "/1"

    companion object {
        @JvmField
        val LOCK = Any()
    }
}

class HeaderInterceptor(private val context: Context, private val value: String) : Interceptor {
    /**
     * Sets the header instead of adding it, so one X-App value replaces any earlier one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-App", value).build())
}

/** Keeps the site's cookies in shared preferences, so every client of the app sends them back. */
class AppCookieJar(context: Context) : CookieJar {
    private val prefs = context.getSharedPreferences("cookies", Context.MODE_PRIVATE)

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs.edit()
        // Keys look like host|name, so a new cookie with the same host and name overwrites the
        // stored one.
        for (cookie in cookies) editor.putString(url.host + "|" + cookie.name, cookie.toString())
        editor.apply()
    }

    /**
     * Takes every stored entry whose key starts with this host. Entries that Cookie.parse rejects
     * are left out.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        prefs.all.filterKeys { it.startsWith(url.host + "|") }.values
            .mapNotNull { Cookie.parse(url, it as String) }
}

/** The interceptor that holds the app's cookie jar; the client is given both. */
open class CookieInterceptor(@JvmField val cookieJar: AppCookieJar) : Interceptor {
    /**
     * Passes each request through unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}

class AppCookieInterceptor(context: Context) : CookieInterceptor(AppCookieJar(context))

class NetworkHelper(private val context: Context) {
    fun isOnline(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only for a validated network. With no active network the capabilities are null and
        // the answer is false.
        return cm.getNetworkCapabilities(cm.activeNetwork)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }
}
