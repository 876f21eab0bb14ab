/*
 * Builds the home screen state from seven combined inputs and patches playback progress into the
 * view model's stored state. The method a derives feed items from the episodes and the user, and
 * finds the favorites playlist. The method accept replaces only playbacksByMediaId on stateHolder
 * and leaves the other fields as they were.
 */
package app.feed3

import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toFeedItem
import app.feed2.fromFeedItem
import app.downloads.PlayerState

class HomeStateCombiner(private val viewModel: HomeViewModel) :
    vp.l<SystemTheme, List<Episode>, User, AppConfig, List<Playlist>, Map<String, UiDownload>, PlayerState, HomeViewState>,
    vp.g_2<Map<Long, PlayBack>> {
    override fun a(
        systemTheme: SystemTheme,
        episodes: List<Episode>,
        user: User,
        appConfig: AppConfig,
        playlists: List<Playlist>,
        downloads: Map<String, UiDownload>,
        playerState: PlayerState,
    ): HomeViewState {
        val systemColors = systemTheme.systemColors

        // One feed item per episode, in the same order, each adjusted for the given user.
        val feedItems = episodes.map {
            it.toFeedItem().fromFeedItem(user)
        }

        // Favorites playlist is matched by its localized title.
        val favorites = playlists.firstOrNull {
            // favorites is null when no title matches; with several matches, the first in list
            // order wins.
            it.title == viewModel.stringProvider.getString(11)
        }

        // playbacksByMediaId is not passed, so this result carries DEFAULT_PLAYBACKS; isLoading is
        // always false here.
        return HomeViewState(
            appConfig = appConfig,
            favorites = favorites,
            systemColors = systemColors,
            user = user,
            episodes = episodes,
            feedItems = feedItems,
            playlists = playlists,
            playerState = playerState,
            downloads = downloads,
            isLoading = false,
        )
    }

    override fun accept(playbacks: Map<Long, PlayBack>) {
        val stateHolder = viewModel.stateHolder
        stateHolder.value = stateHolder.value.copy(
            playbacksByMediaId = playbacks,
        )
    }
}
