package app.model

import android.content.Context
import data.ChapterItem

/** The chapters of the anime on the details screen, kept for the process. */
class ChapterStore {
    var chapters: List<ChapterItem> = emptyList()
        private set

    fun submit(list: List<ChapterItem>) {
        // Copies the list, so later changes to the caller's list don't reach the store.
        chapters = list.toList()
    }

    companion object {
        private val store = ChapterStore()

        fun get(context: Context) = store
    }
}
