package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** The owner of a fragment's shared view model: its activity. */
class ViewModelOwnerProducer(private val fragment: Fragment) : () -> ViewModelStoreOwner {
    /**
     * Throws when the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelStoreOwner = fragment.requireActivity()
}
