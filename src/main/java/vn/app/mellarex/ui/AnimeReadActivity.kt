/*
 * History screen: shows a loading status, runs ActivityReadLoader on each of the repository's
 * unread entries, then loads the history, whose observer fills the list. The toolbar gets a
 * back-up item whose Boolean result goes to BackupResultObserver.
 */
package vn.app.mellarex.ui

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.ActivityReadLoader
import app.ui.AnimeReadBindingInflater
import app.ui.BackupResultObserver
import app.ui.CrawlerAdapter
import app.ui.HiltActivity
import app.ui.OpenDetailsAction
import databinding.ActivityAnimeReatedBinding
import kotlinx.coroutines.launch
import vn.app.mellarex.R
import vn.app.mellarex.modelview.ActivityReadiedViewModel

/** The history: the anime that were read, each opening its details; the toolbar backs it up. */
class AnimeReadActivity : HiltActivity<ActivityAnimeReatedBinding>() {
    val viewModel by lazy { ViewModelProvider(this)[ActivityReadiedViewModel::class.java] }
    val adapter = CrawlerAdapter(OpenDetailsAction(this))

    @Suppress("UNCHECKED_CAST")
    override fun createBindingInflater() =
        AnimeReadBindingInflater.INSTANCE as (LayoutInflater) -> ActivityAnimeReatedBinding

    override fun setupViews() {
        // The item is added in code to the toolbar found by id; the listener returns true to
        // consume the click.
        findViewById<Toolbar>(R.id.my_toolbar).menu.add(R.string.back_up)
            .setOnMenuItemClickListener { viewModel.backup(); true }
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        viewModel.backupResult.observe(this, BackupResultObserver(this))
        viewModel.history.observe(this) {
            adapter.items = ArrayList(it)
            adapter.notifyDataSetChanged()
            // The text is always the empty message; visibility alone decides whether it shows.
            binding.tvStatusLoadingAnimeRead.setText(R.string.empty_history)
            binding.tvStatusLoadingAnimeRead.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        binding.tvStatusLoadingAnimeRead.setText(R.string.loading)
        lifecycleScope.launch {
            // Each anime whose details were opened (saved unread) is recorded as read on opening.
            viewModel.repository.unread().forEach { ActivityReadLoader(it) }
            // Runs after the unread loop, so the history loads only once those entries are
            // handled.
            viewModel.loadHistory()
        }
    }
}
