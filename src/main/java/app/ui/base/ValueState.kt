package app.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** The view model's value as Compose state, following its [StatefulViewModel.valueSubject] while composed. */
@Composable
fun <T : Any> StatefulViewModel<T>.collectValue(): State<T> {
    val state = remember(this) { mutableStateOf(value) }
    DisposableEffect(this) {
        val subscription = valueSubject.subscribe { state.value = it }
        onDispose { subscription.dispose() }
    }
    return state
}
