/*
 * Shows chapter titles in the same single-text holder that AboutAdapter uses and passes the
 * clicked ChapterDownload to onClick.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import data.ChapterDownload

/** The chapters that the player can switch to; a click hands the chapter to onClick. */
class PlayerChapterAdapter(private val onClick: (ChapterDownload) -> Unit) :
    RecyclerView.Adapter<AboutAdapter.Holder>() {
    var chapters: List<ChapterDownload> = emptyList()
        /**
         * Only setChapters can replace the list, so each change is followed by a full redraw.
         */
        private set

    fun setChapters(list: List<ChapterDownload>) {
        chapters = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AboutAdapter.Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: AboutAdapter.Holder, position: Int) {
        val chapter = chapters[position]
        holder.text.text = chapter.title
        // The listener captures this position's chapter, so a later setChapters does not change
        // what an already bound row sends until that row is rebound.
        holder.itemView.setOnClickListener { onClick(chapter) }
    }

    override fun getItemCount() = chapters.size
}
