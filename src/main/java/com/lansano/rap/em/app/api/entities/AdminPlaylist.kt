/*
 * Defines a playlist entity mapped to Firestore that implements Publishable over FullChapter and
 * FullMedia. PropertyName on getters and setters maps properties to the snake_case keys in Fields,
 * while unannotated ones such as title, chapters and account keep their own names. Exclude keeps
 * dateFormat, isMonthly and displayNewTag out of reads and writes, so they hold their defaults or
 * are computed. getPlaceholder builds a filler instance.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.PropertyName as SerializedName
import com.google.firebase.firestore.Exclude as Transient

import com.google.firebase.Timestamp

import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.UUID

/**
 * Every parameter has a default, so Kotlin emits the no-argument constructor that Firestore needs
 * to deserialize; publishDate and chaptersModifiedDate default to the moment of construction.
 */
data class AdminPlaylist(
    @get:SerializedName(Fields.ID)
    @set:SerializedName(Fields.ID)
    override var id: String = "",
    override var title: String = "",
    @get:SerializedName(Fields.IS_AUDIO)
    @set:SerializedName(Fields.IS_AUDIO)
    override var isAudio: Boolean = false,
    @get:SerializedName(Fields.PROGRAM_TYPE)
    @set:SerializedName(Fields.PROGRAM_TYPE)
    override var programType: String = "",
    override var chapters: List<FullChapter> = listOf(),
    @get:SerializedName(Fields.PUBLISH_DATE)
    @set:SerializedName(Fields.PUBLISH_DATE)
    override var publishDate: Timestamp = Timestamp(Date()),
    @get:Transient
    @set:Transient
    override var dateFormat: DateFormat = DateFormat.SHORT_MONTH_YEAR,
    @get:SerializedName(Fields.ARTWORK) @set:SerializedName(Fields.ARTWORK) override var artworks: List<Artwork> = listOf(),
    @get:SerializedName(Fields.DESCRIPTION)
    @set:SerializedName(Fields.DESCRIPTION)
    override var description: String = "",
    @get:SerializedName(Fields.SHARE_URL)
    @set:SerializedName(Fields.SHARE_URL)
    override var shareUrl: String = "",
    var account: Long = 0L,
    @get:SerializedName(Fields.SHORTNAME)
    @set:SerializedName(Fields.SHORTNAME)
    var shortname: String = "",
    @get:SerializedName(Fields.FEATURED)
    @set:SerializedName(Fields.FEATURED)
    var featured: FeaturedStatus = FeaturedStatus.placeholder,
    @get:SerializedName(Fields.PLAYLIST_TYPE)
    @set:SerializedName(Fields.PLAYLIST_TYPE)
    var playlistType: String = "",
    @get:SerializedName(Fields.CHAPTERS_MODIFIED_DATE)
    @set:SerializedName(Fields.CHAPTERS_MODIFIED_DATE)
    var chaptersModifiedDate: Timestamp? = Timestamp(Date()),
) : Publishable<FullChapter, FullMedia> {

    // Declared in the body, so the data class leaves it out of equals, hashCode and toString, and
    // copy resets it to false.
    @get:Transient
    @set:Transient
    override var isMonthly: Boolean = false

    // True when the chapters were modified within the last DAYS_CONSIDERED_NEW_CHAPTERS days.
    @get:Transient
    val displayNewTag: Boolean
        get() {
            val modifiedDate = chaptersModifiedDate
            // A null modified date never shows the tag.
            if (modifiedDate != null) {
                val createdDate = Instant.ofEpochSecond(modifiedDate.seconds, modifiedDate.nanoseconds.toLong())
                val current = Instant.now()
                // DAYS.between counts whole elapsed days and truncates: a change 7 days 23 hours
                // ago gives 7 and shows the tag, 8 days ago gives 8 and hides it, and a future
                // date gives a negative count and shows it.
                val daysDifference = ChronoUnit.DAYS.between(createdDate, current)
                if (daysDifference <= DAYS_CONSIDERED_NEW_CHAPTERS) return true
            }
            return false
        }

    // Firestore document keys; programType is stored under type.
    object Fields {
        const val ID = "id"
        const val IS_AUDIO = "is_audio"
        const val PROGRAM_TYPE = "type"
        const val PUBLISH_DATE = "publish_date"
        const val ARTWORK = "artwork"
        const val DESCRIPTION = "description"
        const val SHORTNAME = "shortname"
        const val FEATURED = "featured"
        const val PLAYLIST_TYPE = "playlist_type"
        const val TITLE = "title"
        const val SHARE_URL = "share_url"
        const val CHAPTERS_MODIFIED_DATE = "chapters_modified_date"
    }

    companion object {
        fun getPlaceholder(): AdminPlaylist {
            // Each call draws a new UUID, so two placeholders never compare equal; account is -1
            // rather than the default 0.
            return AdminPlaylist(
                id = UUID.randomUUID().toString(),
                title = "Placeholder playlist",
                programType = "placeholder",
                isAudio = true,
                chapters = listOf(),
                publishDate = Timestamp(Date()),
                dateFormat = DateFormat.MONTH_DAY_YEAR,
                artworks = listOf(),
                description = "Placeholder playlists which holds places for playlists.",
                shareUrl = "www.medcast.example",
                shortname = "",
                account = -1,
                featured = FeaturedStatus.placeholder,
                playlistType = "CURATED",
                chaptersModifiedDate = Timestamp(Date()),
            )
        }
    }
}
