package app.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.di.AnalyticsTracker
import app.insets.WindowInsets2
import app.ui.base.StatefulViewModel
import app.ui.base.collectValue

/** A view model's screen under an invented holder. */
object ViewModelScreen {
    /**
     * Shows [content] with the view model's state, recomposed with each new one, and no insets (the view-state
     * service gives none yet).
     */
    @Composable
    fun <S : Any> show(viewModel: StatefulViewModel<S>, viewStateService: AnalyticsTracker, content: @Composable (S, WindowInsets2) -> Unit) {
        val state by viewModel.collectValue()
        content(state, WindowInsets2())
    }
}
