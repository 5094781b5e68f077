/*
 * Details screen state: LiveData filled by repository calls launched in viewModelScope, so values
 * are set on the main thread and the work stops when the model is cleared.
 */
package vn.app.mellarex.modelview

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.CrawlItem
import data.PlayerResult
import data.Repository
import kotlinx.coroutines.launch

/** The details screen: an anime's details, its related titles and read state. */
class ActivityDetailsViewModel(val repository: Repository, val context: Context) : ViewModel() {
    val details = MutableLiveData<PlayerResult>()
    val related = MutableLiveData<List<CrawlItem>>()
    val readState = MutableLiveData<Set<String>>()

    /**
     * History is saved before the details request, so an item is recorded even when its details
     * then fail.
     */
    fun load(item: CrawlItem) = viewModelScope.launch {
        repository.saveHistory(item)
        details.value = repository.details(item)
    }

    fun launchReadState(item: CrawlItem) = viewModelScope.launch {
        readState.value = repository.getReadState(item.slug).map { it.url }.toSet()
    }

    fun launchRelated(item: CrawlItem) = viewModelScope.launch {
        // A second details request; a failure or missing data gives an empty list, never null.
        related.value = repository.details(item).getOrNull()?.data?.relatedAnime.orEmpty()
    }

    fun follow(item: CrawlItem) = viewModelScope.launch { repository.follow(item) }
}
