/*
 * Firestore model of a playlist chapter that maps snake_case document fields onto Kotlin
 * properties through the aliased PropertyName annotations on both getter and setter, so reads and
 * writes use the same names. The shared chapter fields are also passed to the FullChapter
 * constructor, while artworkUrl is excluded from storage and worked out from artworks and
 * programType on each read.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.Timestamp
import java.util.Date
import com.google.firebase.firestore.PropertyName as Json
import com.google.firebase.firestore.IgnoreExtraProperties as JsonClass
import com.google.firebase.firestore.Exclude as Transient

@JsonClass
data class PlaylistChapter(
    override var id: Long,
    @get:Json("is_free") @set:Json("is_free")
    override var isFree: Boolean,

    override var title: String,
    override var description: String,
    @get:Json("description_text") @set:Json("description_text")
    override var descriptionText: String,
    override var summary: String,
    @get:Json("artwork") @set:Json("artwork")
    override var artworks: List<Artwork>,
    override var media: List<FullMedia>,
    override var extras: List<String>,
    @get:Json("episode_title") @set:Json("episode_title")
    var episodeTitle: String,
    @get:Json("episode_publish_date") @set:Json("episode_publish_date")
    var episodePublishDate: Timestamp,
    @get:Json("episode") @set:Json("episode")
    override var episodeId: Long,
    @get:Json("episode_type") @set:Json("episode_type")
    var programType: String,
    @get:Json("share_url") @set:Json("share_url")
    override var shareUrl: String

) : FullChapter(id, episodeId, isFree, title, description, descriptionText, summary, artworks, media, extras, shareUrl) {

    // HD chapters prefer the video artwork and fall back to the large chapter artwork
    @get:Transient
    override val artworkUrl: String
        get() = if (programType == "hd") {
            // An artwork whose url is an empty string counts the same as a missing one.
            val videoUrl = artworks.firstOrNull { it.shortname == "video" }?.url ?: ""
            val artUrl =
                artworks.firstOrNull { it.shortname == "android-xxhdpi-chapter-large" }?.url ?: ""
            // For example, a video url of "" and a chapter-large url of "a.jpg" yield "a.jpg", and
            // if both are empty the result is "".
            if (videoUrl != "") videoUrl else if (artUrl != "") artUrl else ""
        } else {
            artworks.firstOrNull { it.shortname == "android-xxhdpi-chapter-large" }?.url ?: ""
        }


    /**
     * No-argument constructor that lets Firestore create the object before setting its fields; the
     * publish date defaults to the current time.
     */
    constructor() : this(
        0, false, "", "", "", "", listOf(), listOf(), listOf(),
        "", Timestamp(Date()), 0, "", ""
    )

    /**
     * Stored field names that repeat the annotation names above, so both must be kept in sync.
     */
    object Fields {
        const val EPISODE = "episode"
        const val EPISODE_TITLE = "episode_title"
        const val EPISODE_PUBLISH_DATE = "episode_publish_date"
        const val PROGRAM_TYPE = "episode_type"
    }

}
