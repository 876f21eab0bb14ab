package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import app.di.AnalyticsTracker
import app.di.ViewInsets
import app.insets.WindowInsets2
import app.ui.base.StatefulViewModel

/**
 * Shows [content] with the view model's current state and recomposes it with each new one. The
 * view-state service has no members yet (its insets come with the activity), so it is only taken [G].
 */
@Composable
fun <S : Any> ViewStateScreen(
    viewModel: StatefulViewModel<S>,
    viewStateService: AnalyticsTracker,
    content: @Composable (S) -> Unit
) {
    val state by produceState(viewModel.value, viewModel) {
        val subscription = viewModel.valueSubject.subscribe { value = it }
        awaitDispose { subscription.dispose() }
    }
    content(state)
}

/**
 * Shows [content] with the view model's current state and the screen's insets (the activity's, from the view-state
 * service): the system bars' on top and sides, and at the bottom the system bar's with the bottom navigation's and
 * the mini player's space.
 */
@Composable
fun <S : Any> ViewStateScreen(
    viewModel: StatefulViewModel<S>,
    viewStateService: AnalyticsTracker,
    content: @Composable (S, WindowInsets2) -> Unit
) {
    val insets by produceState(screenInsets(viewStateService.insetsSubject.value), viewStateService) {
        val subscription = viewStateService.insetsSubject.subscribe { value = screenInsets(it) }
        awaitDispose { subscription.dispose() }
    }
    ViewStateScreen(viewModel, viewStateService) { state -> content(state, insets) }
}

private fun screenInsets(insets: ViewInsets?): WindowInsets2 {
    if (insets == null) return WindowInsets2()
    val system = insets.systemInsets
    return WindowInsets2(
        top = system.top, right = system.right, left = system.left,
        bottom = system.bottom + insets.appInsets.bottom + insets.playerInsets.bottom,
    )
}
