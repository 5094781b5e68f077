/*
 * Reads and writes the local history and follow tables through the two DAOs, moving every call
 * onto the io dispatcher. History rows are turned back into CrawlItems, with the slug used as the
 * id.
 */
package data

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import vn.app.mellarex.AnimeDao
import vn.app.mellarex.AnimeEntity
import vn.app.mellarex.ChapterReadEntity
import vn.app.mellarex.FollowDao
import vn.app.mellarex.FollowEntity
import java.io.File

/** The history of read anime and chapters, and the followed anime, in AppDb. */
class LocalDataSource(
    private val animeDao: AnimeDao,
    private val followDao: FollowDao,
    private val io: CoroutineDispatcher,
    private val context: Context,
) {
    /**
     * The DAO replaces on conflict and the new entity has readAt 0. So saving an anime that is
     * already in the history takes it out of the history until markRead runs again.
     */
    suspend fun save(item: CrawlItem) = withContext(io) {
        animeDao.save(AnimeEntity().apply {
            slug = item.slug; title = item.title; imageUrl = item.imageUrl
            chapterText = item.chapterText; url = item.url
        })
    }

    /**
     * Stamps the current time in milliseconds. An anime that was never saved is not touched,
     * because the update matches no row.
     */
    suspend fun markRead(slug: String) = withContext(io) { animeDao.markRead(slug, System.currentTimeMillis()) }

    suspend fun unread(): List<String> = withContext(io) { animeDao.unread() }

    suspend fun markChapterRead(slug: String, url: String) = withContext(io) {
        animeDao.saveChapter(ChapterReadEntity().also { it.slug = slug; it.url = url })
    }

    suspend fun readChapters(slug: String): List<ChapterReadEntity> = withContext(io) { animeDao.readChapters(slug) }

    suspend fun history(): List<CrawlItem> = withContext(io) {
        // Rows come newest read first, in the order the DAO's query sorts them.
        animeDao.history().map { CrawlItem(it.slug, it.slug, it.title, it.imageUrl, it.chapterText, it.url) }
    }

    suspend fun follow(item: CrawlItem) = withContext(io) {
        followDao.save(FollowEntity().apply {
            slug = item.slug; title = item.title; imageUrl = item.imageUrl
            chapterText = item.chapterText; url = item.url
        })
    }

    suspend fun followed(): List<CrawlItem> = withContext(io) {
        followDao.followed().map { CrawlItem(it.slug, it.slug, it.title, it.imageUrl, it.chapterText, it.url) }
    }

    /** Writes the history to history-backup.json in the app's files; false when it can't. */
    suspend fun backup(): Boolean = withContext(io) {
        // Any failure, from the query to the file write, is caught and reported as false. The file
        // is overwritten on each backup.
        runCatching {
            val rows = JSONArray()
            for (it in animeDao.history()) {
                // Each row keeps slug, title, url and readAt; the image and chapter label are not
                // written.
                rows.put(JSONObject().put("slug", it.slug).put("title", it.title).put("url", it.url).put("readAt", it.readAt))
            }
            File(context.filesDir, "history-backup.json").writeText(rows.toString())
        }.isSuccess
    }
}
