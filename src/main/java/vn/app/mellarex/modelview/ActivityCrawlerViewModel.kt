package vn.app.mellarex.modelview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import data.CrawlItem
import data.Repository
import kotlinx.coroutines.runBlocking

/** The crawler screen: reads the site's catalogue. */
class ActivityCrawlerViewModel(val repository: Repository, val savedStateHandle: SavedStateHandle) : ViewModel() {
    /** Blocks: called from the crawl thread. */
    fun crawl(): List<CrawlItem> = runBlocking { repository.catalogue() }
}
