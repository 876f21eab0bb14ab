/*
 * Models a chapter whose media list is typed by T and adds default helpers over that list. A
 * chapter's media can be filtered for a user and their durations summed, and its chapter-sized
 * artwork url can be looked up; Fields lists the key strings.
 */
package com.lansano.rap.em.app.api.entities

interface Chapter<T: Media> {
    val id: Long
    val title: String
    val media: List<T>
    val isFree: Boolean
    val extras: List<String>
    val artworks: List<Artwork>

    /**
     * Keeps the media order; an item stays only when its isForUser(user) returns true.
     */
    fun getMediaForUser(user: User): List<T> {
        return media.filter {
            it.isForUser(user)
        }
    }

    /**
     * By default sums the durations of primary media only; with primaryOnly false, every item
     * counts. Example: primary items of 30 and 20 plus a non-primary 10 give 50, or 60 when false;
     * empty media gives 0.
     */
    fun getTotalDuration(primaryOnly: Boolean = true): Long {
        val validMedia = if (primaryOnly) media.filter { it.isPrimary } else media

        return validMedia.fold(0L) { acc,
                                    media -> acc + media.duration }
    }

    /**
     * Returns the url of the first artwork whose shortname equals the chapter dimension, or null
     * if none matches.
     */
    fun getArtworkUrl(): String? {
        return artworks.find {
            it.shortname == Artwork.Dimensions.CHAPTER
        }?.url
    }

    object Fields {
        const val ID = "id"
        const val EPISODE = "episode"
        const val SHORTNAME = "shortname"
        const val TITLE = "title"
        const val DESCRIPTION = "description"
        const val SUMMARY = "summary"
        const val IS_FREE = "is_free"
        const val EPISODE_TITLE = "episode_title"
        const val EPISODE_PUBLISH_DATE = "episode_publish_date"
        const val PROGRAM_TYPE = "episode_type"
        const val MEDIA = "media"
        const val ARTWORK = "artwork"
        const val EXTRAS = "extras"
        const val SHARE_URL = "share_url"
        const val DESCRIPTION_TEXT = "description_text"
    }
}
