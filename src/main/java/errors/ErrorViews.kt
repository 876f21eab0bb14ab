package errors

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.lowered.callComposable
import compose.lowered.colorOf

/** The app's error card under an invented holder. */
object ErrorViews {
    /** A card with [title] and [message] and a button, labelled [buttonText] in [tint], that runs [onRetry]. */
    @JvmStatic fun errorCard(
        modifier: Modifier, title: String, message: String, buttonText: String, tint: Long, onRetry: () -> Unit,
        composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        Card(modifier = modifier) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = title)
                Text(text = message)
                TextButton(onClick = onRetry) { Text(text = buttonText, color = colorOf(tint)) }
            }
        }
    }
}
