/*
 * Models a chapter document read from Firestore and implements Chapter over FullMedia. Annotated
 * getters and setters map the document's snake_case fields onto the Kotlin properties, and the
 * no-argument constructor lets Firestore build an instance before it fills those fields in. A
 * companion object holds one prebuilt placeholder chapter. Helper methods derive the artwork URL
 * from programType, find the primary media and add up file sizes for a user.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * Document fields with no matching property are ignored rather than failing the mapping.
 */
@IgnoreExtraProperties
data class FullChapter (override var id: Long,
                        @get:PropertyName("episode") @set:PropertyName("episode") var episodeId: Long,
                        @get:PropertyName("is_free") @set:PropertyName("is_free") override var isFree: Boolean,
                        override var title: String,
                        var description: String,
                        @get:PropertyName("description_text") @set:PropertyName("description_text") var descriptionText: String,
                        var summary: String,
                        @get:PropertyName("artwork") @set:PropertyName("artwork") override var artworks: List<Artwork>,
                        override var media: List<FullMedia>,
                        override var extras: List<String>,
                        @get:PropertyName("share_url") @set:PropertyName("share_url") var shareUrl: String,
                        @get:PropertyName("episode_title") @set:PropertyName("episode_title") var episodeTitle: String,
                        @get:PropertyName("episode_publish_date") @set:PropertyName("episode_publish_date") var episodePublishDate: Timestamp,
                        @get:PropertyName("episode_type") @set:PropertyName("episode_type") var programType: String) : Chapter<FullMedia>

{
    /**
     * Firestore's object mapper needs this no-argument constructor. Every field starts empty or
     * zero, and episodePublishDate starts at the current time until a stored value replaces it.
     */
    constructor() : this(id = 0,
                          episodeId = 0,
                          isFree = false,
                          title = "",
                          description = "",
                          descriptionText = "",
                          summary = "",
                          artworks = listOf(),
                          media = listOf(),
                          extras = listOf(),
                          shareUrl = "" ,
                          episodeTitle = "",
                          episodePublishDate = Timestamp(Date()),
                          programType = "")
    companion object {
        // A single shared instance whose only media entry is FullMedia.placeholder, so callers of
        // getPlaceholder all get the same object.
        private val placeholder = FullChapter(
                id = 0,
                episodeId = 1,
                isFree = true,
                title = "Release valves",
                description = "Alex and Jordan discuss a case involving an angry patient, Sam Porter breaks down why we sleep, and Robin talks about nitrates in RVMI.",
                descriptionText = "Alex and Jordan discuss a case involving an angry patient, Sam Porter breaks down why we sleep, and Robin talks about nitrates in RVMI.",
                summary = "test",
                artworks = listOf(),
                media = listOf( FullMedia.placeholder ),
                extras = listOf( ),
                shareUrl = "" ,
                episodeTitle = "Low Hanging fruit",
                episodePublishDate = Timestamp(Date()),
                programType = "all"
        )

        // @Exclude stops Firestore from treating this getter as a stored property named
        // placeholder.
        @Exclude fun getPlaceholder() : FullChapter {
            return placeholder
        }
    }

    /**
     * For example, with programType "hd" and artworks holding only "android-xxhdpi-chapter-large",
     * that URL is returned. With any other programType, a "video" artwork is never considered.
     */
    @Exclude override fun getArtworkUrl(): String
    {
        // HD episodes prefer the video artwork and fall back to the large chapter artwork
        if (programType.equals("hd")) {
            var artworkURL: String
            // A missing shortname or a null url both fall back to an empty string, so each check
            // below compares against "".
            val videoArtWorkURL = artworks.firstOrNull { it.shortname == "video" }?.url ?: ""
            val screenArtWorkURL = artworks.firstOrNull { it.shortname == "android-xxhdpi-chapter-large" }?.url ?: ""
            if (videoArtWorkURL != "") {
                artworkURL = videoArtWorkURL
            } else if (screenArtWorkURL != "") {
                artworkURL = screenArtWorkURL
            } else {
                artworkURL = ""
            }
            return artworkURL
        } else {
            return artworks.firstOrNull { it.shortname == "android-xxhdpi-chapter-large" }?.url ?: ""
        }
    }
    /**
     * Returns the first media flagged isPrimary, or null when none is flagged or the list is
     * empty.
     */
    @Exclude fun getPrimaryMedia(): FullMedia? {
        return media.firstOrNull { it.isPrimary }
    }
    /**
     * Adds up totalFilesize over the media that getMediaForUser returns for this user, so an empty
     * result gives 0.
     */
    fun getSize(user: User): Long {
        return getMediaForUser(user).sumOf { it.totalFilesize }
    }

}
