package app.dispatch2

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block that SnackbarMessageHandler launches, written from its call: shows [text] in the snackbar host. (The
 * handler's other kinds, other screens' messages, launch it the same way.)
 */
class ContinueListeningContent(
    private val snackbarState: SnackbarHostState,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarState.showSnackbar(text)
    }
}
