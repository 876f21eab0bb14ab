package screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.di.AnalyticsTracker
import app.insets.WindowInsets2
import app.ui.base.StatefulViewModel
import app.ui.base.collectValue
import app.ui.color.rememberHexColor
import compose.lowered.callComposable
import compose.lowered.callComposableValue
import compose.lowered.lambdaOf
import compose.lowered.packed

/** The screens' state host and colour helper, which no version declares, written from their calls. */
object AudioManagers {
    /**
     * Shows [content] with the view model's state, recomposed with each new one, and the activity's system insets
     * (the view-state service's).
     */
    @JvmStatic fun ViewStateHost(viewModel: StatefulViewModel<*>, viewStateService: AnalyticsTracker, content: Function4<*, *, *, *, *>, composer: Composer, changed: Int) {
        val body = lambdaOf<@Composable (Any?, WindowInsets2) -> Unit>(content)
        callComposable(composer, 0) {
            @Suppress("UNCHECKED_CAST")
            val state = (viewModel as StatefulViewModel<Any>).collectValue()
            val insets = remember(viewStateService) { mutableStateOf(viewStateService.insetsSubject.value?.systemInsets ?: WindowInsets2()) }
            DisposableEffect(viewStateService) {
                val subscription = viewStateService.insetsSubject.subscribe { insets.value = it.systemInsets }
                onDispose { subscription.dispose() }
            }
            body(state.value, insets.value)
        }
    }

    /** The colour a hex string names (packed), remembered per string; Unspecified when it names none. */
    @JvmStatic fun rememberColor(hex: String?, composer: Composer): Long =
        callComposableValue(composer) { rememberHexColor(hex) }.packed()
}
