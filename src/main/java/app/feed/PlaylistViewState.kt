/*
 * Gathers a playlist view's whole state in one value: the player state, the playlists and
 * favorites, download info keyed by string, the autoplay state, colors, the template, the config
 * and the user. Only error and isPlaylistSelectable have defaults, null and false; every other
 * field must be given.
 */
package app.feed

import app.autoplay.AutoplayState
import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.WebViewTemplate
import download.DownloadInfo

data class PlaylistViewState(
    val playerState: PlayerState,
    val playlists: List<Playlist>,
    val favorites: Playlist?,
    val error: String? = null,
    val isPlaylistSelectable: Boolean = false,
    val systemColors: SystemColors?,
    val autoplayState: AutoplayState,
    val user: User?,
    val template: WebViewTemplate?,
    val episodeConfig: ProgramTypeConfigData?,
    val downloads: Map<String, DownloadInfo>,
    val isCreatorDetailsCollapsed: Boolean
)
