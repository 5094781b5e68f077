package app.ui

import android.content.Context

/** The app's own settings; get answers null for a key that was never stored. */
class AppPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun <T> get(type: Class<T>, key: String): T? {
        // An absent key answers null rather than getInt's default of 0.
        if (!prefs.contains(key)) return null
        @Suppress("UNCHECKED_CAST")
        return prefs.getInt(key, 0) as T
    }

    fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
