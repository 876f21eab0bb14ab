/*
 * Top-level helpers that turn playback records and player state into display values. Statuses come
 * either from the live player, when it holds the given media or episode, or from stored playbacks
 * looked up by media id. Durations are whole seconds, formatted by formatDuration.
 */
package app.playback.actions

import app.downloads.PlaybackState
import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus

fun Episode.findChapterByMediaId(mediaId: Long): FullChapter? {
    return chapters.find { chapter ->
        chapter.media.any { media -> media.id == mediaId }
    }
}

/**
 * Rounds to the nearest minute, then drops seconds: 90 gives 1 min plus 1 for the 30-second
 * remainder, so "2 min", and 20 gives "< 1 min".
 */
fun formatDuration(seconds: Long): String {
    if (seconds <= 0) return "0 min"

    val hours = seconds / 3600
    val remainingMinutes = (seconds % 3600) / 60 + (if (seconds % 60 >= 30) 1 else 0)

    return buildString {
        if (hours > 0) append("$hours hr")
        if (remainingMinutes > 0) append(" $remainingMinutes min")
        if (hours == 0L && remainingMinutes < 1) append("< 1 min")
    }.trim()
}

fun Media.getPlaybackStatus(playerState: PlayerState): PlayBackStatus {
    // A live match reports PLAYING or PAUSED; any non-playing player state counts as PAUSED.
    if (playerState.currentMedia?.id == id) {
        return if (playerState.playbackState == PlaybackState.PLAYING) PlayBackStatus.PLAYING
        else PlayBackStatus.PAUSED
    } else {
        val status = playerState.playbacksByMediaId[id]?.status
        // NONE when there is no playback for this id or fromType gives null.
        return PlayBackStatus.fromType(status) ?: PlayBackStatus.NONE
    }
}

fun getEpisodePlaybackStatus(episodeId: String, mediaList: List<Media>, playerState: PlayerState?): PlayBackStatus {
    // Episode ids are compared as strings, so the current episode's id goes through toString
    // first.
    if (playerState != null && playerState.currentEpisode?.id.toString() == episodeId) {
        return if (playerState.playbackState == PlaybackState.PLAYING) PlayBackStatus.PLAYING
        else PlayBackStatus.PAUSED
    } else {

        val status = mediaList.map {
            val status = playerState?.playbacksByMediaId?.get(it.id)?.status
            PlayBackStatus.fromType(status) ?: PlayBackStatus.NONE
        }
        // COMPLETE is checked first, so an empty media list yields COMPLETE; a mix of statuses
        // yields INTERMEDIATE.
        return when {
            status.all { it.equals(PlayBackStatus.COMPLETE) } -> PlayBackStatus.COMPLETE
            status.all { it.equals(PlayBackStatus.NONE) } -> PlayBackStatus.NONE
            else -> PlayBackStatus.INTERMEDIATE
        }
    }
}

fun filterPlaybacksByMedia(media: List<Media>, playbacksByMediaId: Map<Long, PlayBack>): Map<Long, PlayBack> {
    val mediaIds = media.map { it.id }
    // Keeps only the entries whose key is an id of the given media.
    return playbacksByMediaId.filterKeys { mediaId -> mediaId in mediaIds }
}

fun getTotalPlayedSeconds(mediaList: List<Media>, playbacksByMediaId: Map<Long, PlayBack>): Double {
    return mediaList.fold(0.0) { acc, media ->
        val totalDuration = media.duration.toDouble()
        val playback = playbacksByMediaId[media.id]
        // A finished-and-reset playback (highPoint equal to duration, currentPoint 0.0) counts in
        // full: duration 600 gives 600, else currentPoint or 0.0.
        val playedSeconds = playback?.highPoint?.takeIf { it == totalDuration && playback.currentPoint == 0.0 }
            ?: playback?.currentPoint ?: 0.0
        acc + playedSeconds
    }
}

fun Media.getRemainingTime(playbacks: Map<Long, PlayBack>): String {
    val duration = duration
    val playbackTime = playbacks[id]?.currentPoint ?: 0.0
    // The position is cut to whole seconds, and a negative remainder formats as "0 min".
    return formatDuration(duration - playbackTime.toLong())
}
