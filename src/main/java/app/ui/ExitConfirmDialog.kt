/*
 * Builds and shows a confirm dialog. Only the OK button runs onExit, while cancel just closes the
 * dialog.
 */
package app.ui

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import vn.app.mellarex.R

/** Asks before leaving the app; yes runs onExit. */
class ExitConfirmDialog(private val activity: Activity, private val onExit: () -> Unit) {
    fun show(): AlertDialog = AlertDialog.Builder(activity).setMessage(R.string.exit_confirm)
        .setPositiveButton(android.R.string.ok) { _, _ -> onExit() }
        .setNegativeButton(android.R.string.cancel, null).show()
}
