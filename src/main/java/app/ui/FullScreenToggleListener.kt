package app.ui

import android.widget.CompoundButton

/** Stores "Full_Screen_Mode": DEFAULT_FLAG when switched on, 1 when off. */
class FullScreenToggleListener(private val fragment: AboutFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // While the fragment has no prefs, the switch stores nothing.
        fragment.prefs?.put("Full_Screen_Mode", if (isChecked) AboutFragment.DEFAULT_FLAG else 1)
    }
}
