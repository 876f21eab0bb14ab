/*
 * Holds everything the episode player screen renders, with defaults that describe a loading state
 * built on a placeholder episode and user. A few values are derived once, when the object is
 * built. A static helper replaces only the favourites playlist, driven by a bit mask.
 */
package app.episodes2

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadMediaInfo
import download.matchEpisodeMedia

data class PlayerViewState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val episode: Episode? = Episode.placeholder,
    val feedItemType: String = "none",
    val feedItemId: String? = null,
    val playbacksByMediaId: Map<Long, Int> = emptyMap(),
    val user: User? = User.placeHolder,
    val playerState: PlayerState = PlayerState(),
    val downloadsEnabled: Boolean = false,
    val downloadMediaInfo: List<DownloadMediaInfo> = emptyList(),
    val userPlaylists: List<Playlist> = emptyList(),
    val appConfig: AppConfig = AppConfig(),
    val favorites: Playlist? = null,
    val autoPlayMediaId: Long? = null,
    val logAmplitudeInitEvent: Boolean = true,
    val dailyDosePlaylists: List<Playlist> = emptyList(),
    val episodeUiTheme: AppUiTheme = AppUiTheme(),
    val systemColors: SystemColors? = null,
) {
    /**
     * Null without a user; a null episode matches against an empty media list.
     */
    internal val downloadStatus: Int? =
        if (user == null) null
        else downloadMediaInfo.matchEpisodeMedia(
            mediaList = episode?.getMediaForUser(user).orEmpty()
        )

    /**
     * An "hd" program is looked up in the video map and any other type in the audio map, so a null
     * episode looks up a null key.
     */
    internal val programTypeConfig =
        if (episode?.programType == "hd") appConfig.videoConfigMap[episode.programType]
        else appConfig.audioConfigMap[episode?.programType]

    /**
     * True when every episode chapter id is in favourites, e.g. favourites [1,2,3] with episode
     * [2,3] gives true and with [2,4] gives false; an episode with no chapters gives true.
     */
    internal val playlistHasAllChapters =
        if (episode == null || favorites == null) false
        else favorites.chapters.map { chapter -> chapter.id }
            .containsAll(episode.chapters.map { chapter -> chapter.id })

    internal val isUserActive: Boolean = user?.isActive == true

    /**
     * Throws IllegalArgumentException when user is null.
     */
    internal fun requireUser(): User = requireNotNull(user)

    /**
     * Only the favorites and default arguments are used: favorites is replaced when bit 12 of
     * default is clear, and the state is returned unchanged when it is set.
     */
    companion object {
        /** copy with its $default mask, as the episode screen's handler calls it: only the favourites (bit 12) change. */
        @JvmStatic fun copyWith(
            state: PlayerViewState, isLoading: Boolean, error: String?, episode: Any?, feedItemType: Any?, feedItemId: Any?,
            favorites: Playlist?, default: Int,
        ): PlayerViewState = if (default and (1 shl 12) == 0) state.copy(favorites = favorites) else state
    }
}
