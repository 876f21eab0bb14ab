/*
 * Handles the errors of the autoplay stream (kind 0) and of the next-item lookup (kind 1), and
 * stores the playlist list for any other kind.
 */
package app.feed

import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.functions.Consumer
import app.logging.CrashReporter

public class ResultHandler(public val viewModel: PlaybackViewModel, public val kind: Int) : Consumer<Any> {
    override fun accept(obj: Any) {
        when (this.kind) {
            0 -> {
                obj as Throwable
                // Kind 0 terminates first and logs afterwards, with no message to the user.
                this.viewModel.terminate()
                CrashReporter.logger.e(obj)
            }
            1 -> {
                // The error is logged before the message is posted, and autoplay is terminated last.
                obj as Throwable
                CrashReporter.logger.e(obj)
                val userMessage = this.viewModel.errorHandler.toUserMessage(obj)
                PlaybackViewModel.postMessage(this.viewModel, userMessage)
                this.viewModel.terminate()
            }
            else -> {
                val playlists = obj as List<Playlist>
                val currentState = this.viewModel.value as PlaylistViewState
                // Favorites is the first playlist whose title equals the provider's string 11;
                // with no match it is null.
                val favoritesTitle = this.viewModel.stringProvider.getString(11)
                this.viewModel.setValue(currentState.copy(
                    playlists = playlists,
                    favorites = playlists.firstOrNull { it.title == favoritesTitle }
                ))
            }
        }
    }
}
