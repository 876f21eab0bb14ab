package app.player

import app.downloads.PlayerItem
import app.downloads.PlaylistBase
import app.playback.PlaybackController
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User

/** Starts playback of a built queue on the app's player controller. */
object Channels {

    @JvmStatic
    @JvmOverloads
    fun startPlayback(
        controller: PlaybackController,
        queue: List<PlayerItem>,
        source: PlaylistBase,
        mediaId: Long,
        user: User,
        bookmarks: List<Any?>,
        downloads: Map<out Media, Int> = emptyMap()
    ) = controller.play(queue, source, mediaId, user, bookmarks, downloads)

    /** [startPlayback] on the app's player (a [PlaybackController]), as the video tab calls it. */
    @JvmStatic
    fun sendEpisode(
        player: app.downloads.Player, queue: List<PlayerItem>, source: PlaylistBase, mediaId: Long, user: User,
        bookmarks: List<Any?>, downloads: Map<out Media, Int>?,
    ) = startPlayback(player as PlaybackController, queue, source, mediaId, user, bookmarks, downloads ?: emptyMap())
}
