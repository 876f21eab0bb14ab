/*
 * State carrying the favorites playlist; PlaylistUpdater adds the found chapter to it.
 */
package app.playback

import com.lansano.rap.em.app.api.entities.Playlist

internal data class IsNotFavorite(val favoritesPlaylist: Playlist) : BaseState()
