/*
 * Combines one value from each of eight reactive sources into a single PlayerViewState for the
 * episode player screen. Besides those values, apply reads the owning FeedPlayerViewModel's feed
 * item type, string provider, current state and preference store, and the chapter id held in a
 * shared Ref. Each of these is read at the moment of the call, so a change to one shows only when
 * a source next emits. Error and download media info keep their defaults.
 */
package app.episodes2

import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import app.downloads.PlayerState
import io.reactivex.rxjava3.functions.Function8
import kotlin.jvm.internal.Ref

internal class PlayerViewStateMapper(
    private val owner: FeedPlayerViewModel,
    private val feedItemId: String?,
    private val chapterIdRef: Ref.ObjectRef<Long?>,
) : Function8<Episode, User, List<Playlist>, PlayerState, Map<Long, Int>, AppConfig, List<Playlist>, SystemTheme, PlayerViewState> {

    override fun apply(
        episodeOrAdminPlaylist: Episode,
        user: User,
        userPlaylists: List<Playlist>,
        playerState: PlayerState,
        playbacksByMediaId: Map<Long, Int>,
        appConfig: AppConfig,
        playlist: List<Playlist>,
        systemTheme: SystemTheme
    ): PlayerViewState {
        val episode = episodeOrAdminPlaylist
        val dailyDosePlaylists = playlist

        val feedItemType = owner.feedItemType
        // Downloads are offered to active users, or to free users when the episode has chapters
        // open to them.
        val downloadsEnabled = user.isActive || episode.hasChaptersForFreeUsers(user)
        // The favourites playlist is the first user playlist titled with the provider's string for
        // 11, or null if none matches.
        val favorites = userPlaylists.firstOrNull { playlist ->
            playlist.title == owner.stringProvider.getString(11)
        }
        // The chapter is looked up only among those the user may access; the id is null when no
        // chapter matches the Ref or the chapter has no primary media.
        val autoPlayMediaId = episode.getChaptersForUser(user).firstOrNull { chapter ->
            chapter.id == chapterIdRef.element
        }?.media?.firstOrNull { media -> media.isPrimary }?.id
        // Carried over from the owner's current state rather than from any source.
        val logAmplitudeInitEvent = owner.value.logAmplitudeInitEvent

        val preferenceStore = owner.preferenceStore
        val appUiTheme =
            appConfig.getUiThemeFromConfig(
                uiMode = preferenceStore.uiMode.value,
                programType = episode.programType
            )

        val systemColors = systemTheme.systemColors
        // isLoading is set to false because every source has delivered a value by this point.
        return PlayerViewState(
            isLoading = false,
            episode = episode,
            feedItemType = feedItemType,
            feedItemId = feedItemId,
            playbacksByMediaId = playbacksByMediaId,
            user = user,
            playerState = playerState,
            downloadsEnabled = downloadsEnabled,
            userPlaylists = userPlaylists,
            appConfig = appConfig,
            favorites = favorites,
            autoPlayMediaId = autoPlayMediaId,
            logAmplitudeInitEvent = logAmplitudeInitEvent,
            dailyDosePlaylists = dailyDosePlaylists,
            episodeUiTheme = appUiTheme,
            systemColors = systemColors
        )
    }

}
