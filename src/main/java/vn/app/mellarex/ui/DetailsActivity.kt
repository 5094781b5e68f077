/*
 * Details screen: reads the CrawlItem from the intent, empties ChapterStore, wires four horizontal
 * lists and the play, download and follow buttons, then shows a loading dialog and starts the
 * load. Playing puts the chosen chapter and the chapter list into PlaybackState and opens
 * PlayerActivity; downloading resolves the media url and adds it to the download manager, and
 * permissionLauncher calls startDownload after the permission prompt whether or not it was
 * granted.
 */
package vn.app.mellarex.ui

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.ChapterStore
import app.ui.BaseActivity.Companion.showLoadingDialog
import app.ui.ChapterAdapter
import app.ui.ChapterDownloadHandler
import app.ui.DetailsObserver
import app.ui.DetailsUpdateHandler
import app.ui.HiltActivity
import app.ui.OpenTypeAction
import app.ui.ReadStateUpdater
import app.ui.RelatedAdapter
import com.google.android.exoplayer2.offline.DownloadRequest
import data.ChapterDownload
import data.ChapterItem
import data.CrawlItem
import data.DownloadUtil
import data.PlaybackState
import kotlinx.coroutines.launch
import util.showMessage
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityDetailsBinding
import vn.app.mellarex.modelview.ActivityDetailsViewModel

/** An anime's details, opened with its CrawlItem under "javaClass". */
class DetailsActivity : HiltActivity<ActivityDetailsBinding>() {
    /**
     * openDetailsFrom swaps crawlItem but keeps the slug already held.
     */
    class DetailState(var crawlItem: CrawlItem? = null, var sections: List<ChapterItem>? = null)

    val viewModel by lazy { ViewModelProvider(this)[ActivityDetailsViewModel::class.java] }
    val detailState = DetailState()
    val chapterAdapter = ChapterAdapter(OpenTypeAction(this))
    val typeAdapter = ChapterAdapter(OpenTypeAction(this))
    val sectionAdapter = ChapterAdapter(OpenTypeAction(this))
    val adapterRelateAnime = RelatedAdapter { openDetails(it) }
    var currentChapter: ChapterItem? = null
    @JvmField
    var selectedChapter: ChapterDownload? = null

    @JvmField
    var pendingDownload: ChapterDownload? = null

    /** True when the details came from the HTTP cache. */
    val fromCache get() = viewModel.details.value?.getOrNull()?.data?.fromCache == true

    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { startDownload() }

    override fun createBindingInflater(): (LayoutInflater) -> ActivityDetailsBinding = ActivityDetailsBinding::inflate

    override fun setupViews() {
        @Suppress("DEPRECATION")
        val item = intent.getSerializableExtra("javaClass") as CrawlItem
        detailState.crawlItem = item
        currentChapter = null
        // Emptied before the load, so chosenChapter has no chapter from an earlier screen to offer
        // until new ones are submitted.
        ChapterStore.get(this).submit(emptyList())
        for ((list, adapter) in listOf(binding.rvChapters to chapterAdapter, binding.rvTypes to typeAdapter,
            binding.ilTitle.rvSeasons to sectionAdapter, binding.rvRelated to adapterRelateAnime)) {
            list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            list.adapter = adapter
        }
        // Pull-to-refresh re-runs load, which also saves the item to history again.
        binding.srContent.setOnRefreshListener { viewModel.load(item) }
        // Play and download do nothing when there is no current chapter and no stored one.
        binding.btnPlay.setOnClickListener { chosenChapter()?.let { DetailsUpdateHandler(this).invoke(it) } }
        binding.btnDownload.setOnClickListener { chosenChapter()?.let { ChapterDownloadHandler(this).invoke(it) } }
        binding.btnFollow.setOnClickListener {
            detailState.crawlItem?.let { viewModel.follow(it) }
            // Shown at once, without waiting for follow to finish.
            showMessage(getString(R.string.followed), null)
        }
        viewModel.readState.observe(this) { lifecycleScope.launch { ReadStateUpdater() } }
        viewModel.related.observe(this) { adapterRelateAnime.submitList(it) }
        viewModel.details.observe(this, DetailsObserver(this, item))
        showLoadingDialog()
        viewModel.load(item)
    }

    /** The current chapter, else the first stored one. */
    private fun chosenChapter() = (currentChapter ?: ChapterStore.get(this).chapters.firstOrNull())
        ?.let { ChapterDownload(it.title, it.url) }

    fun openDetailsFrom(item: CrawlItem) {
        val current = detailState.crawlItem
        // Keeps the slug already held and falls back to the new item's only when none is; opening
        // B while A is shown stores B with A's slug.
        detailState.crawlItem = item.copy(slug = current?.slug ?: item.slug)
        title = item.title
    }

    fun refreshChapters() {
        val current = currentChapter
        // Marks only the chapter whose url matches the current one; with no current chapter none
        // is marked.
        chapterAdapter.submitList(ChapterStore.get(this).chapters.map { it.copy(selected = it.url == current?.url) })
        lifecycleScope.launch { ReadStateUpdater() }
    }

    fun controlScroll() = binding.scrollView.smoothScrollTo(0, binding.rvChapters.top)

    /**
     * loaded and stop true end the spinner, and enabled true keeps pulling on.
     */
    fun onReadStateLoaded() = binding.srContent.setRefreshing(true, true, true)

    /** Plays selectedChapter: keeps it and the chapter list in PlaybackState, then opens the player. */
    fun onChapterSelected() {
        // Returns early unless selectedChapter was set first.
        val chapter = selectedChapter ?: return
        val state = PlaybackState.INSTANCE.getInstance(this)
        state.currentChapter = chapter
        state.chapters = ChapterStore.get(this).chapters.map { ChapterDownload(it.title, it.url) }
        // Marking read is launched without waiting, so the player opens whether or not the write
        // finished.
        detailState.crawlItem?.let { lifecycleScope.launch { viewModel.repository.markChapterRead(it.slug, chapter.url) } }
        startActivity(Intent(this, PlayerActivity::class.java))
    }

    /** Adds pendingDownload's media to the download manager. */
    fun startDownload() {
        val chapter = pendingDownload ?: return
        lifecycleScope.launch {
            // A failed lookup and an empty url both end in the no-connection message with no
            // download.
            val url = viewModel.repository.media(chapter).getOrNull()?.url
            if (url.isNullOrEmpty()) {
                showMessage(getString(R.string.no_internet_detail), null)
                return@launch
            }
            DownloadUtil.ensureDownloadManagerInitialized(this@DetailsActivity)
            // The chapter page url is the download id and the media url the content to fetch.
            DownloadUtil.downloadManager.addDownload(DownloadRequest.Builder(chapter.url, Uri.parse(url)).build())
        }
    }
}
