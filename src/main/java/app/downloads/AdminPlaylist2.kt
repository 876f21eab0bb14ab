/*
 * A playlist reference identified by ID that reports under the playlist analytics source; its
 * toString prints "AdminPlaylist" rather than the class name.
 */
package app.downloads

import app.feed2.AnalyticsSources

data class AdminPlaylist2(val playlistId: String): PlaylistBase(AnalyticsSources.PLAYLIST) {
    override fun toString(): String = "AdminPlaylist(playlistId=$playlistId)"
}
