/*
 * Rx result callback for PlaylistsViewModel. Type 0 treats any value as success and sends a
 * success snackbar, then Dismiss. Other types treat the value as an error, which is logged, mapped
 * to a message and shown before Dismiss.
 */
package app.library2

import androidx.lifecycle.viewModelScope
import app.logging.CrashReporter
import com.lansano.rap.em.app.api.entities.ErrorResponse
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch

class ResultConsumer(
  private val viewModel: PlaylistsViewModel,
  private val type: Int,
) : Consumer<Any> {

  override fun accept(t: Any) {
    when (type) {
      0 -> {
        viewModel.viewModelScope.launch {
          viewModel.channel.send(ShowSuccessSnackBar)
          viewModel.channel.send(Dismiss)
        }
      }
      else -> {
        // Non-zero types require t to be a Throwable, since any other value makes this cast throw
        // ClassCastException.
        CrashReporter.logger.e(t as Throwable)
        val message = viewModel.errorHandler.mapError(t as Throwable, ErrorResponse::class).message
        viewModel.viewModelScope.launch {
          viewModel.channel.send(ShowErrorSnackBar(message))
          viewModel.channel.send(Dismiss)
        }
      }
    }
  }

}
