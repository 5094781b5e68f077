package app.ui

import android.content.res.Resources

/**
 * System resources give the device's configuration, not this app's.
 */
object Config {
    /** A screen at least 600dp wide on its shortest side. */
    val isTablet: Boolean
        get() = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
