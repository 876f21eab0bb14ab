/*
 * Fails the caller's future with a message chosen by index. Index 0 sets the downloads playlist
 * message, and any other value sets the message about missing episodes or admin playlists.
 */
package app.playback

import com.google.common.util.concurrent.SettableFuture
import io.reactivex.rxjava3.functions.Consumer

class PlaybackErrorHandler(
    private val callback: SettableFuture<List<androidx.media3.common.MediaItem>>,
    private val index: Int
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        when (index) {
            0 -> {
                callback.setException(
                    Exception("Unable to fetch downloads playlist in EmPlaybackPreparer")
                )
            }
            else -> {
                callback.setException(
                    Exception("No episodes or admin playlists found.")
                )
            }
        }
    }
}
