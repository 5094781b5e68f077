/*
 * Combines remote site reads, parsed by DataMapper on the io dispatcher, with the local history
 * and follow calls that it forwards to LocalDataSource. Catalogue, list, about and config reads
 * let errors propagate, while details and media wrap them in a PlayerResult.
 */
package data

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** What the screens read and keep: the site through remote, the history and follows through local. */
class Repository(
    val context: Context,
    private val io: CoroutineDispatcher,
    private val remote: RemoteDataSource,
    private val mapper: DataMapper,
    private val local: LocalDataSource,
) {
    fun isOnline() = remote.isOnline()

    suspend fun catalogue(): List<CrawlItem> = withContext(io) { mapper.crawlItems(remote.get("api/list").body) }

    /**
     * Example: a url containing a space, such as a b, is sent as api/type?url=a+b after URL
     * encoding.
     */
    suspend fun listAt(url: String): List<CrawlItem> =
        withContext(io) { mapper.crawlItems(remote.get("api/type", "url" to url).body) }

    suspend fun details(item: CrawlItem): PlayerResult = withContext(io) {
        try {
            // MediaResult carries the item's own url beside the parsed details.
            PlayerResult(MediaResult(item.url, mapper.details(remote.get("api/details", "slug" to item.slug))))
        } catch (e: Exception) {
            // The error stays in the result, so getOrNull answers null.
            PlayerResult(null, e)
        }
    }

    suspend fun media(chapter: ChapterDownload): PlayerResult = withContext(io) {
        try {
            PlayerResult(mapper.media(remote.get("api/media", "url" to chapter.url).body))
        } catch (e: Exception) {
            PlayerResult(null, e)
        }
    }

    suspend fun aboutLinks(): List<LinkItem> = withContext(io) { mapper.links(remote.get("api/about").body) }

    /** Reads the site's config flags into AppSettings. */
    suspend fun loadConfig(): AppSettings = withContext(io) {
        // Fills the shared instance in place, so every holder of AppSettings sees the new flags.
        AppSettings.get(context).also { mapper.config(remote.get("api/config").body, it) }
    }

    suspend fun saveHistory(item: CrawlItem) = local.save(item)

    suspend fun markRead(slug: String) = local.markRead(slug)

    /** The anime whose details were opened since they were last marked read. */
    suspend fun unread() = local.unread()

    suspend fun markChapterRead(slug: String, url: String) = local.markChapterRead(slug, url)

    suspend fun getReadState(slug: String) = local.readChapters(slug)

    suspend fun history() = local.history()

    suspend fun backup() = local.backup()

    suspend fun follow(item: CrawlItem) = local.follow(item)

    suspend fun followed() = local.followed()

    /** Reads each followed anime's details again and keeps its current chapter label. */
    suspend fun refreshFollowed(): Int {
        var updated = 0
        for (item in local.followed()) {
            // Skips any anime whose read fails or whose answer has no item object.
            val data = details(item).getOrNull()?.data?.crawlItem ?: continue
            // The copy keeps the slug, id, image and url and takes only the new title and chapter
            // label. Example: with three followed anime and one failing read, the method returns
            // 2.
            local.follow(item.copy(chapterText = data.chapterText, title = data.title))
            updated++
        }
        return updated
    }
}
