package app.search

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AccountCallout
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import download.DownloadInfo
import com.lansano.rap.em.app.api.entities.User

/**
 * A plain class rather than a data class, so there is no generated equals or copy.
 */
class SearchState(
    val user: User,
    val playbacksByMediaId: Map<Long, PlayBack>,
    val playerState: PlayerState,
    val userPlaylists: List<Playlist>,
    val downloads: List<DownloadInfo>,
    val searchAccountCallouts: List<AccountCallout>,
    val searchAccountCalloutViews: AccountCalloutViews,
    val recentSearches: List<String>
)
