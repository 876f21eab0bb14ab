/*
 * Holds the combined inputs of the home screen in one object; as a plain class, two instances are
 * equal only when they are the same object.
 */
package app.home2

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

class HomeContent(
    val user: User,
    val episodes: List<*>,
    val playbacksByMediaId: Map<Long, PlayBack>,
    val playerState: PlayerState,
    val userPlaylists: List<Playlist>,
    val downloads: Map<String, DownloadInfo>,
    val appConfig: AppConfig
)
