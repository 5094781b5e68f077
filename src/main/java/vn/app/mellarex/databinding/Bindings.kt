/*
 * View bindings: each class looks up its layout's views by id once, at construction, and keeps
 * them as fields, so screens reach views without repeated findViewById. The companion inflate
 * functions build the view tree and wrap it; the activity ones inflate with no parent and do not
 * attach. LayoutTitleBinding is not a ViewBinding and is built by ActivityDetailsBinding from the
 * included title view.
 */
package vn.app.mellarex.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.StyledPlayerView
import vn.app.mellarex.R
import vn.app.mellarex.ui.ContentRefreshLayout

/** fragment_about.xml */
class FragmentAboutBinding(val rootView: View) : ViewBinding {
    /**
     * findViewById answers null for a missing id, and assigning that to a non-null Kotlin property
     * throws here, so a layout lacking any of these ids fails at construction.
     */
    val img: ImageView = rootView.findViewById(R.id.img)
    val rvDescApp: RecyclerView = rootView.findViewById(R.id.rvDescApp)
    val setFullScreen: CompoundButton = rootView.findViewById(R.id.setFullScreen)
    override fun getRoot() = rootView

    companion object {
        /**
         * The only inflate that takes a parent and an attach flag, as a fragment's view creation
         * needs; with attach true the inflater returns the parent, not the layout root, so the
         * lookups then search the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAboutBinding(inflater.inflate(R.layout.fragment_about, parent, attach))
    }
}

/** activity_main.xml: the home's buttons and the fragment container. */
class ActivityMainBinding(val rootView: View) : ViewBinding {
    val btnHistory: Button = rootView.findViewById(R.id.btnHistory)
    val btnSaved: Button = rootView.findViewById(R.id.btnSaved)
    val btnCrawler: Button = rootView.findViewById(R.id.btnCrawler)
    val btnAbout: Button = rootView.findViewById(R.id.btnAbout)
    override fun getRoot() = rootView

    companion object {
        /**
         * With no parent, the root's own layout_ attributes are not applied at inflation.
         */
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}

/** activity_list.xml: a status line, a start button and a list (splash, crawler, type, saved). */
class ActivityListBinding(val rootView: View) : ViewBinding {
    val tvStatus: TextView = rootView.findViewById(R.id.tvStatus)
    val btnStart: Button = rootView.findViewById(R.id.btnStart)
    val recyclerview: RecyclerView = rootView.findViewById(R.id.recyclerview)
    override fun getRoot() = rootView

    companion object {
        /**
         * One layout serves the splash, crawler, saved and type screens; all but the crawler hide
         * btnStart.
         */
        fun inflate(inflater: LayoutInflater) = ActivityListBinding(inflater.inflate(R.layout.activity_list, null))
    }
}

/** layout_title.xml, included in the details screen. */
class LayoutTitleBinding(rootView: View) {
    val llTitle: LinearLayout = rootView.findViewById(R.id.llTitle)
    val tvAnimeName: TextView = rootView.findViewById(R.id.tvAnimeName)
    val llSubTitle: LinearLayout = rootView.findViewById(R.id.llSubTitle)
    val tvViewCount: TextView = rootView.findViewById(R.id.tvViewCount)
    val tvUrl: TextView = rootView.findViewById(R.id.tvUrl)
    val rvSeasons: RecyclerView = rootView.findViewById(R.id.rvSeasons)
}

/** activity_details.xml */
class ActivityDetailsBinding(val rootView: View) : ViewBinding {
    val srContent: ContentRefreshLayout = rootView.findViewById(R.id.srContent)
    val scrollView: ScrollView = rootView.findViewById(R.id.scrollView)
    /**
     * ilTitle is the root of the included layout_title, so its children are found within it rather
     * than in the whole tree.
     */
    val ilTitle = LayoutTitleBinding(rootView.findViewById(R.id.ilTitle))
    val rvChapters: RecyclerView = rootView.findViewById(R.id.rvChapters)
    val rvTypes: RecyclerView = rootView.findViewById(R.id.rvTypes)
    val rvRelated: RecyclerView = rootView.findViewById(R.id.rvRelated)
    val btnPlay: Button = rootView.findViewById(R.id.btnPlay)
    val btnDownload: Button = rootView.findViewById(R.id.btnDownload)
    val btnFollow: Button = rootView.findViewById(R.id.btnFollow)
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityDetailsBinding(inflater.inflate(R.layout.activity_details, null))
    }
}

/** activity_player.xml */
class ActivityPlayerBinding(val rootView: View) : ViewBinding {
    /**
     * PlayerActivity attaches its ExoPlayer to this view.
     */
    val playerView: StyledPlayerView = rootView.findViewById(R.id.playerView)
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    val btnMenu: Button = rootView.findViewById(R.id.btnMenu)
    val rvChapters: RecyclerView = rootView.findViewById(R.id.rvChapters)
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityPlayerBinding(inflater.inflate(R.layout.activity_player, null))
    }
}
