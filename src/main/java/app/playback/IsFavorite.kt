/*
 * State carrying the favorites playlist; PlaylistUpdater removes the chapter from it.
 */
package app.playback

import com.lansano.rap.em.app.api.entities.Playlist

internal data class IsFavorite(val favoritesPlaylist: Playlist) : BaseState()
