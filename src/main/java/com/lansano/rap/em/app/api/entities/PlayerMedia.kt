/*
 * Holds one playable media item read from JSON by Gson, where SerializedName maps the snake_case
 * keys onto these properties, and implements Media so it can be handled like other media.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PlayerMedia(
        override var id: Long = 0,
        override var duration: Long = 0,
        override var edition: String = "",
        @SerializedName("episode_id")
                     var episodeId: Long? = null,
        @SerializedName("filesize")
        override var fileSize: Long = 0,
                     var type: String = "video",
                     var url: String = "",
        @SerializedName("download_url")
        override var downloadUrl: String = "",

        @SerializedName("vertical_video")
        override var verticalVideo: FullVerticalVideo? = null,
        @Expose
                     var artworks: List<Artwork> = listOf(),

        @SerializedName("item_displayorder")
        var displayOrder: Long = 0L,
        @SerializedName("chapter_displayorder")
        var chapterDisplayOrder: Long = 0L,
        @SerializedName("chapter_id")
        var chapterId: Long = 0L,

        var title: String? = null
): Media {

    /**
     * Always true for this type; because it is declared in the body rather than the constructor,
     * equals, hashCode and copy ignore it.
     */
    @Expose
    override val isPrimary: Boolean = true

    /**
     * Recomputed on each access: the URL of the first artwork whose shortname matches exactly, or
     * null if none matches or the list is empty.
     */
    val artworkUrl: String?
        get() = artworks.firstOrNull { it.shortname == "android-xxhdpi-episode-list" }?.url

}
