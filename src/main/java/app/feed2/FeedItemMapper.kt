/*
 * Turns three API entity kinds (admin playlists, entries of an episode playlist, and feed items)
 * into FeedItemDto, resolving access, media and size against the given user. The admin-playlist
 * and feed-item mappers ask the entity for user-specific chapters and media. The playlist-entry
 * mapper works from the entry's own fields and derives its type and episode id itself.
 */
package app.feed2

import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.EpisodePlaylistItem
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItemChapter
import com.lansano.rap.em.app.core.entites.CarouselListType

/**
 * getChaptersForUser runs twice, once for the count and once for the mapped list. getSize's second
 * argument is true when the user is not active, and episodeId repeats the playlist's own id.
 */
fun AdminPlaylist.fromAdminPlaylist(user: User) = FeedItemDto(
        id = id,
        chapterCount = getChaptersForUser(user).size,
        artworkUrl = artworkUrl,
        publishDate = publishDate,
        dateFormat = dateFormat,
        chapters = getChaptersForUser(user).map { it.toFeedItemChapter() },
        media = getMediaForUser(user),
        mediaSize = getSize(user, !user.isActive),
        hasAccess = hasAccess(user),
        totalDuration = getDuration(),
        title = title,
        summary = description,
        isMonthly = isMonthly,
        itemType = CarouselListType.PLAYLIST,
        feedItemType = AnalyticsSources.PLAYLIST,
        programType = programType,
        episodeId = this.id,
        parentTitle = null,
        parentId = null,
        shareUrl = shareUrl,
)

fun EpisodePlaylistItem.fromEpisodePlaylistItem(
        playlistProgramType: String,
        parentTitle: String? = null,
        parentId: Long? = null,
        user: User,
): FeedItemDto {
    // Matches the entry's type against each CarouselListType's type; an unmatched value falls back
    // to EPISODE.
    val itemType = CarouselListType.values().find { it.type == type }
            ?: CarouselListType.EPISODE

    // An episode entry uses its own id. A chapter or playlist entry uses its episodeId, or -1 when
    // that is null, so a chapter with a null episodeId gives "-1".
    val episodeId =
            if (itemType == CarouselListType.EPISODE) id.toString() else (this.episodeId ?: -1L).toString()

    // Entries get an empty chapter list and are always marked monthly; access is granted when the
    // entry is free or the user is active.
    return FeedItemDto(
            id = id.toString(),
            chapterCount = itemCount.toInt(),
            artworkUrl = artworkUrl,
            publishDate = publishDate,
            dateFormat = dateFormat,
            chapters = listOf(),
            media = media,
            mediaSize = this.getSize(user),
            hasAccess = isFree || user.isActive,
            totalDuration = duration,
            title = title,
            summary = description,
            isMonthly = true,
            itemType = itemType,
            feedItemType = when (itemType) {
                // The when is an expression over the enum, so it must cover every CarouselListType
                // value; adding a value stops this compiling until a branch is added.
                CarouselListType.CHAPTER -> AnalyticsSources.NONE
                CarouselListType.EPISODE -> AnalyticsSources.EPISODE
                CarouselListType.PLAYLIST -> AnalyticsSources.PLAYLIST
            },
            programType = playlistProgramType,
            episodeId = episodeId,
            parentTitle = parentTitle,
            parentId = parentId,
            shareUrl = shareUrl,
    )
}

/**
 * Unlike the admin-playlist mapper, the user's chapters are used as-is, and the analytics source
 * is converted from the feed item's own feedItemType.
 */
fun FeedItem.fromFeedItem(user: User) = FeedItemDto(
        id = id,
        chapterCount = getChaptersForUser(user).size,
        artworkUrl = artworkUrl,
        publishDate = publishDate,
        dateFormat = dateFormat,
        chapters = getChaptersForUser(user),
        media = getMediaForUser(user),
        mediaSize = getSize(user, !user.isActive),
        hasAccess = hasAccess(user),
        totalDuration = getDuration(),
        title = title,
        summary = description,
        isMonthly = isMonthly,
        itemType = CarouselListType.EPISODE,
        feedItemType = AnalyticsSources.toAnalyticsSource(feedItemType),
        programType = programType,
        episodeId = this.id,
        parentTitle = null,
        parentId = null,
        shareUrl = shareUrl,
)
