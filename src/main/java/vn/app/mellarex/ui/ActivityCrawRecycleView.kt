/*
 * Crawler screen: the start button gets a CrawlerStartListener, and crawlThread blocks on the view
 * model's crawl off the main thread, then posts the result to the list and the status line; a row
 * opens its details through OpenItemDetails.
 */
package vn.app.mellarex.ui

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.CrawlerAdapter
import app.ui.OpenItemDetails
import app.ui.CrawlerStartListener
import app.ui.HiltActivity
import crawler.CrawlState
import data.AppSettings
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityListBinding
import vn.app.mellarex.modelview.ActivityCrawlerViewModel

/** The crawler: reads the site's catalogue on a thread and lists it; a row opens its details. */
class ActivityCrawRecycleView : HiltActivity<ActivityListBinding>() {
    val viewModel by lazy { ViewModelProvider(this)[ActivityCrawlerViewModel::class.java] }
    val adapter = CrawlerAdapter(OpenItemDetails(this))

    @JvmField
    val crawlThread = Thread {
        // Any failure in the crawl gives an empty list, shown as zero items and recorded as
        // content disabled.
        val items = runCatching { viewModel.crawl() }.getOrDefault(emptyList())
        runOnUiThread {
            adapter.items = ArrayList(items)
            adapter.notifyDataSetChanged()
            binding.tvStatus.text = getString(R.string.crawled, items.size)
            // Runs on the main thread after the list is shown, so CrawlState and the settings
            // change only once the results are visible.
            CrawlState.active = false
            AppSettings.get(this).contentChecked = true
            AppSettings.get(this).contentEnabled = items.isNotEmpty()
        }
    }

    override fun createBindingInflater(): (LayoutInflater) -> ActivityListBinding = ActivityListBinding::inflate

    override fun setupViews() {
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        binding.btnStart.setOnClickListener(CrawlerStartListener(this))
    }
}
