/*
 * Applies a subscription's emissions to the view model: type 0 replaces the UI state with the
 * emitted PlayerState, any other type treats the value as a Throwable.
 */
package app.playback

import app.downloads.PlayerState

class StateUpdateConsumer(
    @JvmField val owner: PlayerViewModel,
    @JvmField val type: Int,
) : vp.g_2<Any> {
    override fun accept(value: Any) {
        when (type) {
            0 -> {
                owner.updateUiState(value as PlayerState)
            }
            else -> {
                val e = value as Throwable
                vh.f_2.u()
                // The current state is kept except that the message is stored, details loading
                // stops and infoMessage is cleared.
                owner.updateUiState(
                    owner.state.copy(
                        error = e.message,
                        isLoadingDetails = false,
                        infoMessage = null,
                    )
                )
            }
        }
    }
}
