/*
 * Turns RxJava results into login state updates, taking its branch from the mode fixed at
 * construction. The theme branch copies the login theme and colours into the view state and clears
 * isLoadingTheme; the error branch logs, clears isLoading and queues an error event.
 */
package app.login

import androidx.lifecycle.viewModelScope
import com.lansano.rap.em.app.api.entities.ErrorResponse
import com.lansano.rap.em.app.api.entities.SystemTheme
import io.reactivex.rxjava3.functions.Consumer as ObjectConsumer
import kotlinx.coroutines.launch
import timber.log.Timber

/** Mode 0 applies a loaded [SystemTheme]; any other mode handles a [Throwable]. */
internal class LoginStateConsumer(
    private val viewModel: LoginViewModel,
    private val mode: Int
) : ObjectConsumer<Any> {

    override fun accept(value: Any) {
        when (mode) {
            0 -> {
                val theme = value as SystemTheme
                viewModel.setValue(viewModel.value.copy(
                    isLoadingTheme = false,
                    loginTheme = theme.loginTheme,
                    systemColors = theme.systemColors
                ))
            }
            else -> {
                val throwable = value as Throwable
                Timber.e(throwable)
                val result = viewModel.errorHandler.mapError(throwable, ErrorResponse::class)
                val networkError = result.payload
                // Uses the parsed error body's message when present, else the mapper's own
                // message.
                val message = networkError?.message ?: result.message
                viewModel.setValue(viewModel.value.copy(
                    isLoading = false
                ))

                // accept cannot suspend, so the channel send runs in a coroutine on the view model
                // scope.
                viewModel.viewModelScope.launch {
                    viewModel.stateFlow.send(
                        ShowErrorMessageEvent(message)
                    )
                }
            }
        }
    }
}
