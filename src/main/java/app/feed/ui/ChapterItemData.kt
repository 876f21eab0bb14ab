/*
 * Groups the display values for one feed item: playback status and flags, date and duration text,
 * play progress, download state and progress, and access.
 */
package app.feed.ui

import com.lansano.rap.em.app.api.entities.PlayBackStatus

data class ChapterItemData(
    val playbackStatus: PlayBackStatus,
    val isFavorite: Boolean,
    val isPlayed: Boolean,
    val isPlaying: Boolean,
    val isStarted: Boolean,
    val publishedDate: String,
    val duration: String,
    val progress: Int,
    val downloadState: Int?,
    val downloadProgress: Float,
    val hasAccess: Boolean,
)
