@file:JvmName("ContextExtensions")

package util

import android.content.Context
import android.widget.Toast

/** Shows a short message; duration is a Toast length, short when null. */
fun Context.showMessage(message: String, duration: Int?) {
    // Toast needs a thread with a Looper, usually the main thread.
    Toast.makeText(this, message, duration ?: Toast.LENGTH_SHORT).show()
}
