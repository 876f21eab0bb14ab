/*
 * Builds the downloads-playlist ViewState from one set of values emitted by the six sources
 * combined in DownloadsLoader. It uses the media ids and media info captured when the combiner was
 * created.
 */
package playlist.ui

import app.functional.SixArgFunction
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.Episode
import download.DownloadMediaInfo
import download.buildDownloadChapters

/** Combines the observed sources into the state of the downloads playlist. */
class ViewStateCombiner(
    val mediaIds: ArrayList<Long>,
    val mediaInfos: ArrayList<DownloadMediaInfo>,
    val presenter: PlaylistPresenter,
    val downloadInfoList: List<*>?
) : SixArgFunction {
    /**
     * Argument positions follow the source order in DownloadsLoader: episodes, playlists,
     * playbacks, user, config and system theme; reordering the sources there causes a
     * ClassCastException here.
     */
    override fun apply(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?): ViewState {
        val downloadedEpisodes = p0 as List<*>
        val allPlaylists = p1 as List<*>
        val playbacksByMediaId = p2 as Map<*, *>
        val user = p3 as User
        val appConfig = p4 as AppConfig
        val systemTheme = p5 as SystemTheme
        // Loading ends and error is cleared, while playerState stays at its default. favorites is
        // the first playlist whose title equals string 11, or null when none matches.
        return ViewState(
            PlaylistType.DOWNLOADS,
            false,
            null,
            Playlist.createDownloadsPlaylist((downloadedEpisodes as List<Episode>).buildDownloadChapters(mediaIds, user, mediaInfos), user.id),
            playbacksByMediaId,
            user,
            playlistTitle = presenter.currentState.playlistTitle,
            downloads = downloadInfoList,
            playlists = allPlaylists,
            favorites = allPlaylists.firstOrNull { (it as Playlist).title == presenter.stringProvider.getString(11) } as Playlist?,
            appConfig = appConfig,
            uiThemeMap = appConfig.getUiThemeMapFromConfig(presenter.preferenceStore.uiMode.value),
            systemColors = systemTheme.systemColors,
            libraryTheme = systemTheme.libraryTheme
        )
    }
}
