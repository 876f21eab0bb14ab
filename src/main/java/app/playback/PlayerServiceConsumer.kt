/*
 * Applies RxJava emissions to the player service's media session, with a fixed flag choosing how
 * each emitted value is cast and used.
 */
package app.playback

import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import app.downloads.PlaybackSpeed
import com.lansano.rap.em.app.player.PlayerService
import io.reactivex.rxjava3.functions.Consumer

// Flag 0 hands a new player to the media session; any other flag rebuilds the session's custom layout.
internal class PlayerServiceConsumer(private val service: PlayerService, val flag: Int) :
    Consumer<Any> {

    override fun accept(t: Any) {
        when (flag) {
            0 -> {
                val player = t as Player
                if (service.mediaSession.player != player) {
                    service.mediaSession.player = player
                }
            }
            else -> {
                // Any other flag expects a Pair of favorite state and playback speed; a value of
                // another type fails the cast with an exception.
                val (isFavorite, speed) = t as Pair<Boolean, PlaybackSpeed>
                val mediaSession = service.mediaSession
                val buttons = service.playbackPreparer.buildCommandButtons(speed, isFavorite) as List<CommandButton>
                mediaSession.setCustomLayout(buttons)
            }
        }
    }
}
