/*
 * Related items are fed through ListAdapter, which diffs each new list against the old one and
 * updates only the rows that changed.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import data.CrawlItem

/** The related anime of the details screen; a click hands the item to onClick. */
class RelatedAdapter(private val onClick: (CrawlItem) -> Unit) :
    ListAdapter<CrawlItem, AboutAdapter.Holder>(object : DiffUtil.ItemCallback<CrawlItem>() {
        /**
         * Rows match by slug. An item whose slug is unchanged but whose chapter label changed is
         * rebound in place instead of being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: CrawlItem, newItem: CrawlItem) = oldItem.slug == newItem.slug
        /**
         * Data class equality compares all six fields.
         */
        override fun areContentsTheSame(oldItem: CrawlItem, newItem: CrawlItem) = oldItem == newItem
    }) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AboutAdapter.Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: AboutAdapter.Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.title
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
