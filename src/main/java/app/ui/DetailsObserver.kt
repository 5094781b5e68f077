/*
 * Applies a PlayerResult to a details screen. When the result has chapters, it stores the
 * sections, gives the result's item the requested slug, and fills ChapterStore according to device
 * type, cache origin and the sc setting. It then updates the title, related, chapter, type and
 * season views and closes the loading dialog. With no data or an empty chapter list, it closes the
 * dialog and shows a no-chapter or no-internet message, chosen by whether the network is
 * validated. ChapterStore's chapters feed chapterAdapter and decide whether related items are
 * requested.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import data.AppSettings
import app.model.ChapterStore
import data.CrawlItem
import data.PlayerResult
import app.util.DialogUtils
import java.lang.ref.WeakReference
import vn.app.mellarex.R
import vn.app.mellarex.ui.DetailsActivity

class DetailsObserver(private val activity: DetailsActivity, private val itemAnime: CrawlItem) :
    Observer<PlayerResult> {

    override fun onChanged(response: PlayerResult) {

        // A failed result, or one with null data, takes the same path as an empty chapter list.
        val data = response.getOrNull()?.data

        if (data != null && data.chapterList.isNotEmpty()) {

            activity.detailState.sections = data.sections
            data.crawlItem?.slug = itemAnime.slug

            // The !! throws if the result carries no crawlItem.
            activity.openDetailsFrom(data.crawlItem!!)

            if (!Config.isTablet && !activity.fromCache) {
                if (AppSettings.get(activity).sc) {
                    val manager = WeakReference(activity).get()
                        ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkCapabilities =
                        manager.getNetworkCapabilities(manager.activeNetwork)
                    // With a validated network, the first chapter is taken out as currentChapter
                    // and left out of the stored list. Example: [c1, c2, c3] give current c1 and
                    // store [c2, c3].
                    if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                        activity.currentChapter = data.chapterList.removeFirst()
                    }
                    ChapterStore.get(activity).submit(data.chapterList)
                    data.crawlItem?.url?.let { activity.detailState.crawlItem?.url = it }
                } else {
                    // keep only the last chapter
                    if (data.chapterList.size > 1) {
                        // Example: with five chapters, lastItemIdx is 4 and the submitted sublist
                        // holds only the fifth.
                        val lastItemIdx = data.chapterList.size - 1
                        val lastItem = data.chapterList.subList(lastItemIdx, data.chapterList.size)
                        ChapterStore.get(activity).submit(lastItem)
                    } else {
                        ChapterStore.get(activity).submit(data.chapterList)
                    }
                }
                activity.refreshChapters()
            } else {
                // On tablets or cached results the full list is submitted. Cached results refresh
                // chapters before the submit, while the phone branch refreshes after it.
                if (activity.fromCache) activity.refreshChapters()
                ChapterStore.get(activity).submit(data.chapterList)
            }

            // When np is off, tablets also start loading read state for the current item.
            if (!AppSettings.get(activity).np) {
                if (Config.isTablet)
                    activity.detailState.crawlItem?.let {
                        activity.viewModel.launchReadState(it)
                    }
            }

            with(activity) {
                activity.binding.srContent.setRefreshing(true, true, true)
                val newSlug = data.crawlItem?.url
                // The shown URL prefers the result's url and falls back to the stored item's url
                // when that is null or empty.
                val slug =
                    if (newSlug.isNullOrEmpty()) detailState.crawlItem?.url else data.crawlItem?.url

                // show title
                if (data.title.isNotEmpty()) {
                    binding.ilTitle.llTitle.visibility = View.VISIBLE
                    binding.ilTitle.tvAnimeName.text = data.title
                } else {
                    binding.ilTitle.llTitle.visibility = View.GONE
                }
                if (data.subtitle.isNotEmpty()) {
                    binding.ilTitle.llSubTitle.visibility = View.VISIBLE
                    binding.ilTitle.tvViewCount.text = data.subtitle
                } else {
                    binding.ilTitle.llSubTitle.visibility = View.GONE
                }
                binding.ilTitle.tvUrl.text = slug

                // update adapter
                data.relatedAnime?.let {
                    adapterRelateAnime.submitList(it.toList())
                }

                // Related items are requested only if ChapterStore holds chapters after the
                // submits above.
                if (ChapterStore.get(activity).chapters.isNotEmpty()) {
                    detailState.crawlItem?.let {
                        viewModel.launchRelated(
                            it
                        )
                    }
                }

                activity.chapterAdapter.submitList(
                    ChapterStore.get(activity).chapters
                )
                if (!data.chapters.isNullOrEmpty()) {
                    typeAdapter.submitList(
                        data.chapters!!
                    )
                }

                // update season info
                if (data.sections?.isNotEmpty() == true) {
                    binding.ilTitle.rvSeasons.visibility = View.VISIBLE
                    sectionAdapter.submitList(data.sections!!)
                } else {
                    binding.ilTitle.rvSeasons.visibility = View.GONE
                }

                dismissLoadingDialog()

                if (!AppSettings.get(activity).np) {
                    if (Config.isTablet) {
                        binding.scrollView.scrollTo(0, 0)
                        // After jumping to the top, controlScroll runs one second later on the
                        // current thread's looper.
                        Handler().postDelayed({
                            activity.controlScroll()
                        }, 1000)
                    }
                }
            }
        } else {
            activity.dismissLoadingDialog()
            val cm = WeakReference(activity.applicationContext).get()
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            val warn: String
            val action: () -> Unit
            // A validated network means the server returned nothing, so the message is no-chapter.
            // Otherwise the message is no-internet, and each has its own action.
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true) {
                warn = activity.getString(R.string.no_chapter)
                action = NoChapterAction(activity)
            } else {
                warn = activity.getString(R.string.no_internet_detail)
                action = NoInternetAction(activity)
            }
            DialogUtils.show(activity, warn, action)
        }
    }

}
