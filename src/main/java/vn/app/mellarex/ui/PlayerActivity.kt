/*
 * Player screen: builds an ExoPlayer, attaches it to the view and plays PlaybackState's current
 * chapter. play records the chapter, shows a loading dialog and asks the view model for the media,
 * whose result goes to PlayerStateObserver; the time bar listener pauses during a seek and resumes
 * only if playback was running.
 */
package vn.app.mellarex.ui

import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.InjectableActivity
import app.ui.PipClickListener
import app.ui.PlayerChapterAdapter
import app.ui.PlayerStateObserver
import app.ui.PlayerTimeBarListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.DefaultTimeBar
import data.ChapterDownload
import data.PlaybackState
import util.showMessage
import vn.app.mellarex.R
import vn.app.mellarex.databinding.ActivityPlayerBinding
import vn.app.mellarex.modelview.PlayerViewModel

/** Plays PlaybackState's current chapter from the site's media url. */
class PlayerActivity : InjectableActivity<ActivityPlayerBinding>() {
    val viewModel by lazy { ViewModelProvider(this)[PlayerViewModel::class.java] }

    @JvmField
    var player: ExoPlayer? = null
    lateinit var adapter: PlayerChapterAdapter

    @JvmField
    var dialog: AlertDialog? = null
    var wasPlaying = false

    override fun createBindingInflater(): (LayoutInflater) -> ActivityPlayerBinding = ActivityPlayerBinding::inflate

    override fun setupViews() {
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        // If the player view has no exo_progress time bar, the listener is simply not added.
        binding.playerView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.addListener(PlayerTimeBarListener(this))
        adapter = PlayerChapterAdapter { play(it) }
        binding.rvChapters.layoutManager = LinearLayoutManager(this)
        binding.rvChapters.adapter = adapter
        viewModel.chapterTitle.observe(this) { binding.tvTitle.text = it }
        viewModel.media.observe(this, PlayerStateObserver(this))
        binding.btnMenu.setOnClickListener {
            val menu = AlertDialog.Builder(this).setView(R.layout.dialog_player_menu).show()
            menu.findViewById<android.view.View>(R.id.btnPip)?.setOnClickListener(PipClickListener(menu, this))
        }
        // DetailsActivity sets this chapter just before it opens the player.
        play(PlaybackState.INSTANCE.getInstance(this).currentChapter)
    }

    fun play(chapter: ChapterDownload) {
        // Stored first so a chapter picked from this list also becomes PlaybackState's current
        // one.
        PlaybackState.INSTANCE.getInstance(this).currentChapter = chapter
        dialog = AlertDialog.Builder(this, R.style.Clear_CustomDialog).setView(R.layout.layout_loading_new).show()
        viewModel.load(chapter)
    }

    fun playMedia(item: MediaItem) {
        player?.setMediaItem(item)
        // setMediaItem replaces any current item, and prepare must come before play for it to
        // load.
        player?.prepare()
        player?.play()
    }

    fun handleEmptyUrl() = showMessage(getString(R.string.no_media), null)

    fun onSeekStart() {
        // Remembered so that a seek made while paused does not start playback when it ends.
        wasPlaying = player?.isPlaying == true
        player?.pause()
    }

    fun onSeekStop() {
        if (wasPlaying) player?.play()
    }

    fun onPipEntered() = binding.rvChapters.let { it.visibility = android.view.View.GONE }

    override fun onDestroy() {
        // Releasing frees the player's resources; nulling the field makes later player?. calls do
        // nothing.
        player?.release()
        player = null
        super.onDestroy()
    }
}
