package app.ui

import androidx.viewbinding.ViewBinding

/** SavedActivity's Hilt base: injects itself once, when its context becomes available. */
abstract class InjectableSavedActivity<VB : ViewBinding> : HiltActivity<VB>() {
    @JvmField
    var injected = false

    /**
     * Registered in init, so the listener is in place before the context becomes available.
     */
    init {
        addOnContextAvailableListener(SavedInjectListener(this))
    }
}
