/*
 * Holds one feed entry (an episode, playlist or chapter) in one flat shape that the mapper
 * functions fill from API entities. It also has a fixed sample instance and read-only aliases. The
 * alias getters compute nothing and only forward to stored fields, so renaming or retyping a field
 * means updating its aliases as well.
 */
package app.feed2

import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.DateFormat
import com.lansano.rap.em.app.api.entities.FeedItemChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.core.entites.CarouselListType
import java.util.Date

/**
 * The mappers set itemType and feedItemType in pairs (PLAYLIST with PLAYLIST, EPISODE with
 * EPISODE, CHAPTER with NONE), except for feed items, whose analytics source comes from the
 * entity's own value. parentTitle and parentId are non-null only when a playlist entry's caller
 * passes them.
 */
data class FeedItemDto(
        val id: String,
        val chapterCount: Int,
        val artworkUrl: String,
        val publishDate: Timestamp,
        val dateFormat: DateFormat,
        val chapters: List<FeedItemChapter>,
        val media: List<Media>,
        val mediaSize: Long,
        val hasAccess: Boolean,
        val totalDuration: Long,
        val title: String,
        val summary: String?,
        val isMonthly: Boolean,
        val itemType: CarouselListType,
        val feedItemType: AnalyticsSources,
        val programType: String,
        val episodeId: String,
        val parentTitle: String?,
        val parentId: Long?,
        val shareUrl: String,
) {
    companion object {
        /**
         * A fixed sample item with made-up text. As a companion val, it is built once, so its
         * publish date is the moment the companion is initialized, not each access. chapterCount
         * is set apart from the one-entry chapters list.
         */
        val PLACEHOLDER = FeedItemDto(
                id = "1",
                chapterCount = 50,
                artworkUrl = "",
                publishDate = Timestamp(Date()),
                dateFormat = DateFormat.MONTH_DAY_YEAR,
                chapters = listOf(FeedItemChapter.placeholder),
                media = listOf(FullMedia.placeholder),
                mediaSize = 30,
                hasAccess = true,
                totalDuration = 9700,
                title = "Low Hanging Fruit",
                summary = "Measles, like an unwanted houseguest, is back. Dana and Sam discuss making the diagnosis and treatment decisions.",
                isMonthly = true,
                itemType = CarouselListType.EPISODE,
                feedItemType = AnalyticsSources.EPISODE,
                programType = "all",
                episodeId = "",
                parentTitle = "",
                parentId = 0L,
                shareUrl = "",
        )
    }

    /** The rows' and menus' other names for the fields above. */
    val mediaList: List<Media> get() = media
    val type: AnalyticsSources get() = feedItemType
    val isAvailable: Boolean get() = hasAccess
    val imageUrl: String get() = artworkUrl
    /**
     * imageUrl and cardImage both read artworkUrl, so they always match.
     */
    val cardImage: String get() = artworkUrl
    val downloadSize: Long get() = mediaSize
    val listType: CarouselListType get() = itemType
    val duration: Long get() = totalDuration
    val publishedDate: Timestamp get() = publishDate
    val subtitle: String? get() = summary
    /**
     * count is chapterCount, not the size of chapters; for playlist entries chapters is empty
     * while count carries the entry's itemCount.
     */
    val count: Int get() = chapterCount
    /** The key of the item's entry in the downloads map: its episode's id. */
    val downloadKey: String get() = episodeId
}
