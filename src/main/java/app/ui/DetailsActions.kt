package app.ui

import vn.app.mellarex.ui.DetailsActivity

/** The button of the no-chapter dialog: leaves the details screen. */
class NoChapterAction(private val activity: DetailsActivity) : () -> Unit {
    /**
     * Finishes the details activity, returning to the screen beneath it.
     */
    override fun invoke() = activity.finish()
}

/** The button of the no-internet dialog: leaves the details screen. */
class NoInternetAction(private val activity: DetailsActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
