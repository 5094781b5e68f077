/*
 * Feeds the history screen: each launch in viewModelScope sets a LiveData on the main thread,
 * history with the repository's list and backupResult with backup's Boolean.
 */
package vn.app.mellarex.modelview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.CrawlItem
import data.Repository
import kotlinx.coroutines.launch

/** The history screen: the anime that were read, and their back-up. */
class ActivityReadiedViewModel(val repository: Repository) : ViewModel() {
    val history = MutableLiveData<List<CrawlItem>>()
    val backupResult = MutableLiveData<Boolean>()

    fun loadHistory() = viewModelScope.launch { history.value = repository.history() }

    fun backup() = viewModelScope.launch { backupResult.value = repository.backup() }
}
