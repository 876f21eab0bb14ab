/*
 * Launches a ContinueListeningContent block in the given scope for each message String, passing
 * the snackbar state, the text and a block kind derived from kind.
 */
package app.dispatch2

import app.sheet.t5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackbarMessageHandler(
    private val scope: CoroutineScope,
    private val snackbarState: t5_2,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(message: Any?): Any {
        val text = message as String
        // Handler kinds from 6 on map to block kinds shifted by one.
        val dispatchKind = when (kind) {
            in 0..5 -> kind
            // Handler kind 7 gives block kind 8; negative kinds and kinds above 8 give 10.
            6 -> 7
            7 -> 8
            8 -> 9
            else -> 10
        }
        scope.launch(block = ContinueListeningContent(snackbarState, text, null, dispatchKind))
        return Unit
    }
}
