/*
 * Reduces player state to the pair MainScreenHandler.apply reads: the visibility and a flag. The
 * flag is true only when the player is not HIDDEN and is fullscreen, so HIDDEN with isFullScreen
 * true gives false.
 */
package app.ui5

import io.reactivex.rxjava3.functions.Function
import app.downloads.PlayerState
import app.downloads.PlayerStatus

object UiStateMapper : Function<PlayerState, Pair<PlayerStatus, Boolean>> {
    override fun apply(input: PlayerState): Pair<PlayerStatus, Boolean> {
        val state = input

        return Pair(
            state.playerVisibility,
            state.let { st ->
                (st.playerVisibility != PlayerStatus.HIDDEN) && st.isFullScreen
            }
        )
    }
}
