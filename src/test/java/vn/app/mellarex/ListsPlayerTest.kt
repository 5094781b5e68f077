/*
 * Tests the crawler, history and saved list screens and PlayerActivity, each starting from
 * TestSite.fresh, fixed AppSettings flags and an online site. rows() lays a RecyclerView out at a
 * fixed size so its rows exist as views. text() reads a row's TextView, and opened() checks that
 * the next started activity is DetailsActivity and returns its "javaClass" extra. The player tests
 * set PlaybackState before building the activity. They then feed results through the view model's
 * media LiveData after swapping in a player that reads local files only.
 */
package vn.app.mellarex

import android.app.AppOpsManager
import android.os.Process
import android.view.KeyEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ui.PlayerInjectListener
import com.google.android.exoplayer2.ui.DefaultTimeBar
import crawler.CrawlState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import data.*
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vn.app.mellarex.ui.*

@RunWith(RobolectricTestRunner::class)
class ListsPlayerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    // The suffix the player's current item is expected to end with once contentEnabled is off,
    // even though the result names another url.
    private val sample = "/exoplayer/bbb-av1-480p.mp4"

    @Before
    fun fresh() {
        TestSite.fresh(app as ApplicationDelegate)
        // uo and net stay off and contentEnabled on unless a test changes them; the player test
        // turns contentEnabled off itself.
        AppSettings.get(app).apply { uo = false; net = false; contentEnabled = true }
        TestSite.use(app)
    }

    private fun rows(list: RecyclerView): List<View> {
        // An exact 4000-pixel measure and layout makes the RecyclerView create its child rows now;
        // only rows that fit in 4000 pixels exist, which covers these short lists.
        val size = MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 4000, 4000)
        return List(list.childCount) { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // nextStartedActivity takes the intent off the shadow's queue, so each call checks the next
    // start; the DetailsActivity check runs before the extra is returned.
    private fun opened(from: android.app.Activity) = shadowOf(from).nextStartedActivity.also {
        assertEquals(DetailsActivity::class.java.name, it.component!!.className)
    }.getSerializableExtra("javaClass")

    @Test
    fun crawlerReadsTheCatalogueIntoRowsThatOpenAndDelete() {
        val a = Robolectric.buildActivity(ActivityCrawRecycleView::class.java).setup().get()
        a.binding.btnStart.performClick()
        // The crawl is active right after the click and inactive again once rows have arrived.
        assertTrue(CrawlState.active)
        TestSite.idleUntil { a.adapter.itemCount > 0 }
        assertFalse(CrawlState.active)
        assertTrue(AppSettings.get(a).contentChecked && AppSettings.get(a).contentEnabled)
        val catalogue = listOf("star-lantern", "paper-moon-club", "iron-willow", "quiet-comet")
        assertEquals(catalogue, a.adapter.items.map { it.slug })
        val rows = rows(a.binding.recyclerview)
        // The site labels iron-willow "Chapter 0".
        assertEquals(listOf("Star Lantern", "Chapter 12", ""), listOf(text(rows[0], R.id.title), text(rows[0], R.id.chapterTxt), text(rows[2], R.id.chapterTxt)))
        // Glide keeps its request under this view tag; the request's text names its model, which
        // must be the item's imageUrl.
        val request = rows[0].findViewById<View>(R.id.iv_home_item).getTag(R.id.glide_custom_view_target_tag)
        assertTrue(request.toString().contains("model=" + a.adapter.items[0].imageUrl))
        rows[1].performClick()
        assertEquals(a.adapter.items[1], opened(a))
        // Deleting row 2 removes iron-willow from the adapter straight away.
        rows[2].findViewById<View>(R.id.delete).performClick()
        assertEquals(listOf("star-lantern", "paper-moon-club", "quiet-comet"), a.adapter.items.map { it.slug })
        a.binding.btnStart.performClick() // a second read of the site
        // Both flags are cleared as soon as the second read starts, and are set again once all
        // four rows are back.
        assertFalse(AppSettings.get(a).contentChecked || AppSettings.get(a).contentEnabled)
        TestSite.idleUntil { a.adapter.itemCount == 4 }
        assertEquals(catalogue, a.adapter.items.map { it.slug })
        assertTrue(AppSettings.get(a).contentChecked && AppSettings.get(a).contentEnabled)
    }

    @Test
    fun historyListsTheOpenedAnimeAndTellsTheBackUpResult() {
        val empty = Robolectric.buildActivity(AnimeReadActivity::class.java).setup().get()
        TestSite.idleUntil { empty.viewModel.history.value != null }
        assertEquals(app.getString(R.string.empty_history), empty.binding.tvStatusLoadingAnimeRead.text.toString())
        // As the details screen does on opening.
        val item = CrawlItem("iw", "iron-willow", "Iron Willow", "http://127.0.0.1/iw.png", "CHAPTER 0", "/anime/iw")
        runBlocking { empty.viewModel.repository.saveHistory(item) }
        // A second activity is built, so the saved entry is picked up by a new load.
        val a = Robolectric.buildActivity(AnimeReadActivity::class.java).setup().get()
        TestSite.idleUntil { a.adapter.itemCount == 1 }
        assertEquals(View.GONE, a.binding.tvStatusLoadingAnimeRead.visibility)
        val row = rows(a.binding.recyclerview)[0]
        assertEquals(listOf("Iron Willow", ""), listOf(text(row, R.id.title), text(row, R.id.chapterTxt)))
        row.performClick()
        assertEquals(item.copy(id = "iron-willow"), opened(a))

        val menu = a.findViewById<Toolbar>(R.id.my_toolbar).menu
        // The first pass expects the success toast and then replaces the backup file with a
        // directory, so the second pass expects the error toast.
        for (message in listOf(R.string.back_up_success, R.string.back_up_error)) {
            menu.performIdentifierAction(menu.getItem(0).itemId, 0)
            TestSite.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(message) }
            File(a.filesDir, "history-backup.json").apply { delete(); mkdirs() } // unwritable
        }
    }

    // Opens a dialog before each result, so every result can be checked for closing it.
    private fun emit(a: PlayerActivity, result: PlayerResult) {
        a.dialog = AlertDialog.Builder(a).show()
        a.viewModel.media.value = result
        assertFalse(a.dialog!!.isShowing) // every result closes it
    }

    private fun playing(a: PlayerActivity) = a.player!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    @Test
    fun playerPlaysTheChapterMediaAndHandlesEachResult() {
        val chapters = listOf(ChapterDownload("Launch", "/watch/quiet-comet/1"), ChapterDownload("Drift", "/watch/quiet-comet/2"))
        // Set before the activity is built, so it is in place when the player screen starts.
        PlaybackState.INSTANCE.getInstance(app).apply { currentChapter = chapters[0]; this.chapters = chapters }
        val a = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()
        TestSite.idleUntil { a.viewModel.media.value != null }
        // The first chapter's media url comes from the site, on its local port.
        assertEquals("http://127.0.0.1:${TestSite.port}/media/quiet-comet-1.mp4", playing(a))
        assertEquals("Launch", a.binding.tvTitle.text.toString())
        assertEquals(chapters, a.adapter.chapters)
        assertFalse(a.dialog!!.isShowing)

        AppSettings.get(a).contentEnabled = false
        // The sample is remote: this player reads files only, so no test reaches outside this machine.
        a.player = ExoPlayer.Builder(a).setMediaSourceFactory(DefaultMediaSourceFactory(FileDataSource.Factory())).build()
        // Emptied here, yet the adapter is expected to keep the two chapters after a result.
        PlaybackState.INSTANCE.getInstance(app).chapters = emptyList()
        emit(a, PlayerResult(MediaResult("http://127.0.0.1/2.mp4")))
        assertTrue(playing(a).endsWith(sample))
        assertEquals(chapters, a.adapter.chapters)
        // An empty url shows no_media and leaves the current item unchanged.
        emit(a, PlayerResult(MediaResult("")))
        assertEquals(app.getString(R.string.no_media), ShadowToast.getTextOfLatestToast())
        assertTrue(playing(a).endsWith(sample))
        // A failed result only has to close the dialog, which emit checks.
        emit(a, PlayerResult(null, IOException("offline")))
    }

    @Test
    fun playerScrubsEntersPictureInPictureAndInjectsOnce() {
        PlaybackState.INSTANCE.getInstance(app).currentChapter = ChapterDownload("None", "")
        val built = Robolectric.buildActivity(PlayerActivity::class.java)
        assertFalse(built.get().injected)
        val a = built.setup().get()
        assertTrue(a.injected)
        // Cleared and then offered to the inject listener again; staying null shows injection does
        // not run a second time once injected is set.
        a.componentManager = null
        PlayerInjectListener(a).onContextAvailable(a)
        assertNull(a.componentManager)

        val bar = a.binding.playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
        bar.isEnabled = true
        bar.setDuration(60_000)
        // 60,000 / 20 gives 3,000 ms a press.
        repeat(2) { bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        assertEquals(6_000L, a.player!!.currentPosition) // two steps of duration / 20

        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Sets the picture-in-picture app-op for this app; with ERRORED, the menu button opens the
        // system settings page for this package instead.
        val pip = { mode: Int -> ops.setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), app.packageName, mode) }
        pip(AppOpsManager.MODE_ERRORED)
        a.binding.btnMenu.performClick()
        val menu = ShadowDialog.getLatestDialog()
        menu.findViewById<View>(R.id.btnPip).performClick()
        val settings = shadowOf(a).nextStartedActivity
        assertEquals("android.settings.PICTURE_IN_PICTURE_SETTINGS", settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        // Once allowed, the same button enters picture-in-picture, closes the menu and hides the
        // chapter list.
        pip(AppOpsManager.MODE_ALLOWED)
        menu.findViewById<View>(R.id.btnPip).performClick()
        assertTrue(a.isInPictureInPictureMode)
        assertFalse(menu.isShowing)
        assertEquals(View.GONE, a.binding.rvChapters.visibility)
    }

    @Test
    fun savedListsTheFollowedAnimeAndInjectsOnce() {
        val built = Robolectric.buildActivity(SavedActivity::class.java)
        assertFalse(built.get().injected)
        val empty = built.setup().get()
        assertTrue(empty.injected)
        // The status text is polled because the list is loaded asynchronously.
        TestSite.idleUntil { empty.binding.tvStatus.text.toString() == app.getString(R.string.empty_list) }
        // As the details' Follow button does.
        val item = CrawlItem("qc", "quiet-comet", "Quiet Comet", "http://127.0.0.1/qc.png", "Chapter 7", "/anime/qc")
        runBlocking { empty.viewModel.repository.follow(item) }
        val a = Robolectric.buildActivity(SavedActivity::class.java).setup().get()
        TestSite.idleUntil { a.adapter.itemCount == 1 }
        // With one followed item, the status changes to the saved label, and the row keeps
        // "Chapter 7" as stored.
        assertEquals(app.getString(R.string.saved), a.binding.tvStatus.text.toString())
        val row = rows(a.binding.recyclerview)[0]
        assertEquals(listOf("Quiet Comet", "Chapter 7"), listOf(text(row, R.id.title), text(row, R.id.chapterTxt)))
        row.performClick()
        assertEquals(item.copy(id = "quiet-comet"), opened(a))
    }
}
