package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lansano.rap.em.app.R
import compose.lowered.callComposable

/** The error state that a screen shows in place of its content, which no version declares, written from its call. */
object ErrorStateHost {
    /**
     * ErrorStateText(modifier, title, message): the title and message (by default the app's own "something went wrong"
     * wording), centred. `default` bits 0 modifier, 1 title, 2 message.
     */
    @JvmStatic fun ErrorStateText(modifier: Modifier?, title: String?, message: String?, composer: Composer, changed: Int, default: Int) {
        fun has(bit: Int) = default and (1 shl bit) == 0
        callComposable(composer, 0) {
            Column((if (has(0)) modifier!! else Modifier).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(if (has(1)) title.orEmpty() else stringResource(R.string.error_state_title), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
                Text(if (has(2)) message.orEmpty() else stringResource(R.string.error_state_message), textAlign = TextAlign.Center)
            }
        }
    }
}
