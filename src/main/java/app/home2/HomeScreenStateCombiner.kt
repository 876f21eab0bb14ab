/*
 * Merges seven home-screen sources into one HomeContent and turns a download list into a map keyed
 * by episode id; neither method keeps state.
 */
package app.home2

import app.downloads.PlayerState
import app.functional.ObjectFunction
import app.functional.SevenArgFunction
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

object HomeScreenStateCombiner :
    SevenArgFunction<List<*>, User, Map<Long, PlayBack>, List<Playlist>, Map<String, DownloadInfo>, PlayerState, AppConfig, HomeContent>,
    ObjectFunction<List<DownloadInfo>, Map<String, DownloadInfo>> {

    override fun combine(
        episodes: List<*>,
        user: User,
        playbacksByMediaId: Map<Long, PlayBack>,
        playlists: List<Playlist>,
        downloads: Map<String, DownloadInfo>,
        playerState: PlayerState,
        appConfig: AppConfig
    ): HomeContent {
        // Arguments go to the constructor in its own order, so player state comes before playlists
        // here.
        return HomeContent(user, episodes, playbacksByMediaId, playerState, playlists, downloads, appConfig)
    }

    // Indexes the downloads by the id of their episode.
    override fun apply(t: List<DownloadInfo>): Map<String, DownloadInfo> {
        // When two downloads share an episode id the later one wins; an empty list gives an empty
        // map.
        return t.associateBy { it.episode.id }
    }
}
