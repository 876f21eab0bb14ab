/*
 * Shows a download statistics dialog for a view model and works out what it displays from the
 * current view state. showSheet sends the view model's event stream to a callback built around
 * onDismiss, then gives a StatsCardLambda to ViewModelScreen, which supplies state and insets on
 * each render. drawStatsCard turns the state and an optional id list into byte totals, a progress
 * fraction and a status code. It then maps that status to visibility, cancel and text values kept
 * in remembered state, and passes those state holders to the dialog's content lambdas.
 */
package app.dispatch3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.defaults.DownloadViewModel
import app.defaults.ViewState
import app.di.AnalyticsTracker
import app.events.EventCallbackLambda
import app.flow.FlowEffects
import app.screen.ViewModelScreen
import app.theme.CustomColorsDefaults
import app.ui3.StyledContent
import app.util4.formatBytes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.theme.currentCustomColors
import compose.lowered.colorOf
import download.combinedDownloadStatus

object PostStatsPanel {

    @Composable
    fun showSheet(viewModel: DownloadViewModel, ls: LongArray, onDismiss: () -> Unit) {
        val events = viewModel.stateCollector
        // The callback is remembered on onDismiss, so it is rebuilt only when the dismiss action
        // changes. Event collection is set up before the screen is composed.
        val onEvent = remember(onDismiss) { EventCallbackLambda(4, onDismiss) }
        FlowEffects.collectEvents(events, onEvent)

        // A new instance is made on every composition of showSheet. It captures this call's ls and
        // onDismiss, so the card always renders with the current arguments.
        val content = StatsCardLambda(ls, onDismiss, viewModel)
        ViewModelScreen.show(viewModel, AnalyticsTracker()) { state, insets ->
            content(state, insets)
        }
    }

