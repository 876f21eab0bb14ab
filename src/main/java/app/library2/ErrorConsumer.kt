/*
 * Rx error callback for PlaylistsViewModel that turns a Throwable into snackbar events on the view
 * model's channel, choosing its behavior by the type passed at construction.
 */
package app.library2

import androidx.lifecycle.viewModelScope
import app.logging.CrashReporter
import com.lansano.rap.em.app.api.entities.ErrorResponse
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch

class ErrorConsumer(
  private val viewModel: PlaylistsViewModel,
  private val type: Int,
) : Consumer<Throwable> {

  override fun accept(t: Throwable) {
    when (type) {
      // Type 0 logs the error, maps it to a message and sends an error snackbar followed by
      // Dismiss.
      0 -> {
        CrashReporter.logger.e(t)
        val message = viewModel.errorHandler.mapError(t, ErrorResponse::class).message
        // With the channel's default capacity, send suspends until the UI collects, so it runs in
        // a coroutine rather than blocking accept.
        viewModel.viewModelScope.launch {
          viewModel.channel.send(ShowErrorSnackBar(message))
          viewModel.channel.send(Dismiss)
        }
      }
      else -> {
        // Other types show only IllegalArgumentException to the user, with string 16 and no
        // Dismiss; anything else is just logged.
        if (t is IllegalArgumentException) {
          val message = viewModel.stringProvider.getString(16)
          viewModel.viewModelScope.launch {
            viewModel.channel.send(ShowErrorSnackBar(message))
          }
        } else {
          CrashReporter.logger.e(t)
        }
      }
    }
  }

}
