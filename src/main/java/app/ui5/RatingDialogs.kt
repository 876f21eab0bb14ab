package app.ui5

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.dialogs.ShowPrimaryDialog
import app.dialogs.ShowSecondaryDialog
import app.rating.RatingViewModel
import com.lansano.rap.em.app.MainActivity

/**
 * The activity's compose content (ScreenContentLambda kind 7): the rating view model's events raise one of two
 * flags; the second shows the rating dialog (rate, later, dismiss), the first, when the second is down, the
 * dialog that installs a downloaded update. Each action is a MainActivityAction, which lowers its flag. The
 * first commit's dialog composables (CompatUtils.ShowThreeButtonDialog/ShowConfirmationDialog) are missing;
 * these are Material3 AlertDialogs over the same string ids.
 */
@Composable
fun RatingDialogs(activity: MainActivity) {
    val updateVisible = remember { mutableStateOf(false) }
    val ratingVisible = remember { mutableStateOf(false) }
    val viewModel = activity.viewModel as RatingViewModel
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            if (event == ShowPrimaryDialog) {
                updateVisible.value = true
            } else {
                // Only the two dialog events are accepted. Any other event throws.
                if (event != ShowSecondaryDialog) throw NoWhenBranchMatchedException()
                ratingVisible.value = true
            }
        }
    }
    if (ratingVisible.value) {
        AlertDialog(
            onDismissRequest = MainActivityAction(activity, ratingVisible, 2),
            title = { Text(stringResource(2132017831)) },
            text = { Text(stringResource(2132017834)) },
            confirmButton = { Action(activity, ratingVisible, 0, stringResource(2132017835)) },
            dismissButton = {
                Action(activity, ratingVisible, 1, stringResource(2132017832))
                Action(activity, ratingVisible, 2, stringResource(2132017833))
            },
        )
    } else if (updateVisible.value) {
        AlertDialog(
            onDismissRequest = { updateVisible.value = false },
            title = { Text(stringResource(2132017530)) },
            text = { Text(stringResource(2132017529)) },
            confirmButton = { Action(activity, updateVisible, 3, stringResource(2132017528)) },
        )
    }
}

@Composable
private fun Action(activity: MainActivity, flag: MutableState<Boolean>, kind: Int, label: String) {
    TextButton(onClick = MainActivityAction(activity, flag, kind)) { Text(label) }
}
