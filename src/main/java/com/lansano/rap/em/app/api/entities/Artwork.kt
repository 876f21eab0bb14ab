/*
 * Holds one artwork entry: a shortname plus its url, height and width. All fields are mutable and
 * default to empty or zero, so an instance can be built with no arguments.
 */
package com.lansano.rap.em.app.api.entities

data class Artwork(
        var shortname: String = "",
        var url: String = "",
        var height: Long = 0,
        var width: Long = 0
) {
    object Fields {
        const val SHORTNAME = "shortname"
        const val URL = "url"
    }

    /**
     * These are the shortname values that Artwork.shortname is compared against;
     * Chapter.getArtworkUrl picks the entry whose shortname equals CHAPTER.
     */
    object Dimensions {
        const val CHAPTER = "android-xxhdpi-chapter-large"
        const val VIDEO = "video"
        const val EPISODE_DETAILS = "android-xxhdpi-episode-details"
        const val EPISODE_LIST = "android-xxhdpi-episode-list"
        const val EPISODE_FEATURED = "featured-episode-card"
    }
}