    @Composable
    fun drawStatsCard(
        modifier: x1.t_2,
        color: Long,
        state: ViewState,
        ls: LongArray,
        onDismiss: () -> Unit,
        onCancelDownload: () -> Unit
    ) {
        val error = state.error
        val downloadInfo = state.downloadInfo

        // These holders keep their values across recompositions, and the branches below overwrite
        // them each time. A field that a branch does not write keeps its last value; for example,
        // displayedProgress is left as it was for status 0 and the default case.
        val total = remember { mutableLongStateOf(0L) }
        val loaded = remember { mutableLongStateOf(0L) }
        val status = remember { mutableStateOf<Int?>(null) }
        val loadingProgress = remember { mutableFloatStateOf(0f) }
        val displayedProgress = remember { mutableStateOf(0f) }
        val visible = remember { mutableStateOf(false) }
        val onCancel = remember { mutableStateOf(false) }
        val statusText = remember { mutableStateOf("") }

        val bodyStyle = MaterialTheme.typography.bodyMedium
        val textStyle = bodyStyle.copy(color = colorOf(color), fontSize = 16.sp, fontWeight = l3.s_2.f)

        if (error != null) {
            // An error forces status 4 and clears the byte counts.
            status.value = 4
            total.longValue = 0L
            loaded.longValue = 0L
            loadingProgress.floatValue = 0f
            displayedProgress.value = 0f
        } else if (ls.isEmpty()) {
            // A zero sum is replaced by 1 so the division below stays finite. For example, totals
            // of 0 with loaded 0 give progress 0/1 = 0.
            total.longValue = downloadInfo.sumOf { it.totalBytes }.takeIf { it != 0L } ?: 1L
            loaded.longValue = downloadInfo.sumOf { it.downloadBytes }
            loadingProgress.floatValue = loaded.longValue.toFloat() / total.longValue

            // state.user must be non-null whenever an episode is present. With no episode the
            // media list is empty, so the combined status is computed over no entries.
            val mediaList = state.episode?.getMediaForUser(state.user!!) ?: emptyList()
            // When there are no download entries, the status is set to 1 without calling
            // combinedDownloadStatus.
            status.value = if (downloadInfo.isEmpty()) 1
            else combinedDownloadStatus(
                mediaList.map { media ->
                    // Entries that belong to the media itself or to its vertical video
                    downloadInfo.filter { it.id == media.id || it.id == (media.verticalVideo?.id ?: -1) }
                }.flatten()
            )
        } else {
            // Only entries whose id appears in ls are counted, and ids in ls that have no entry
            // are ignored.
            val matching = downloadInfo.filter { ls.contains(it.id) }
            // If nothing matches, both arrays fall back to a single 1, so reduce never sees an
            // empty array and progress becomes 1/1 = 1.0. As an example with matches, totals 100
            // and 300 with loaded 50 and 150 give 200/400 = 0.5.
            val totals = matching.map { it.totalBytes }.toLongArray().takeIf { it.isNotEmpty() } ?: longArrayOf(1L)
            val loadedSizes = matching.map { it.downloadBytes }.toLongArray().takeIf { it.isNotEmpty() } ?: longArrayOf(1L)
            total.longValue = totals.reduce { acc, next -> acc + next }
            loaded.longValue = loadedSizes.reduce { acc, next -> acc + next }
            loadingProgress.floatValue = loaded.longValue.toFloat() / total.longValue
            status.value = combinedDownloadStatus(matching)
        }

        // Only status 3 hides the cancel control and pins progress at 1.0. Status 0 and any other
        // value, null included, set visible to true and leave displayedProgress unchanged.
        when (status.value) {
            3 -> {
                setVisible(visible, false)
                setCancelShown(onCancel, false)
                displayedProgress.value = 1.0f
                statusText.value = nr.j0_2.W(2132017361, total.longValue.formatBytes())
            }
            2 -> {
                setVisible(visible, false)
                setCancelShown(onCancel, true)
                displayedProgress.value = loadingProgress.floatValue
                statusText.value = nr.j0_2.W(2132017366, loaded.longValue.formatBytes(), total.longValue.formatBytes())
            }
            4 -> {
                setVisible(visible, false)
                setCancelShown(onCancel, true)
                displayedProgress.value = loadingProgress.floatValue
                // The error text is used when present. Otherwise the fixed resource is shown,
                // which happens when status 4 comes from combinedDownloadStatus rather than from
                // an error.
                statusText.value = error ?: nr.j0_2.V(2132017362)
            }
            1 -> {
                setVisible(visible, false)
                setCancelShown(onCancel, true)
                displayedProgress.value = loadingProgress.floatValue
                statusText.value = nr.j0_2.W(2132017363, loaded.longValue.formatBytes(), total.longValue.formatBytes())
            }
            0 -> {
                setVisible(visible, true)
                setCancelShown(onCancel, true)
                statusText.value = nr.j0_2.W(
                    when (state.missingRequirement) {
                        1 -> 2132017367
                        2 -> 2132017368
                        else -> 2132017365
                    }, loaded.longValue.formatBytes(), total.longValue.formatBytes()
                )
            }
            else -> {
                setVisible(visible, true)
                setCancelShown(onCancel, true)
                statusText.value = nr.j0_2.V(2132017364)
            }
        }

        // visible, displayedProgress, statusText and onCancel are passed as MutableState objects,
        // so the content lambdas read their values when they run rather than at this call.
        val containerColor = currentCustomColors.dialogBackground
        val shape = RoundedCornerShape(4)
        val properties = DialogProperties()
        i1.c4_2.a(
            onDismiss,
            { ComposeLambda(onDismiss, textStyle, 1)() },
            modifier,
            { DismissButtonLambda(onCancel, onCancelDownload, onDismiss, textStyle)() },
            ContentHolder.CONTENT,
            { StyledContent(color, visible, displayedProgress, statusText)() },
            shape,
            containerColor,
            0L,
            0L,
            0L,
            0.0f,
            properties
        )
    }

    /**
     * This writes the flag that is given to StyledContent. setCancelShown is the same plain
     * assignment, applied to the flag given to DismissButtonLambda.
     */
    fun setVisible(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    fun setCancelShown(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
