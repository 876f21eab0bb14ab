package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import app.di.AnalyticsTracker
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
