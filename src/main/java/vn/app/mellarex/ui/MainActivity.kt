/*
 * Home screen: three buttons start the history, saved and crawler activities, and the about button
 * adds AboutFragment into the container.
 */
package vn.app.mellarex.ui

import android.content.Intent
import android.view.LayoutInflater
import app.ui.AboutFragment
import app.ui.HiltActivity
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityMainBinding

/** The home: opens the history, saved and crawler screens, and shows the about screen. */
class MainActivity : HiltActivity<ActivityMainBinding>() {
    override fun createBindingInflater(): (LayoutInflater) -> ActivityMainBinding = ActivityMainBinding::inflate

    override fun setupViews() {
        binding.btnHistory.setOnClickListener { startActivity(Intent(this, AnimeReadActivity::class.java)) }
        binding.btnSaved.setOnClickListener { startActivity(Intent(this, SavedActivity::class.java)) }
        binding.btnCrawler.setOnClickListener { startActivity(Intent(this, ActivityCrawRecycleView::class.java)) }
        binding.btnAbout.setOnClickListener {
            // add, not replace, puts the fragment over the container's content, and the back-stack
            // entry named ABOUT lets back remove it; each tap adds another instance.
            supportFragmentManager.beginTransaction().add(R.id.container, AboutFragment(), ABOUT)
                .addToBackStack(ABOUT).commit()
        }
    }

    companion object {
        const val ABOUT = "about"
    }
}
