package app.dispatch3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.callbacks.CallbackLambda
import app.defaults.DownloadViewModel
import app.defaults.ViewState
import app.insets.WindowInsets2
import app.util4.sizeUnitIndex

/**
 * The download dialog's content over its view state: kind 0 of the R8 group FeedScreenLambda, moved here (its other
 * kinds are the content of other screens, whose classes this build does not hold, and stay out with it). content is
 * the media ids, payload the dismiss callback and extra the view model.
 */
@Suppress("UNCHECKED_CAST")
class StatsCardLambda(
    @JvmField val content: Any?,
    @JvmField val payload: Function<*>,
    @JvmField val extra: Any?
) {
    @Composable
    operator fun invoke(state: Any?, insets: WindowInsets2) {
        val viewState = state as ViewState
        val viewModel = extra as DownloadViewModel
        val color = e2.p_2.c(sizeUnitIndex)
        val modifier = androidx.compose.foundation.layout.a_2.n(x1.q_2.a, 24.0f, 0.0f, 2)
        // For case 0, content carries the LongArray and extra the view model, matching the
        // general constructor.
        val ls = content as LongArray
        val onDismiss = payload as () -> Unit

        // Keyed on the callback so the wrapper keeps its identity across recompositions
        // and is rebuilt only when onDismiss changes.
        val onConfirm = remember(onDismiss) { CallbackLambda(1, onDismiss) }
        val onCancelDownload = remember(viewModel) { { viewModel.cancelDownload() } }

        PostStatsPanel.drawStatsCard(modifier, color, viewState, ls, onConfirm, onCancelDownload)
    }
}
