/*
 * Asks WorkManager to run the follow sync worker once, under a fixed unique name.
 */
package app.ui

import android.app.Activity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import vn.app.mellarex.SynDataFollow

/** Enqueues the follow sync once at a time. */
class SyncRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        // KEEP drops this request while an earlier one with the same name is still pending or
        // running.
        WorkManager.getInstance(activity.applicationContext).enqueueUniqueWork(
            "SynDataFollow", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.from(SynDataFollow::class.java),
        )
    }
}
