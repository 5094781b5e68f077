package data

import android.content.Context
import java.io.IOException
import java.net.URLEncoder
import okhttp3.OkHttpClient
import okhttp3.Request
import vn.app.mellarex.R

/** A site answer: its body and whether it came from the HTTP cache. */
class SiteAnswer(val body: String, val fromCache: Boolean)

/** Reads the site over the app's client, from the base url setting. */
class RemoteDataSource(
    private val client: OkHttpClient,
    private val networkHelper: NetworkHelper,
    private val context: Context,
) {
    /**
     * A stored base_url wins over the resource default; read again on every request.
     */
    val baseUrl: String
        get() = context.getSharedPreferences("site", Context.MODE_PRIVATE)
            .getString("base_url", null) ?: context.getString(R.string.base_url)

    fun isOnline() = networkHelper.isOnline()

    fun get(path: String, vararg query: Pair<String, String>): SiteAnswer {
        // Only values are encoded, keys go in as given; ("q", "a b") adds "?q=a+b".
        val url = baseUrl + path + query.joinToString("&", if (query.isEmpty()) "" else "?") {
            it.first + "=" + URLEncoder.encode(it.second, "UTF-8")
        }
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body?.string().orEmpty()
            // A failed status throws, with the body in the message.
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + ": " + body)
            // Cached only when no network response was made, so a conditional request revalidated
            // by the server is not cached.
            return SiteAnswer(body, response.networkResponse == null && response.cacheResponse != null)
        }
    }
}
