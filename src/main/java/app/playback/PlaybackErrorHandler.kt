package app.playback

import app.callback.ErrorChannel
import app.log.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

/**
 * index selects the message: 0 for the downloads playlist, any other value for the missing
 * episodes case.
 */
class PlaybackErrorHandler(
    private val callback: ErrorChannel,
    private val index: Int
) : Consumer<Throwable> {

    /**
     * The received throwable is not forwarded; the callback gets a new exception with a fixed
     * message.
     */
    override fun accept(throwable: Throwable) {
        when (index) {
            0 -> {
                CrashReporter.logError()
                callback.onError(
                    Exception("Unable to fetch downloads playlist in EmPlaybackPreparer")
                )
            }
            else -> {
                CrashReporter.logError()
                callback.onError(
                    Exception("No episodes or admin playlists found.")
                )
            }
        }
    }
}
