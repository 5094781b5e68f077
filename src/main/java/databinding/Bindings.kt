/*
 * Plain view binding classes for three layouts, where getRoot returns the root each one was given.
 * Only the chapter row has an inflate that builds its own views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import vn.app.mellarex.R

/** activity_anime_reated.xml */
class ActivityAnimeReatedBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val flAdsContainer: FrameLayout,
    @JvmField val recyclerview: RecyclerView,
    @JvmField val tvStatusLoadingAnimeRead: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}

/** item_crawler_adapter.xml */
class ItemCrawlerBinding(
    @JvmField val root: CardView,
    @JvmField val chapterTxt: TextView,
    @JvmField val delete: Button,
    @JvmField val ivHomeItem: ImageView,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}

/** item_chapter.xml */
class ItemChapterBinding(
    @JvmField val root: View,
    @JvmField val container: LinearLayout,
    @JvmField val title: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ItemChapterBinding {
            // attachToParent is false, so the parent only supplies layout params and the caller
            // adds the view itself.
            val root = inflater.inflate(R.layout.item_chapter, parent, false)
            // The layout must contain the container and title ids, since findViewById answers null
            // when an id is missing.
            return ItemChapterBinding(root, root.findViewById(R.id.container), root.findViewById(R.id.title))
        }
    }
}
