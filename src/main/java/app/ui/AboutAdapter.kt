/*
 * Lists link titles in single-text rows. Binding a row attaches a click listener that passes that
 * row's LinkItem to the UrlOpenHandler.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import data.LinkItem

/** The about links; a click hands the link to onClick. */
class AboutAdapter(private val onClick: UrlOpenHandler) : RecyclerView.Adapter<AboutAdapter.Holder>() {
    /**
     * Every assignment redraws the whole list because nothing is diffed. Assigning an empty list
     * empties the view.
     */
    var links: List<LinkItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val link = links[position]
        holder.text.text = link.title
        /**
         * The listener captures the item bound now, and a recycled row gets a new listener on its
         * next bind.
         */
        holder.itemView.setOnClickListener { onClick.invoke(link) }
    }

    override fun getItemCount() = links.size
}
