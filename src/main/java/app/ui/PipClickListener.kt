/*
 * Handles a request to move the player into picture-in-picture. It checks the app-op for this
 * app's uid and package, using unsafeCheckOpNoThrow on Android 10 and later and checkOpNoThrow
 * below that. When allowed, it enters picture-in-picture with default params, closes the dialog,
 * hides the player controls and calls onPipEntered.
 */
package app.ui

import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.view.View
import androidx.appcompat.app.AlertDialog
import vn.app.mellarex.ui.PlayerActivity

class PipClickListener(private val dialog: AlertDialog, private val activity: PlayerActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val manager = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val allowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            manager.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } else {
            manager.checkOpNoThrow(
                "android:picture_in_picture",
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        }
        if (allowed) {
            activity.enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            dialog.dismiss()
            activity.binding.playerView.hideController()
            activity.onPipEntered()
        } else {
            // When not allowed, it opens the system picture-in-picture settings for this package
            // and does not enter the mode, so the user must click again after granting it.
            activity.startActivity(
                Intent(
                    "android.settings.PICTURE_IN_PICTURE_SETTINGS",
                    Uri.parse("package:${activity.packageName}")
                )
            )
        }
    }

}
