/*
 * A navigation destination for one custom playlist, keyed by its id and compared by value.
 */
package library

import navigation.Channels

data class CustomPlaylistDetails(
    val playlistId: String
) : Channels()
