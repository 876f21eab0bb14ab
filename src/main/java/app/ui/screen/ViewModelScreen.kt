package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.ui.base.StatefulViewModel
import app.ui.base.collectValue
import app.ui.events.ScreenEventHandler

/** Shows [content] with the view model's state and recomposes it with each new one. */
@Composable
fun <S : Any> ViewModelScreen(viewModel: StatefulViewModel<S>, eventHandler: ScreenEventHandler, content: @Composable (S) -> Unit) {
    val state by viewModel.collectValue()
    content(state)
}
