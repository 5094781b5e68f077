/*
 * Tests the details flow through open(), which sets sc and the network state, starts
 * DetailsActivity for a slug and waits until its view model holds details. The tests check what
 * the screen shows and starts, and the no-chapters dialog for each network state. They also check
 * which chapters ChapterStore keeps under each sc and network branch, the read mark after play,
 * and a download that runs once to completion and asks for the notification permission only when
 * it is denied. urls() reads the store as the latest open() left it.
 */
package vn.app.mellarex

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.model.ChapterStore
import com.google.android.exoplayer2.offline.Download
import data.AppSettings
import data.CrawlItem
import data.DownloadUtil
import data.PlaybackState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import vn.app.mellarex.ui.DetailsActivity
import vn.app.mellarex.ui.PlayerActivity
import vn.app.mellarex.ui.TypeActivity

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() = TestSite.fresh(app as ApplicationDelegate)

    /** Opens details for slug, with the sc setting and a validated network or not, once they are loaded. */
    private fun open(slug: String, sc: Boolean = true, online: Boolean = true): DetailsActivity {
        // Both are set before the activity is built, so its first load already sees this network
        // state and sc value.
        TestSite.use(app, online)
        AppSettings.get(app).sc = sc
        // "javaClass" carries a CrawlItem here, while the intent for TypeActivity below carries a
        // type url string under the same key.
        val intent = Intent(app, DetailsActivity::class.java).putExtra("javaClass", CrawlItem(slug, slug))
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        // details is filled asynchronously, so it is polled instead of read once.
        TestSite.idleUntil { activity.viewModel.details.value != null }
        return activity
    }

    /**
     * Holds only what the latest load stored: quiet-comet leaves three urls, and a following
     * star-lantern open with sc off leaves one.
     */
    private fun urls() = ChapterStore.get(app).chapters.map { it.url }

    @Test
    fun detailsFillTheScreenAndATypeOpensItsList() {
        val a = open("star-lantern")
        with(a.binding.ilTitle) {
            assertEquals("Star Lantern", tvAnimeName.text.toString())
            assertEquals("Lights over the harbour town", tvViewCount.text.toString())
            assertEquals("/anime/star-lantern", tvUrl.text.toString())
        }
        // sc on, validated network: the first chapter becomes the current one, the rest are stored.
        assertEquals("/watch/star-lantern/1", a.currentChapter!!.url)
        assertEquals(listOf("/watch/star-lantern/2"), urls())
        // The titles of the type links, which the repository returns in chapters.
        assertEquals(listOf("Action", "Fantasy"), a.typeAdapter.currentList.map { it.title })
        assertEquals(listOf("Spring 2024"), a.sectionAdapter.currentList.map { it.title })
        TestSite.idleUntil { a.adapterRelateAnime.currentList.map { it.slug } == listOf("paper-moon-club") }

        // A pull to refresh stops its spinner once the details are in again.
        val first = a.viewModel.details.value
        // The spinner is set by hand and load() run again; !== waits for a new details object,
        // because an equal value is already there.
        a.binding.srContent.isRefreshing = true
        a.viewModel.load(CrawlItem("star-lantern", "star-lantern"))
        TestSite.idleUntil { a.viewModel.details.value !== first }
        assertFalse(a.binding.srContent.isRefreshing)

        // A row is created and bound by hand at position 0 ("Action"), so no layout pass is needed
        // before clicking it.
        val row = a.typeAdapter.createViewHolder(a.binding.rvTypes, 0)
        a.typeAdapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        val typeIntent = shadowOf(app).nextStartedActivity
        assertEquals(TypeActivity::class.java.name, typeIntent.component!!.className)
        assertEquals("/type/action", typeIntent.getStringExtra("javaClass"))

        val type = Robolectric.buildActivity(TypeActivity::class.java, typeIntent).setup().get()
        TestSite.idleUntil { type.viewModel.items.value != null }
        assertEquals(listOf("star-lantern", "iron-willow"), type.adapter.items.map { it.slug })
        val item = type.adapter.createViewHolder(type.binding.recyclerview, 0)
        // Position 1 of this type list is iron-willow, the slug the started DetailsActivity must
        // carry.
        type.adapter.bindViewHolder(item, 1)
        item.itemView.performClick()
        val details = shadowOf(app).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component!!.className)
        assertEquals("iron-willow", (details.getSerializableExtra("javaClass") as CrawlItem).slug)
    }

    @Test
    fun noChaptersAskToLeaveWithTheNetworkMessage() {
        // Each pass pairs a network state with the message expected: online gives no_chapter,
        // offline gives no_internet_detail.
        for ((online, message) in listOf(true to R.string.no_chapter, false to R.string.no_internet_detail)) {
            val a = open("no-such-anime", online = online)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idles the looper so whatever the OK click queued has run before isFinishing is read.
            ShadowLooper.idleMainLooper()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun phoneBranchesStoreTheirChaptersAndPlayedOnesAreFlaggedRead() {
        open("paper-moon-club", sc = false)
        assertEquals(listOf("/watch/paper-moon-club/1"), urls())
        // sc on without a validated network keeps every chapter.
        val comet = open("quiet-comet", online = false)
        // Without a validated network there is no current chapter, even with sc on.
        assertNull(comet.currentChapter)
        assertEquals(3, urls().size)

        // sc off keeps only the last chapter; playing it marks it read.
        val a = open("star-lantern", sc = false)
        assertEquals(listOf("/watch/star-lantern/2"), urls())
        a.binding.btnPlay.performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("/watch/star-lantern/2", PlaybackState.INSTANCE.getInstance(app).currentChapter.url)
        // The read mark is written in the background, so it is polled before refreshChapters
        // re-reads the list.
        TestSite.idleUntil { runBlocking { a.viewModel.repository.getReadState("star-lantern") }.isNotEmpty() }
        a.refreshChapters()
        TestSite.idleUntil { a.chapterAdapter.items.single().isRead }
    }

    @Test
    fun aDownloadRunsOnceToTheEndAndAsksForNotificationsFirstOnApi33() {
        // With sc off, /watch/star-lantern/2 is the single stored chapter; it is the one
        // downloaded and the key in the download index.
        val a = open("star-lantern", sc = false)
        DownloadUtil.ensureDownloadManagerInitialized(app)
        val manager = DownloadUtil.downloadManager
        // The permission is granted, so no request for it is expected.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        a.binding.btnDownload.performClick()
        assertNull(shadowOf(a).lastRequestedPermission)
        // One main-looper task at a time, so the running download is seen before its end.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        while (manager.currentDownloads.isEmpty()) {
            assertTrue(System.currentTimeMillis() < end)
            // When the looper is idle, the download thread may not have posted yet, so the loop
            // sleeps; the deadline fails the test after ten seconds.
            if (looper.isIdle) Thread.sleep(5) else looper.runOneTask()
        }
        // A second click while the download runs only shows the downloading toast.
        a.binding.btnDownload.performClick()
        assertEquals(app.getString(R.string.downloading), ShadowToast.getTextOfLatestToast())

        TestSite.idleUntil {
            manager.currentDownloads.isEmpty() &&
                manager.downloadIndex.getDownload("/watch/star-lantern/2")?.state == Download.STATE_COMPLETED
        }
        assertEquals(4096L, manager.downloadIndex.getDownload("/watch/star-lantern/2")!!.bytesDownloaded)
        // A single entry shows the second click added no download; use closes the cursor.
        assertEquals(1, manager.downloadIndex.getDownloads().use { it.count })

        // Now denied, so the same click must ask for POST_NOTIFICATIONS.
        shadowOf(app).denyPermissions(POST_NOTIFICATIONS)
        a.binding.btnDownload.performClick()
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
    }
}
