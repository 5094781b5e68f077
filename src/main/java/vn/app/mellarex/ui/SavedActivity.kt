/*
 * Saved screen: hides the start button, then loads the repository's followed anime in
 * lifecycleScope and fills the list, setting the status to the empty or saved message.
 */
package vn.app.mellarex.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.CrawlerAdapter
import app.ui.OpenItemDetails
import app.ui.InjectableSavedActivity
import kotlinx.coroutines.launch
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityListBinding
import vn.app.mellarex.modelview.HomePageViewModel

/** The followed anime, from the database; a row opens its details. */
class SavedActivity : InjectableSavedActivity<ActivityListBinding>() {
    /**
     * HomePageViewModel is used here only for its repository.
     */
    val viewModel by lazy { ViewModelProvider(this)[HomePageViewModel::class.java] }
    val adapter = CrawlerAdapter(OpenItemDetails(this))

    override fun createBindingInflater(): (LayoutInflater) -> ActivityListBinding = ActivityListBinding::inflate

    override fun setupViews() {
        binding.btnStart.visibility = View.GONE
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        // The load runs in the activity's scope and is cancelled if the activity is destroyed
        // first; the list is read once, not observed, so it refreshes only when the screen is
        // created.
        lifecycleScope.launch {
            val items = viewModel.repository.followed()
            adapter.items = ArrayList(items)
            adapter.notifyDataSetChanged()
            binding.tvStatus.setText(if (items.isEmpty()) R.string.empty_list else R.string.saved)
        }
    }
}
