/*
 * Shows an about screen with the round launcher icon, a description list fed by AboutAdapter, and
 * a full-screen switch whose starting state comes from AppPreferences. When the fragment resumes
 * on a validated network while loaded is false, it shows the host activity's loading dialog and
 * runs AboutNetworkTask on a new thread. Without a validated network it closes that dialog instead
 * and does not fetch.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseActivity.Companion.showLoadingDialog
import com.bumptech.glide.Glide
import vn.app.mellarex.R
import vn.app.mellarex.databinding.FragmentAboutBinding
import java.lang.ref.WeakReference

class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    var aboutAdapter: AboutAdapter? = null
    var loaded = false
    var prefs: AppPreferences? = null

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding =
        FragmentAboutBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        aboutAdapter = AboutAdapter(UrlOpenHandler(this))

        Glide.with(this).load(R.mipmap.ic_launcher_round).circleCrop().into(binding.img)
        with(binding.rvDescApp) {
            adapter = aboutAdapter
            setHasFixedSize(true)
        }
        prefs = AppPreferences(requireContext())

        // The switch is checked only when the stored value equals DEFAULT_FLAG (0). When the
        // lookup returns null, the switch keeps its layout state.
        val fullScreenMode = prefs?.get(Int::class.java, "Full_Screen_Mode")
        fullScreenMode?.let {
            binding.setFullScreen.isChecked = fullScreenMode == DEFAULT_FLAG
        }
        binding.setFullScreen.setOnCheckedChangeListener(FullScreenToggleListener(this))
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            val cm = WeakReference(requireContext().applicationContext).get()
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            // NET_CAPABILITY_VALIDATED means the system confirmed internet access. Null
            // capabilities, as when there is no active network, count as offline, so any open
            // loading dialog is dismissed and the fetch is skipped.
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) != true) {
                (activity as? BaseActivity<*>)?.dismissLoadingDialog()
                return
            }
            // While loaded is false, every qualifying resume starts another thread.
            if (!loaded && isAdded) {
                (activity as? BaseActivity<*>)?.showLoadingDialog()
                val networkTask = AboutNetworkTask(this@AboutFragment)
                val networkThread = Thread(networkTask)
                networkThread.start()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
