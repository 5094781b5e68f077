/*
 * Serves as a base for the app's activities. It inflates a view binding, checks stored settings
 * before setting up the screen, and routes every back press through one callback. onCreate is
 * final, so subclasses plug in only through createBindingInflater and setupViews, and
 * PlayerActivity gets full-screen window settings before super.onCreate. A single loading dialog
 * is shared per activity: the companion extension shows it, and dismissLoadingDialog or
 * handleBackPress closes it. The binding is valid from onCreate until onDestroy clears it.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding
import data.AppSettings
import data.CrawlItem
import app.util.DialogUtils
import vn.app.mellarex.R
import vn.app.mellarex.ui.DetailsActivity
import java.util.concurrent.TimeUnit

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * This is set in onCreate and cleared in onDestroy, and binding throws outside that window.
     */
    private var _binding: VB? = null

    abstract fun createBindingInflater(): (LayoutInflater) -> VB
    abstract fun setupViews()

    val binding get() = _binding!!

    var loadingDialog: AlertDialog? = null

    /**
     * Subtracts the visible frame's top from the content view's top. Example: content top 210 and
     * frame top 80 give 130.
     */
    fun getKeyboardHeight(): Int {
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = rect.top
        val contentView = window.findViewById<View>(android.R.id.content)
        val contentViewTop = contentView.top
        val keyboardHeight = contentViewTop - statusBarHeight
        return keyboardHeight
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    fun openDetails(itemAnime: CrawlItem) {
        val intent = Intent(this, DetailsActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra("javaClass", itemAnime)
        startActivity(intent)
    }

    /**
     * Order matters. An open loading dialog takes the press first; on "SplashActivity" the screen
     * finishes instead. Next, the top fragment's child stack is popped before the activity's own.
     * When nothing was popped, "MainActivity" asks for confirmation before removing the task.
     * Anything still unhandled finishes.
     */
    open fun handleBackPress() {

        // On SplashActivity there is no return after finish(), so the fragment and exit checks
        // below still run on the same press.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            if (this.javaClass.simpleName != "SplashActivity") {
                dismissLoadingDialog()
                return
            }
            finish()
        }
        val fragManager = supportFragmentManager

        var isHandled = false

        if (fragManager.backStackEntryCount > 0) {
            // The top entry's name is used as a fragment tag. If no fragment has that tag, nothing
            // is popped and isHandled stays false.
            val backStackEntryName =
                if (fragManager.backStackEntryCount > 0)
                    fragManager.getBackStackEntryAt(fragManager.backStackEntryCount - 1).name
                else ""

            val fragment = fragManager.findFragmentByTag(backStackEntryName)
            fragment?.let { frag ->
                // pop the child back stack first, then the activity's own
                if (frag.childFragmentManager.backStackEntryCount > 0) {
                    frag.childFragmentManager.popBackStack()
                } else {
                    supportFragmentManager.popBackStack()
                }
                isHandled = true
            }
        }
        if (!isHandled && this.javaClass.simpleName == "MainActivity") {
            val dialog = ExitConfirmDialog(this@BaseActivity) { finishAndRemoveTask() }
            dialog.show()
            isHandled = true
        }
        if (!isHandled) {
            finish()
        }
    }

    /**
     * This callback is added enabled in onCreate with the activity as lifecycle owner, so it gets
     * back presses only while the activity is started.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * Window flags and supportRequestWindowFeature must come before super.onCreate and
     * setContentView, because a window feature requested after content is set throws.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        if (this@BaseActivity.javaClass.simpleName == "PlayerActivity") {

            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            supportActionBar?.hide()
        }

        super.onCreate(savedInstanceState)
        _binding = createBindingInflater().invoke(layoutInflater)
        setContentView(requireNotNull(_binding).root)
        // When uo is set, the activity shows a dialog that finishes it and returns early. This
        // skips the sync thread, setupViews, the online-time write and the back callback.
        if (AppSettings.get(this).uo) {
            DialogUtils.show(this, getString(R.string.update_anime)) {
                finish()
            }
            return
        }
        // Each activity created while net is set starts its own SyncRunnable thread.
        if (AppSettings.get(this).net) {
            val syncRunnable = SyncRunnable(this@BaseActivity)
            val syncThread = Thread(syncRunnable)
            syncThread.start()
        }
        setupViews()
        // Stores the current time plus one hour, so every activity creation pushes the value
        // forward. Example: a creation at 1,000,000 ms stores 4,600,000.
        val sharedPreferences =
            getSharedPreferences(getString(R.string.preference_time_onl), Context.MODE_PRIVATE)
        sharedPreferences.edit().putLong(
            "KeyNotifyUserOnl",
            System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1),
        ).apply()
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        /**
         * Returns early if the dialog is already showing. Otherwise it builds a new dialog and
         * replaces the old reference. The dialog can be cancelled with back but not by touching
         * outside it.
         */
        fun BaseActivity<*>.showLoadingDialog() {
            if (loadingDialog != null && loadingDialog!!.isShowing) return
            val builder = AlertDialog.Builder(this, R.style.Clear_CustomDialog)
            builder.setView(R.layout.layout_loading_new)
            loadingDialog = builder.create()
            with(loadingDialog!!) {
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }
}
