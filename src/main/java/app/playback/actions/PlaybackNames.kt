package app.playback.actions

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus

// The playback helpers above under the names the row library (app/feed/ui/ScreenRenderer.kt) calls them by.

/** getEpisodePlaybackStatus */
fun feedItemPlaybackStatus(episodeId: String, mediaList: List<Media>, playerState: PlayerState?): PlayBackStatus =
    getEpisodePlaybackStatus(episodeId, mediaList, playerState)

/** Media.getPlaybackStatus */
fun mediaPlaybackStatus(media: Media, playerState: PlayerState): PlayBackStatus = media.getPlaybackStatus(playerState)

/** filterPlaybacksByMedia */
fun playbacksFor(media: List<Media>, playbacksByMediaId: Map<Long, PlayBack>): Map<Long, PlayBack> =
    filterPlaybacksByMedia(media, playbacksByMediaId)

/** getTotalPlayedSeconds */
fun listenedDuration(mediaList: List<Media>, playbacksByMediaId: Map<Long, PlayBack>): Double =
    getTotalPlayedSeconds(mediaList, playbacksByMediaId)

/** Media.getRemainingTime */
fun remainingTime(media: Media, playbacks: Map<Long, PlayBack>): String = media.getRemainingTime(playbacks)

/** The helpers above under the holder the episode screen calls them by. */
object PlaybackHelpers {
    /** filterPlaybacksByMedia */
    @JvmStatic fun filterEnabledKeys(media: List<Media>, playbacksByMediaId: Map<Long, PlayBack>): Map<Long, PlayBack> =
        filterPlaybacksByMedia(media, playbacksByMediaId)
    /** [formatDuration] of [seconds] ("1 hr 31 min"), as the video list calls it. */
    @JvmStatic fun formatDuration(seconds: Long): String = app.playback.actions.formatDuration(seconds)
}
