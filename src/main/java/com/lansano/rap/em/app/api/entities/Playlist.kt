/*
 * Playlist is a mutable data record for a playlist of FullChapter items that implements
 * Publishable, with a no-argument constructor that fills every field with an empty or default
 * value. Chapter edits never mutate the instance: the add and delete methods return copies, match
 * chapters by id, and take isAudio from the given episode. The companion object builds
 * placeholder, downloads and chapter-based playlists, and each one stamps publishDate with the
 * current time.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2
import com.google.firebase.Timestamp
import java.util.Date
import java.util.UUID

/**
 * Most properties have Fields keys passed to x_2 on their getter and setter; title, chapters and
 * account have none, and dateFormat and isMonthly carry j_2 instead.
 */
data class Playlist(

    @get:x_2(Fields.ID)
    @set:x_2(Fields.ID)
    override var id: String,

    override var title: String,

    @get:x_2(Fields.IS_AUDIO)
    @set:x_2(Fields.IS_AUDIO)
    override var isAudio: Boolean,

    @get:x_2(Fields.PROGRAM_TYPE)
    @set:x_2(Fields.PROGRAM_TYPE)
    override var programType: String,

    override var chapters: List<FullChapter>,

    @get:x_2(Fields.PUBLISH_DATE)
    @set:x_2(Fields.PUBLISH_DATE)
    override var publishDate: Timestamp,

    @get:j_2
    @set:j_2
    override var dateFormat: DateFormat,

    @get:x_2(Fields.ARTWORK)
    @set:x_2(Fields.ARTWORK)
    override var artworks: List<Artwork>,

    @get:x_2(Fields.DESCRIPTION)
    @set:x_2(Fields.DESCRIPTION)
    override var description: String,

    @get:x_2(Fields.SHARE_URL)
    @set:x_2(Fields.SHARE_URL)
    override var shareUrl: String,

    var account: Long
) : Publishable<FullChapter, FullMedia> {

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy, and every
     * copy made by the methods below resets it to false.
     */
    @get:j_2
    @set:j_2
    override var isMonthly: Boolean = false

    /**
     * Delegates with empty strings and lists, the current time, SHORT_MONTH_YEAR and account 0.
     */
    constructor() : this(
        "",
        "",
        false,
        "",
        listOf(),
        Timestamp(Date()),
        DateFormat.SHORT_MONTH_YEAR,
        listOf(),
        "",
        "",
        0
    )

    /**
     * With existing [A, B] and incoming [B', C], where B' shares B's id, the flatMap collects
     * {B'}, subtracting it leaves [C], and the result is [A, B, C]; incoming items with repeated
     * new ids are all kept.
     */
    fun addChaptersToCopyOfPlaylist(
        chapters: List<FullChapter>,
        episode: Episode
    ): Playlist {
        return this.copy(
            // Only chapters that are not already in the playlist are appended.
            chapters = this.chapters + (chapters - this.chapters.flatMap { chapter ->
                chapters.filter { it.id == chapter.id }
            }.toSet()),
            isAudio = episode.isAudio
        )
    }

    /**
     * First gathers the existing chapters whose id matches any requested one, then removes them,
     * so requested ids that are absent are ignored; [A, B, C] minus [B'] gives [A, C].
     */
    fun deleteChapterFromPlaylist(chapters: List<FullChapter>, episode: Episode): Playlist{
        return this.copy(
            chapters = this.chapters - chapters.flatMap { chapterToDelete ->
                this.chapters.filter { chapterToDelete.id == it.id  }
            },
            isAudio = episode.isAudio
        )
    }

    /**
     * Key names used as x_2 arguments on the property accessors above.
     */
    object Fields {
        const val ID = "id"
        const val TITLE = "title"
        const val IS_AUDIO = "is_audio"
        const val PROGRAM_TYPE = "type"
        const val PUBLISH_DATE = "publish_date"
        const val ARTWORK = "artwork"
        const val SHARE_URL = "share_url"
        const val DESCRIPTION = "description"
    }

    companion object {
        /**
         * A fresh random UUID per call keeps placeholders from sharing an id; account is -1.
         */
        fun getPlaceholder(): Playlist {
            return Playlist(
                id = UUID.randomUUID().toString(),
                title = "Placeholder playlist",
                programType = "placeholder",
                isAudio = true,
                chapters = listOf(),
                publishDate = Timestamp(Date()),
                dateFormat = DateFormat.MONTH_DAY_YEAR,
                artworks = listOf(),
                description = "Placeholder playlists which holds places for playlists.",
                shareUrl = "www.podcast.example",
                account = -1
            )
        }

        /**
         * Empty id and fixed title; chapters are kept in the given order.
         */
        fun createDownloadsPlaylist(
            chapters: List<FullChapter>,
            userId: Long
        ): Playlist {
            return Playlist(
                id = "",
                title = "DOWNLOADS",
                programType = "playlist",
                isAudio = false,
                chapters = chapters,
                publishDate = Timestamp(Date()),
                dateFormat = DateFormat.SHORT_MONTH_YEAR,
                artworks = listOf(),
                description = "",
                shareUrl = "",
                account = userId
            )
        }

        /**
         * isAudio, dateFormat and description come from the episode, while artworks and shareUrl
         * start empty.
         */
        fun createPlaylistFromChapters(
            title: String,
            chapters: List<FullChapter>,
            episode: Episode,
            playlistId: String,
            userId: Long,
            programType: String
        ): Playlist {
            return Playlist(
                id = playlistId,
                title = title,
                programType = programType,
                isAudio = episode.isAudio,
                chapters = chapters,
                publishDate = Timestamp(Date()),
                dateFormat = episode.dateFormat,
                artworks = listOf(),
                description = episode.description,
                shareUrl = "",
                account = userId
            )
        }
    }
}
