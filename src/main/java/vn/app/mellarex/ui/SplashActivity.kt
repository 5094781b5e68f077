/*
 * Launcher: shows a loading dialog; when offline it shows a message whose action runs
 * SplashFinishAction, and when online it loads the config, shows the app-open ad if one is
 * available, then opens MainActivity and finishes.
 */
package vn.app.mellarex.ui

import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.mellarex.di.AppOpenAdManager
import app.ui.BaseActivity.Companion.showLoadingDialog
import app.ui.HiltActivity
import app.ui.SplashFinishAction
import app.util.DialogUtils
import kotlinx.coroutines.launch
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityListBinding
import vn.app.mellarex.modelview.ActivityHomeViewModel

/** The launcher: reads the site's config, shows the app-open ad, then opens the home. */
class SplashActivity : HiltActivity<ActivityListBinding>() {
    val viewModel by lazy { ViewModelProvider(this)[ActivityHomeViewModel::class.java] }

    override fun createBindingInflater(): (LayoutInflater) -> ActivityListBinding = ActivityListBinding::inflate

    override fun setupViews() {
        binding.tvStatus.setText(R.string.app_name)
        binding.btnStart.visibility = android.view.View.GONE
        showLoadingDialog()
        // Checked synchronously before any coroutine, so when offline no config load or ad is
        // attempted.
        if (!viewModel.repository.isOnline()) {
            dismissLoadingDialog()
            DialogUtils.show(this, getString(R.string.no_internet)) { SplashFinishAction(this).invoke() }
            return
        }
        lifecycleScope.launch {
            // A failed config load is swallowed, so the ad and the home still follow.
            runCatching { viewModel.repository.loadConfig() }
            AppOpenAdManager.holder.getInstance(this@SplashActivity).showAdIfAvailable(this@SplashActivity)
            dismissLoadingDialog()
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // finish takes the splash off the back stack, so back from the home does not return
            // here.
            finish()
        }
    }
}
