/*
 * Renders the video list's scaffold body for a state, insets, composer and change flags. It
 * remembers three handlers built around the view model (selection, item and refresh), each in its
 * own replace group, and passes them to PlaylistScreen2.PlaylistContent. Then it reads the two
 * StateCells in order, so isLoading wins over isError, and shows that dialog with a remembered
 * dismiss action.
 */
package app.video.ui

import app.callbacks.ItemCallback
import app.callbacks.SelectionCallback
import app.core.Action
import app.core.FourArgAction
import app.core.TwoArgAction
import app.dialogs.AlertDialogs
import app.dismiss.DismissAction
import app.insets.WindowInsets2
import app.layout.ComposeSlotHolder
import app.layout.ComposerCompanion
import app.layout.StateCell
import app.layout.endGroup
import app.media.events.FeedPresenter as MediaScreenViewModel
import app.media.events.MediaViewState
import app.refresh.RefreshCallback
import app.sheet.SnackbarHostState as MessageHostState
import app.theme.SystemColorResolver
import app.dispatch6.LabelKt

/**
 * The video list's scaffold content over its state and insets: kind 0 of app/video/ui/VideoOverlayContent.kt (whose
 * kind 1 is an AI playlist screen over EpisodeViewModel found in no version), moved here under the name its caller,
 * PlaylistScreen2, gives it. Draws the list screen, then at most one dialog: the locked-content dialog, else the
 * storage dialog, else nothing.
 */
class PlaylistScaffoldLambda(
    val hostState: MessageHostState,
    val onBack: Function0<*>,
    val viewState: MediaScreenViewModel,
    val onSelect: Function2<*, *, *>,
    val onDismiss: Function1<*, *>,
    val onRetry: Function1<*, *>,
    val isLoading: StateCell,
    val isError: StateCell,
) : FourArgAction {

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any {
        val state = arg1 as MediaViewState
        val insets = arg2 as WindowInsets2
        val composer = arg3 as ComposeSlotHolder
        val changed = (arg4 as Number).toInt()
        val onItemAction = onRetry as Function1<*, *>
        val systemColors = state.systemColors
        // The selection handler is rebuilt only when the view model instance or onSelect changes.
        // Otherwise the remembered SelectionCallback, which holds the isLoading cell, is reused.
        composer.startReplaceGroup(-1746271574)
        val viewModel = viewState as MediaScreenViewModel
        val onSelect = this.onSelect
        val selectChanged = composer.changedInstance(viewModel) or composer.changed(onSelect)
        var selectHandler = composer.rememberedValue()
        val empty = ComposerCompanion.empty
        if (selectChanged || selectHandler === empty) {
            selectHandler = SelectionCallback(viewModel, onSelect, isLoading, 2)
            composer.updateRememberedValue(selectHandler)
        }
        val onItemSelected = selectHandler as TwoArgAction
        composer.endGroup(false)
        // The item handler wraps onRetry rather than onItem. It is rebuilt when either onRetry or
        // the view model changes.
        composer.startReplaceGroup(-1633490746)
        val actionChanged = composer.changed(onItemAction) or composer.changedInstance(viewModel)
        var itemHandler = composer.rememberedValue()
        if (actionChanged || itemHandler === empty) {
            itemHandler = ItemCallback(8, onItemAction, viewModel)
            composer.updateRememberedValue(itemHandler)
        }
        val onItem = itemHandler as Function1<*, *>
        composer.endGroup(false)
        // The refresh handler depends only on the view model instance.
        composer.startReplaceGroup(5004770)
        val refreshChanged = composer.changedInstance(viewModel)
        var refreshHandler = composer.rememberedValue()
        if (refreshChanged || refreshHandler === empty) {
            refreshHandler = RefreshCallback(viewModel, 12)
            composer.updateRememberedValue(refreshHandler)
        }
        val onRefresh = refreshHandler as Function0<*>
        composer.endGroup(false)
        // Each argument's change bits move up one three-bit slot, because PlaylistContent takes a
        // modifier first. The bits for state and insets are kept and 0xc00 is added. For example,
        // changed 0x16 shifts to 0xb0, which masks to 0x30 and 0x80 and gives 0xcb0.
        val shifted = changed shl 3
        PlaylistScreen2.PlaylistContent(
            x1.q_2.a, state, insets, hostState, onBack, onItemSelected, onDismiss, onItem, onRefresh, composer,
            (shifted and 0x70) or 0xc00 or (shifted and 0x380)
        )
        // Because isLoading is checked first, at most one dialog shows, even if both cells are
        // true.
        if (isLoading.value as Boolean) {
            composer.startReplaceGroup(214186962)
            val color = SystemColorResolver.surfaceColor(systemColors, composer)
            val message = LabelKt.stringResource(2132017887, composer)
            val confirmText = LabelKt.stringResource(2132017888, composer)
            composer.startReplaceGroup(5004770)
            var dismiss = composer.rememberedValue()
            // This dismiss action has no keys, so it is made once for the group and keeps the
            // first isLoading cell it saw.
            if (dismiss === empty) {
                dismiss = DismissAction(isLoading, 10)
                composer.updateRememberedValue(dismiss)
            }
            val onDialogDismiss = dismiss as Action
            composer.endGroup(false)
            AlertDialogs.show(null, color, null, message, confirmText, null, onDialogDismiss, null, composer, 1769472, 133)
            composer.endGroup(false)
        } else {
            val isError = this.isError
            // This dialog has a title, unlike the first one. Its dismiss action is likewise made
            // once and bound to the isError cell.
            if (isError.value as Boolean) {
                composer.startReplaceGroup(214695238)
                val color = SystemColorResolver.surfaceColor(systemColors, composer)
                val title = LabelKt.stringResource(2132017370, composer)
                val message = LabelKt.stringResource(2132017356, composer)
                val confirmText = LabelKt.stringResource(2132017369, composer)
                composer.startReplaceGroup(5004770)
                var dismiss = composer.rememberedValue()
                if (dismiss === empty) {
                    dismiss = DismissAction(isError, 11)
                    composer.updateRememberedValue(dismiss)
                }
                val onDialogDismiss = dismiss as Action
                composer.endGroup(false)
                AlertDialogs.show(null, color, title, message, confirmText, null, onDialogDismiss, null, composer, 1769472, 129)
                composer.endGroup(false)
            } else {
                // An empty group under its own key keeps the no-dialog case as a separate group
                // from the two dialog branches when the cells change.
                composer.startReplaceGroup(215231786)
                composer.endGroup(false)
            }
        }
        return Unit
    }
}
