package data

import java.io.Serializable

/** A catalogue row; travels in Intent extras under "javaClass". */
data class CrawlItem(
    @JvmField var id: String = "",
    @JvmField var slug: String = "",
    @JvmField var title: String = "",
    @JvmField var imageUrl: String = "",
    @JvmField var chapterText: String = "",
    @JvmField var url: String = "",
) : Serializable

/** A chapter, type or section link of the details screen. */
data class ChapterItem(
    @JvmField var title: String = "",
    @JvmField var url: String = "",
    @JvmField var selected: Boolean = false,
    @JvmField var isRead: Boolean = false,
)

/** A chapter chosen for playing or downloading. */
data class ChapterDownload(@JvmField val title: String, @JvmField val url: String) : Serializable

/**
 * A link of the about list: the title shown and the url a click hands over.
 */
data class LinkItem(@JvmField val title: String, @JvmField val url: String)

/** The details of one anime as the site gives them. */
class DetailsData(
    val title: String,
    val subtitle: String,
    val chapterList: MutableList<ChapterItem>,
    val sections: List<ChapterItem>?,
    val chapters: List<ChapterItem>?,
    val relatedAnime: List<CrawlItem>?,
    val crawlItem: CrawlItem?,
    val fromCache: Boolean,
)

/** A media url (a chapter's) or the details data (an anime's). */
class MediaResult(@JvmField val url: String?, @JvmField val data: DetailsData? = null)

/** The success or failure of a site read. */
class PlayerResult(private val value: MediaResult?, val error: Throwable? = null) {
    /**
     * An error wins: while one is set, the value is never answered, even when present.
     */
    fun getOrNull(): MediaResult? = if (error == null) value else null
}
