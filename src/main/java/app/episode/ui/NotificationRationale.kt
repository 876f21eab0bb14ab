package app.episode.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lansano.rap.em.app.R

/**
 * The body of the notification-permission rationale that ConfirmDialogView shows (its first-commit body is
 * missing): a button in the brand [color] that asks again ([onAllow]) and one that skips ([onSkip]).
 */
@Composable
fun NotificationRationale(color: Long, onAllow: () -> Any?, onSkip: () -> Any?) {
    Column(Modifier.fillMaxWidth().padding(24.dp)) {
        Button(
            onClick = { onAllow() }, Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(color.toULong())),
        ) { Text(stringResource(R.string.notification_rationale_allow)) }
        TextButton(onClick = { onSkip() }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.notification_rationale_skip)) }
    }
}
