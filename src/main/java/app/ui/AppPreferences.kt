package app.ui

import android.content.Context

/** The app's own settings; get answers null for a key that was never stored. */
class AppPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun <T> get(type: Class<T>, key: String): T? {
        if (!prefs.contains(key)) return null
        @Suppress("UNCHECKED_CAST")
        return when (type) {
            Int::class.java, Integer::class.java -> prefs.getInt(key, 0)
            Boolean::class.java -> prefs.getBoolean(key, false)
            else -> prefs.getString(key, null)
        } as T
    }

    fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
