/*
 * Loads a chapter's PlayerResult from repository.media into media, which PlayerActivity observes,
 * and keeps the title shown as LiveData for the title view.
 */
package vn.app.mellarex.modelview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.ChapterDownload
import data.PlayerResult
import data.Repository
import kotlinx.coroutines.launch

/** The player: a chapter's media url, and the chapter shown. */
class PlayerViewModel(val repository: Repository) : ViewModel() {
    val media = MutableLiveData<PlayerResult>()
    val chapterTitle = MutableLiveData<String>()

    fun load(chapter: ChapterDownload) = viewModelScope.launch { media.value = repository.media(chapter) }

    fun setChapter(title: String, url: String) {
        chapterTitle.value = title
    }
}
