/*
 * Holds one immutable snapshot of the player's state: playback status, queued items, casting,
 * downloads, visibility and the episode being played. Changes are made by copying the data class,
 * and each new instance recomputes the current chapter and media from currentEpisode and mediaId,
 * so those fields can never drift out of step with the ID.
 */
package app.downloads

import androidx.media3.common.MediaItem
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.User

/**
 * With the default mediaId of 0L, or any ID that matches no media in currentEpisode,
 * currentChapter and currentMedia stay null and isVideo is false.
 */
data class PlayerState(
    val error: String? = null,
    val isLoadingDetails: Boolean = false,
    val playerItems: List<PlayerItem> = emptyList(),
    val mediaId: Long = 0L,
    val currentEpisode: Episode? = null,
    val playbackState: PlaybackState = PlaybackState.BUFFERING,
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false,
    val isSeekable: Boolean = false,
    val playbackSpeed: Float = 1f,
    val playerVisibility: PlayerStatus = PlayerStatus.HIDDEN,
    val user: User? = null,
    val playbacksByMediaId: Map<Long, PlayBack> = emptyMap(),
    val isCasting: Boolean = false,
    val downloadStates: Map<Long, download.DownloadInfo>? = emptyMap(),
    val currentPoint: Double = 0.0,
    val isFullScreen: Boolean = false,
    val videoOrientation: VideoOrientation = VideoOrientation.LANDSCAPE,
    val isPlaybackUserInitiated: Boolean = true,
    val currentEpisodeId: String? = null,
    val castingContextIsNull: Boolean = false,
    val isAutoPlayOverlayVisible: Boolean = false,
    val mediaControllerIsReady: Boolean = false,
    val mediaItems: List<MediaItem> = emptyList(),
    val verticalMediaItems: List<MediaItem> = emptyList(),
    val playlistTitle:String?= null,
    val mediaContentSource: PlaylistBase? = null,
    val groupKey: String? = null,
    val persistsAcrossReset: Boolean = false,
    val shouldShowSplash: Boolean = false,
    val didFinishTheEpisode: Boolean = false,
) {
    /**
     * Takes the first chapter whose media list holds an item whose id equals mediaId, and is null
     * when there is no episode, no chapters or no match.
     */
    val currentChapter: FullChapter? = currentEpisode?.chapters?.find { chapter ->
        chapter.media.any { media -> media.id == mediaId }
    }
    /**
     * The media is searched only inside the chapter already found, so currentMedia always belongs
     * to currentChapter, and the first match wins if IDs repeat.
     */
    val currentMedia: FullMedia? = currentChapter?.media?.find { media -> media.id == mediaId }
    /**
     * This is true only when the media type is exactly the lowercase string "video", and false
     * when currentMedia is null.
     */
    val isVideo: Boolean
        get() = currentMedia?.type == "video"
}
