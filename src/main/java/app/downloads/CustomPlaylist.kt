/*
 * A playlist reference identified by ID that reports under the playlist analytics source and keeps
 * the data class's generated toString.
 */
package app.downloads

import app.feed2.AnalyticsSources

data class CustomPlaylist(val playlistId: String): PlaylistBase(AnalyticsSources.PLAYLIST)
