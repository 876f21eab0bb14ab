/*
 * Holds one playlist entry (an episode, a chapter or another type) with its artworks, media and
 * publish date. From those lists it derives a display artwork URL and a per-user download size.
 * Properties keyed by the names in Fields are tagged with x_2 on both getter and setter, while
 * dateFormat and artworkUrl are tagged with j_2. A no-argument constructor fills every property
 * with empty or zero values, and a shared placeholder supplies sample text.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2
import com.google.firebase.Timestamp
import app.support.toZonedDateTime
import java.time.ZonedDateTime
import java.util.Date

data class EpisodePlaylistItem(
        @get:x_2( Fields.EPISODE_TITLE) @set:x_2( Fields.EPISODE_TITLE) var episodeTitle: String?,
        @get:x_2( Fields.PROGRAM_TYPE) @set:x_2( Fields.PROGRAM_TYPE) var programType: String,
        @get:x_2( Fields.ARTWORK) @set:x_2( Fields.ARTWORK) var artworks: List<Artwork>,
        var description: String,
        @get:x_2( Fields.DESCRIPTION_TEXT) @set:x_2( Fields.DESCRIPTION_TEXT) var descriptionText: String,
        @get:x_2( Fields.DISPLAY_ORDER) @set:x_2( Fields.DISPLAY_ORDER) var displayOrder: Long,
        var duration: Long,
        @get:x_2( Fields.EPISODE_ID) @set:x_2( Fields.EPISODE_ID) var episodeId: Long?,
        var id: Long,
        @get:x_2( Fields.IS_FREE) @set:x_2( Fields.IS_FREE) var isFree: Boolean,
        var media: List<PlayerMedia>,
        @get:x_2( Fields.NUM_ITEMS) @set:x_2( Fields.NUM_ITEMS) var itemCount: Long,
        @get:x_2( Fields.PUBLISH_DATE) @set:x_2( Fields.PUBLISH_DATE) var publishDate: Timestamp,
        @get:x_2( Fields.SHARE_URL) @set:x_2( Fields.SHARE_URL) var shareUrl: String,
        @get:j_2 @set:j_2 var dateFormat: DateFormat,
        var shortname: String,
        var title: String,
        var type: String,
        var summary: String

) {
    /**
     * Recomputed on each read from type and artworks, and returns an empty string rather than null
     * when nothing matches.
     */
    @get:j_2
    val artworkUrl: String
        get() {
            return when (type) {
                Types.EPISODE -> {
                    // Shortnames are tried in this order, not in list order, so for artworks
                    // [featured-episode-card, video] the video URL is returned.
                    val art = artworks.firstOrNull { it.shortname == "video" }
                            ?: artworks.firstOrNull { it.shortname == "featured-episode-card" }
                            ?: artworks.firstOrNull { it.shortname == "android-xxhdpi-episode-details" }
                    art?.url ?: ""
                }
                Types.CHAPTER -> {
                    // Chapters skip the episode card shortnames, so an item holding only a
                    // featured-episode-card artwork yields an empty string here.
                    val art = artworks.firstOrNull { it.shortname == "video" }
                            ?: artworks.firstOrNull { it.shortname == "android-xxhdpi-chapter-large" }
                    art?.url ?: ""
                }
                else ->
                    artworks.firstOrNull()?.url ?: ""
            }
        }

    /**
     * episodeId is left null and publishDate is set to the current time, so each call produces an
     * item dated when it was built.
     */
    constructor() :
            this("", "", listOf(), "", "", 0L, 0L, null, 0L, false, listOf(), 0L,
                    Timestamp(Date()), "", DateFormat.SHORT_MONTH_YEAR, "", "", "", "")

    object Types {
        const val EPISODE = "episode"
        const val CHAPTER = "chapter"
        const val PLAYLIST = "playlist"
    }

    object Fields {
        const val EPISODE_TITLE = "episode_title"
        const val PROGRAM_TYPE = "episode_type"
        const val ARTWORK = "artwork"
        const val DESCRIPTION_TEXT = "description_text"
        const val IS_FREE = "is_free"
        const val DISPLAY_ORDER = "display_order"
        const val EPISODE_ID = "episode_id"
        const val NUM_ITEMS = "num_items"
        const val PUBLISH_DATE = "publish_date"
        const val SHARE_URL = "share_url"
        const val VIDEO_TYPE = "hd"

        const val MEDIA = "media"

        const val ID = "id"
        const val TITLE = "title"
    }

    companion object {
        /**
         * Built once when the companion object is initialised, so its publishDate stays fixed at
         * that moment, and its single media entry is a default PlayerMedia.
         */
        val placeholder = EpisodePlaylistItem(
                episodeTitle = "Hanging fruit",
                programType = "all",
                artworks = listOf(),
                description = "Measles, like an unwanted houseguest, is back. Ilene and Al discuss making the diagnosis and treatment decisions.",
                descriptionText = "Measles, like an unwanted houseguest, is back. Ilene and Al discuss making the diagnosis and treatment decisions.",
                displayOrder = 0,
                duration = 100,
                episodeId = null,
                id = 0,
                isFree = false,
                media = listOf(PlayerMedia()),
                itemCount = 0,
                publishDate = Timestamp(Date()),
                shareUrl = "",
                dateFormat = DateFormat.SHORT_MONTH_YEAR,
                shortname = "",
                title = "Low Hanging fruit",
                summary = "",
                type = ""
        )
    }

    /**
     * Sums totalFilesize over only the media that isForUser accepts: with sizes 100 and 250 where
     * only the second matches, the result is 250, and it is 0 when none match.
     */
    fun getSize(user: User): Long {
        return media.filter { it.isForUser(user) }.sumOf { it.totalFilesize }
    }

    /**
     * Converts the stored Timestamp on every call rather than caching the result.
     */
    fun publishDate(): ZonedDateTime {
        return publishDate.toZonedDateTime()
    }
}
