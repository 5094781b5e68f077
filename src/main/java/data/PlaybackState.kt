package data

import android.content.Context

/** The chapter being played and the chapter list it came from. */
class PlaybackState {
    @JvmField var currentChapter: ChapterDownload = ChapterDownload("", "")
    @JvmField var chapters: List<ChapterDownload> = emptyList()

    companion object {
        @JvmField val INSTANCE = this
        private var state: PlaybackState? = null

        // Synchronized, so first calls from two threads share one state, kept for the process.
        @Synchronized
        fun getInstance(context: Context): PlaybackState = state ?: PlaybackState().also { state = it }
    }
}
