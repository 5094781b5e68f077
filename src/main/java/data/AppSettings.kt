/*
 * Process-wide holder of the site's config flags. It is created lazily and filled by
 * DataMapper.config.
 */
package data

import android.content.Context

/** The site's config flags, one instance per process. */
class AppSettings {
    @JvmField var contentEnabled = false
    @JvmField var contentChecked = false
    @JvmField var uo = false
    @JvmField var net = false
    @JvmField var sc = false
    @JvmField var np = false

    companion object {
        @JvmField val INSTANCE = this
        private var settings: AppSettings? = null

        /**
         * Synchronized so that two threads calling for the first time both get the same instance.
         * The context is not read.
         */
        @Synchronized
        fun getInstance(context: Context): AppSettings = settings ?: AppSettings().also { settings = it }

        fun get(context: Context) = getInstance(context)
    }
}
