package app.downloads

import app.playback.PlayerViewModel
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User

/**
 * The app's player ([PlayerViewModel.play]) with the state to show it in and whether to start playing, as the
 * dashboard's resume (ResumePlaybackConsumer) calls it on the [Player] it holds.
 */
fun Player.play(
    queue: List<PlayerItem>, source: PlaylistBase, mediaId: Long, user: User, bookmarks: List<Any?>,
    downloads: Map<out Media, Int>?, playerStatus: PlayerStatus, autoPlay: Boolean,
) = (this as PlayerViewModel).play(queue, source, mediaId, user, bookmarks, downloads ?: emptyMap(), playerStatus, autoPlay)
