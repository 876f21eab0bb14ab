package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.lowered.colorOf

/**
 * The download dialog's body: a progress bar, moving on its own while [visible] holds (the download waits) and
 * otherwise at [progress], over [statusText] in [color].
 */
class StyledContent(
    private val color: Long,
    private val visible: MutableState<Boolean>,
    private val progress: MutableState<Float>,
    private val statusText: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        Column {
            if (visible.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            } else {
                LinearProgressIndicator(progress = { progress.value }, modifier = Modifier.fillMaxWidth())
            }
            Text(text = statusText.value, color = colorOf(color), modifier = Modifier.padding(top = 16.dp))
        }
    }
}
