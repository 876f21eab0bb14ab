/*
 * A navigation destination for a built-in playlist, chosen by its PlaylistType label.
 */
package library

import com.lansano.rap.em.app.api.entities.PlaylistType
import navigation.Channels

data class PlaylistDetails(
    val label: PlaylistType
) : Channels()
