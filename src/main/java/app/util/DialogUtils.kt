package app.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * With cancelling off, OK is the user's only way out, and it runs action.
 */
object DialogUtils {
    /** A message that can't be cancelled; its button runs action. */
    fun show(activity: Activity, message: String, action: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> action() }.show()
}
