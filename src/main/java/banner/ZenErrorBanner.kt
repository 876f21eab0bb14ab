package banner

import com.lansano.rap.em.app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.appColors
import compose.lowered.callComposable

/**
 * A load error, as lowered code calls it: its message (when given) over a retry button (string 2132017322), centred.
 * `default` bits 0 modifier, 1 icon, 2 message, 3 title take their defaults.
 */
fun ZenErrorBanner(
    modifier: Modifier?, icon: Any?, message: String?, title: String?, onRetry: (() -> Unit)?,
    composer: Composer, changed: Int, default: Int,
) = callComposable(composer, 0) {
    Column(
        modifier = (if (default and 1 != 0) Modifier else modifier ?: Modifier).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (default and 4 == 0 && message != null) {
            Text(message, color = appColors().textPrimary, textAlign = TextAlign.Center)
        }
        Button(onClick = { onRetry?.invoke() }) { Text(stringResource(R.string.retry)) }
    }
}
