package resources

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import compose.lowered.callComposableValue

/** stringResource(id), with the caller's composer. */
fun stringOf(id: Int, composer: Composer): String = callComposableValue(composer) { stringResource(id) }
