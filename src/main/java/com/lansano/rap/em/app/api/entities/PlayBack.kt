/*
 * Models one account's playback progress on one media item as a Firestore document, with each
 * property mapped to a key in Fields through getter and setter annotations. The status string is
 * derived from the progress values by PlayBackStatus whenever none is supplied. The companion
 * builds new records, one per media item, from a media list, from an episode's chapters for a
 * user, or from a single chapter.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.Exclude as Ignored
import com.google.firebase.firestore.PropertyName as SerializedName
import com.google.firebase.Timestamp
import java.util.Date

data class PlayBack(
    @get:SerializedName(Fields.ACCOUNT) @set:SerializedName(Fields.ACCOUNT) var accountId: Long,
    @get:SerializedName(Fields.CURRENT_POINT) @set:SerializedName(Fields.CURRENT_POINT) var currentPoint: Double,
    @get:SerializedName(Fields.HIGH_POINT) @set:SerializedName(Fields.HIGH_POINT) var highPoint: Double,
    @get:SerializedName(Fields.DURATION) @set:SerializedName(Fields.DURATION) var duration: Double,
    @get:SerializedName(Fields.STATUS) @set:SerializedName(Fields.STATUS) var status: String = "",
    @get:SerializedName(Fields.EPISODE_ID) @set:SerializedName(Fields.EPISODE_ID) var episodeId: Long,
    @get:SerializedName(Fields.PROGRAM_TYPE) @set:SerializedName(Fields.PROGRAM_TYPE) var programType: String,
    @get:SerializedName(Fields.MEDIA_ID) @set:SerializedName(Fields.MEDIA_ID) var mediaId: Long,
    @get:SerializedName(Fields.LAST_PLAYED) @set:SerializedName(Fields.LAST_PLAYED) var lastPlayed: Timestamp?
) {

    /**
     * Firestore needs a no-argument constructor to build objects from documents; it runs init with
     * all zeros, so status starts as "unplayed" until the document's status value is set
     * afterwards.
     */
    constructor() : this(0L, 0.0, 0.0, 0.0, "", 0L, "", 0L, null)

    init {
        if (status.isEmpty()) {
            // Runs only during construction, so later changes to the points do not refresh status.
            // Example: currentPoint 0, highPoint 3000, duration 3400 gives INTERMEDIATE, stored as
            // "started".
            status = PlayBackStatus.fromValue(currentPoint, highPoint, duration).type
        }
    }

    /**
     * Document keys used by the annotations above; renaming one stops existing documents' values
     * from being read into that property.
     */
    object Fields {
        const val ACCOUNT = "account"
        const val CURRENT_POINT = "currentpoint"
        const val HIGH_POINT = "highpoint"
        const val DURATION = "duration"
        const val STATUS = "status"
        const val EPISODE_ID = "episode"
        const val PROGRAM_TYPE = "episode_type"
        const val MEDIA_ID = "media"
        const val LAST_PLAYED = "last_played"
    }

    /**
     * Excluded from Firestore so this derived value is not stored; it scales the point from
     * seconds to milliseconds and truncates, so 12.3456 gives 12345.
     */
    @get:Ignored
    val currentPointMillis: Long
        get() = (currentPoint * 1000).toLong()

    companion object {

        // Sample record built once when the companion initialises, so lastPlayed holds that
        // moment; currentPoint 3400 is nonzero, so init gives INTERMEDIATE, stored as "started".
        @get:Ignored
        val placeholder: PlayBack = PlayBack(
            accountId = 0L,
            currentPoint = 3400.0,
            highPoint = 3000.0,
            duration = 3400.0,
            episodeId = 1L,
            programType = "all",
            mediaId = 1L,
            lastPlayed = Timestamp(Date())
        )

        // Builds one record per media item, each with currentPoint 0 and duration taken from the
        // media; status is not passed, so init derives it from the highPoint that isPlayed
        // selects.
        fun createPlaybacksFromEpisodeMedia(
            mediaList: List<Media>,
            episodeId: Long,
            programType: String,
            userId: Long,
            isPlayed: Boolean
        ): List<PlayBack> {
            // Taken once so every record in the list shares the same lastPlayed, unlike the other
            // two builders, which stamp each record separately.
            val timestamp = Timestamp(Date())
            return mediaList.map { media ->
                PlayBack(
                    accountId = userId,
                    currentPoint = 0.0,
                    highPoint = if (isPlayed) 0.0 else media.duration.toDouble(),
                    duration = media.duration.toDouble(),
                    episodeId = episodeId,
                    programType = programType,
                    mediaId = media.id,
                    lastPlayed = timestamp
                )
            }
        }

        // Pairs each media item with its chapter so the record's episodeId comes from the chapter
        // while programType comes from the episode; chapters with no media add nothing.
        fun createPlaybacksFromEpisodeChapters(
            episode: Episode,
            user: User,
            isPlayed: Boolean
        ): List<PlayBack> {
            // Which chapters are included is decided by getChaptersForUser, given the user and the
            // inverse of user.isActive.
            return episode.getChaptersForUser(
                user,
                !user.isActive
            )
                .flatMap { chapter ->
                    chapter.media.map { media ->
                        Pair(chapter, media)
                    }
                }
                .map { (chapter, media) ->
                    PlayBack(
                        accountId = user.id,
                        currentPoint = 0.0,
                        highPoint = if (isPlayed) 0.0 else media.duration.toDouble(),
                        duration = media.duration.toDouble(),
                        episodeId = chapter.episodeId,
                        programType = episode.programType,
                        mediaId = media.id,
                        lastPlayed = Timestamp(Date())
                    )
                }
        }

        // Same record shape as the episode builder, for one chapter's media; programType comes
        // from the caller rather than from the chapter.
        fun createPlaybacksFromChapter(
            chapter: FullChapter,
            userId: Long,
            isPlayed: Boolean,
            programType: String
        ): List<PlayBack> {
            return chapter.media.map { media ->
                PlayBack(
                    accountId = userId,
                    currentPoint = 0.0,
                    highPoint = if (isPlayed) 0.0 else media.duration.toDouble(),
                    duration = media.duration.toDouble(),
                    episodeId = chapter.episodeId,
                    programType = programType,
                    mediaId = media.id,
                    lastPlayed = Timestamp(Date())
                )
            }
        }
    }
}
