/*
 * Builds a work object from the navigation and playlist state by mode and hands it to a
 * dispatcher; only mode 0 bundles both states into one task.
 */
package app.layout

import app.dispatch.ItemDispatcher
import app.dispatch.LambdaDispatcher2
import app.dispatch.PlaylistRefresh
import app.dispatch.ScopeLauncher
import app.dispatch8.NavigationState
import app.episode.ui.BackgroundTask
import app.ui.PlaylistPanel
import gu.b0_2
import gu.e0_2

// mode selects which of the three suspending handlers runs on the state
class ContentLoadingJob(
    val navigationState: NavigationState,
    val playlistState: PlaylistState,
    val mode: Int
) {

    suspend operator fun invoke(scope: b0_2) {
        val f = this.navigationState
        val f2 = this.playlistState
        // Any value other than 0 or 1, negatives included, takes the else branch.
        when (this.mode) {
            0 -> {
                e0_2.j(BackgroundTask(f, f2, null, 1))
            }
            1 -> {
                ScopeLauncher.c(f, PlaylistRefresh(f2, null, 3))
            }
            else -> {
                // Both StateCallback objects wrap the same playlist state and differ only by 0 and
                // 1.
                ItemDispatcher.d(
                    f, PlaylistPanel(f2, 3),
                    StateCallback(f2, 0), StateCallback(f2, 1),
                    LambdaDispatcher2(f2, 27)
                )
            }
        }
    }
}
