package app.search

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.User

/**
 * A plain class rather than a data class, so there is no generated equals or copy. Its collections
 * are mutable.
 */
class SearchState(
    val user: User,
    val playbacksByMediaId: MutableMap<String, MediaPlaybackStatus>,
    val playerState: PlayerState,
    val userPlaylists: MutableList<Playlist>,
    val downloads: MutableList<MediaPlaybackStatus>,
    val searchAccountCallouts: MutableList<AccountCallout>,
    val searchAccountCalloutViews: AccountCalloutViews,
    val recentSearches: MutableList<Any?>
)
