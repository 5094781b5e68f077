package vn.app.mellarex.modelview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.CrawlItem
import data.Repository
import kotlinx.coroutines.launch

/** The type screen: what the site lists at one url. */
class TypeAnimeViewModel(val repository: Repository) : ViewModel() {
    val items = MutableLiveData<List<CrawlItem>>()

    /**
     * Any exception from the listing becomes an empty list, which the screen shows as empty.
     */
    fun load(url: String) = viewModelScope.launch { items.value = runCatching { repository.listAt(url) }.getOrDefault(emptyList()) }
}
