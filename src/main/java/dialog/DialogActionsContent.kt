package dialog

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.dispatch3.DownloadButtonLabel
import compose.lowered.callComposable
import compose.lowered.lambdaOf
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The download dialog's cancel action (kind 1, the one its dismiss-button slot shows): a text button, labelled in
 * [style] (DownloadButtonLabel variant 0), that cancels the download ([onCancel]) and closes the dialog ([onClose]).
 */
class DialogActionsContent(
    private val onCancel: Function0<*>,
    private val onClose: Function0<*>,
    private val style: TextStyle,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        callComposable(composer as Composer, 0) {
            TextButton(onClick = { onCancel(); onClose() }, content = lambdaOf<@Composable RowScope.() -> Unit>(DownloadButtonLabel(style, 0)))
        }
        return Unit
    }
}
