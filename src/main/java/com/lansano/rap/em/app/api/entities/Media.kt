/*
 * Media items expose id, duration, sizes, edition, download URL, a primary flag and an optional
 * vertical video; the interface derives total size, playback percentage and per-user matching from
 * them. The verticalVideo, totalFilesize and isPrimary getters carry j_2.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import kotlin.math.roundToInt

interface Media {
    val id: Long
    val duration: Long
    val fileSize: Long
    val edition: String
    val downloadUrl: String

    @get:j_2
    val verticalVideo: VerticalVideo?

    @get:j_2
    val totalFilesize: Long
        get() = when {
            // Vertical-only media counts just the vertical file; otherwise sizes add, e.g.
            // fileSize 100 with vertical 40 gives 140, and a null verticalVideo gives 100.
            verticalVideo?.isVerticalOnly ?: false -> verticalVideo!!.fileSize
            else -> fileSize + (verticalVideo?.fileSize ?: 0L)
        }

    @get:j_2
    val isPrimary: Boolean

    fun getCurrentProgress(playbacksByMediaId: Map<Long, PlayBack>): Int {
        val currentPoint: Double = playbacksByMediaId[id]?.currentPoint ?: 0.0

        // Zero duration returns 0 because 0.0/0.0 is NaN and roundToInt throws on NaN. Example:
        // currentPoint 45.0 of duration 120 gives 37.5, rounded to 38; no playback entry gives 0.
        return if (duration != 0L) {
            ((currentPoint / duration.toDouble()) * 100).roundToInt()
        } else {
            0
        }
    }

    /**
     * Primary media matches every user; other media only users whose edition string is equal.
     */
    fun isForUser(user: User) = isPrimary || edition == user.edition

    object Fields {
        const val ARTWORK = "artwork"
        const val CHAPTER_DISPLAY_ORDER = "chapter_displayorder"
        const val CHAPTER_ID = "chapter_id"
        const val DOWNLOAD_URL = "download_url"
        const val DURATION = "duration"
        const val EDITION = "edition"
        const val EDITION_TITLE = "edition_title"
        const val EPISODE_ID = "episode_id"
        const val FACULTY = "faculty"
        const val FILE_SIZE = "filesize"
        const val ID = "id"
        const val IS_PRIMARY = "is_primary"
        const val ITEM_DISPLAY_ORDER = "item_displayorder"
        const val SHORTNAME = "shortname"
        const val TYPE = "type"
        const val URL = "url"
        const val VERTICAL_VIDEO = "vertical_video"
    }
}
