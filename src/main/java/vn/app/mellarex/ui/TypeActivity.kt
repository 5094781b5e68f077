/*
 * Type screen: shows the url passed as the "javaClass" string extra in the status line, loads that
 * url's items through the view model and fills the list as they arrive.
 */
package vn.app.mellarex.ui

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.CrawlerAdapter
import app.ui.OpenItemDetails
import app.ui.HiltActivity
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityListBinding
import vn.app.mellarex.modelview.TypeAnimeViewModel

/** What the site lists at the url given under "javaClass"; a row opens its details. */
class TypeActivity : HiltActivity<ActivityListBinding>() {
    val viewModel by lazy { ViewModelProvider(this)[TypeAnimeViewModel::class.java] }
    val adapter = CrawlerAdapter(OpenItemDetails(this))

    override fun createBindingInflater(): (LayoutInflater) -> ActivityListBinding = ActivityListBinding::inflate

    override fun setupViews() {
        // A missing extra becomes the empty string, which is still passed to load.
        val url = intent.getStringExtra("javaClass").orEmpty()
        binding.btnStart.visibility = View.GONE
        binding.tvStatus.text = url
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        viewModel.items.observe(this) {
            adapter.items = ArrayList(it)
            adapter.notifyDataSetChanged()
            // The url stays as the status when items arrive; only an empty result replaces it,
            // including a failed load, which the view model turns into an empty list.
            if (it.isEmpty()) binding.tvStatus.setText(R.string.empty_list)
        }
        viewModel.load(url)
    }
}
