/*
 * Draws one of two screens plus an optional alert dialog, with the screen chosen by the
 * constructor: kind 0 lays out VideoScreenLayout for a MediaScreenViewModel, and kind 1 lays out
 * AiPlaylistContent for an EpisodeViewModel. Each invoke receives the state, window insets,
 * composer and change flags. It fetches or builds callbacks bound to the view model in the
 * composer's remembered slots, renders the screen, and then reads the isLoading and isError cells.
 * A true loading cell shows an untitled message dialog; otherwise a true error cell shows a titled
 * one, and each dialog's dismiss action is built around the cell that opened it.
 */
package app.video.ui

import app.callbacks.ItemCallback
import app.callbacks.SelectionCallback
import app.core.Action
import app.core.FourArgAction
import app.core.TwoArgAction
import app.core.ValueCallback
import app.dialogs.AlertDialogs
import app.dialogstate.StateDismissAction
import app.dismiss.DismissAction
import app.episode.EpisodeInfo
import app.episode.EpisodeViewModel
import app.episode.actions.ViewModelCallback
import app.episode.events.ViewModelAction
import app.insets.WindowInsets2
import app.layout.ComposeSlotHolder
import app.layout.ComposerCompanion
import app.layout.StateCell
import app.media.events.MediaScreenViewModel
import app.media.events.MediaViewState
import app.playlist.AiPlaylistContent
import app.refresh.RefreshCallback
import app.sheet.MessageHostState
import app.theme.SystemColorResolver
import app.ui.base.StatefulViewModel
import app.dispatch6.LabelKt

class VideoOverlayContent : FourArgAction {
    /**
     * Set to 0 by the media-screen constructor and to 1 by the episode constructor; invoke sends
     * any value other than 0 to the episode branch.
     */
    val kind: Int
    val hostState: MessageHostState
    val onBack: Action
    val viewState: StatefulViewModel<*>
    val onSelect: TwoArgAction
    val onDismiss: ValueCallback
    /**
     * Held loosely because kind 0 stores a ValueCallback here and kind 1 an Action; invoke casts
     * it back by kind, so the constructor and the branch must agree or the cast throws.
     */
    val onRetry: Function<*>
    /**
     * Both cells are read on every invoke to choose the dialog, and they are also captured by the
     * dismiss actions created for them.
     */
    val isLoading: StateCell
    val isError: StateCell

    constructor(
        hostState: MessageHostState,
        onBack: Action,
        viewState: MediaScreenViewModel,
        onSelect: TwoArgAction,
        onDismiss: ValueCallback,
        onRetry: ValueCallback,
        isLoading: StateCell,
        isError: StateCell,
    ) {
        kind = 0
        this.hostState = hostState
        this.onBack = onBack
        this.viewState = viewState
        this.onSelect = onSelect
        this.onDismiss = onDismiss
        this.onRetry = onRetry
        this.isLoading = isLoading
        this.isError = isError
    }

    constructor(
        viewState: EpisodeViewModel,
        hostState: MessageHostState,
        onBack: Action,
        onSelect: TwoArgAction,
        onDismiss: ValueCallback,
        onRetry: Action,
        isLoading: StateCell,
        isError: StateCell,
    ) {
        kind = 1
        this.viewState = viewState
        this.hostState = hostState
        this.onBack = onBack
        this.onSelect = onSelect
        this.onDismiss = onDismiss
        this.onRetry = onRetry
        this.isLoading = isLoading
        this.isError = isError
    }

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any {
        when (kind) {
            0 -> {
                val state = arg1 as MediaViewState
                val insets = arg2 as WindowInsets2
                val composer = arg3 as ComposeSlotHolder
                val changed = (arg4 as Number).toInt()
                // In this branch onRetry is not a retry handler for the layout; it becomes the
                // per-item action wrapped by ItemCallback below.
                val onItemAction = onRetry as ValueCallback
                val systemColors = state.systemColors
                // Each startReplaceGroup and endGroup pair brackets one remembered slot, and the
                // slots are read in a fixed order, so a cached callback is found where it was
                // stored on the previous pass.
                composer.startReplaceGroup(-1746271574)
                val viewModel = viewState as MediaScreenViewModel
                val onSelect = this.onSelect
                val selectChanged = composer.changedInstance(viewModel) or composer.changed(onSelect)
                var selectHandler = composer.rememberedValue()
                val empty = ComposerCompanion.empty
                // A new SelectionCallback is created only on the first pass, when the slot is
                // empty, or after the view model instance or onSelect changes; otherwise the
                // cached one is reused, giving the layout a stable callback.
                if (selectChanged || selectHandler === empty) {
                    selectHandler = SelectionCallback(viewModel, onSelect, isLoading, 2)
                    composer.updateRememberedValue(selectHandler)
                }
                val onItemSelected = selectHandler as TwoArgAction
                composer.endGroup(false)
                composer.startReplaceGroup(-1633490746)
                // Rebuilt when the item action or the view model changes.
                val actionChanged = composer.changed(onItemAction) or composer.changedInstance(viewModel)
                var itemHandler = composer.rememberedValue()
                if (actionChanged || itemHandler === empty) {
                    itemHandler = ItemCallback(8, onItemAction, viewModel)
                    composer.updateRememberedValue(itemHandler)
                }
                val onItem = itemHandler as ValueCallback
                composer.endGroup(false)
                composer.startReplaceGroup(5004770)
                // Keyed on the view model alone, because RefreshCallback captures nothing else.
                val refreshChanged = composer.changedInstance(viewModel)
                var refreshHandler = composer.rememberedValue()
                if (refreshChanged || refreshHandler === empty) {
                    refreshHandler = RefreshCallback(viewModel, 12)
                    composer.updateRememberedValue(refreshHandler)
                }
                val onRefresh = refreshHandler as Action
                composer.endGroup(false)
                // The flags are shifted three places and masked to 0x70 and 0x380, with 0xc00
                // always set; for changed = 6, shifted is 48, giving 48 or 0 or 3072 = 3120.
                val shifted = changed shl 3
                VideoScreenLayout.screen(
                    null, state, insets, hostState, onBack, onItemSelected, onDismiss, onItem, onRefresh, composer,
                    (shifted and 0x70) or 0xc00 or (shifted and 0x380)
                )
                // Loading is checked first, so when both cells are true only the loading dialog
                // appears; the error cell is read only when loading is false.
                if (isLoading.value as Boolean) {
                    composer.startReplaceGroup(214186962)
                    val color = SystemColorResolver.surfaceColor(systemColors, composer)
                    val message = LabelKt.stringResource(2132017887, composer)
                    val confirmText = LabelKt.stringResource(2132017888, composer)
                    composer.startReplaceGroup(5004770)
                    var dismiss = composer.rememberedValue()
                    // This slot has no inputs to compare: isLoading is a val, so the dismiss
                    // action built on the first pass is reused afterwards.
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
                        // An empty group is still opened and closed so that this position holds a
                        // group whichever of the three cases applies.
                        composer.startReplaceGroup(215231786)
                        composer.endGroup(false)
                    }
                }
                return Unit
            }
            else -> {
                val state = arg1 as EpisodeInfo
                val insets = arg2 as WindowInsets2
                val composer = arg3 as ComposeSlotHolder
                val changed = (arg4 as Number).toInt()
                val systemColors = state.systemColors
                val viewModel = viewState as EpisodeViewModel
                // The theme map is taken from the view model's current state and preferences
                // rather than from the state argument.
                val uiThemeMapFromConfig = (viewModel.currentState as EpisodeInfo).appConfig
                    .getUiThemeMapFromConfig(viewModel.preferences.current().value)
                composer.startReplaceGroup(-1633490746)
                val onDismiss = this.onDismiss
                val itemChanged = composer.changedInstance(viewModel) or composer.changed(onDismiss)
                var itemHandler = composer.rememberedValue()
                val empty = ComposerCompanion.empty
                // Rebuilt when the view model or onDismiss changes; the resulting
                // ViewModelCallback, not onDismiss itself, is handed to the content as the item
                // handler.
                if (itemChanged || itemHandler === empty) {
                    itemHandler = ViewModelCallback(2, viewModel, onDismiss)
                    composer.updateRememberedValue(itemHandler)
                }
                val onItem = itemHandler as ValueCallback
                composer.endGroup(false)
                composer.startReplaceGroup(5004770)
                val refreshChanged = composer.changedInstance(viewModel)
                var refreshHandler = composer.rememberedValue()
                if (refreshChanged || refreshHandler === empty) {
                    refreshHandler = ViewModelAction(viewModel, 24)
                    composer.updateRememberedValue(refreshHandler)
                }
                val onRefresh = refreshHandler as Action
                composer.endGroup(false)
                // Here onRetry is an Action and reaches the content as its own argument, unlike in
                // the media branch.
                val onRetryAction = onRetry as Action
                val shifted = changed shl 3
                // onSelect is passed straight through, without the remembered wrapper that the
                // media branch builds around it.
                AiPlaylistContent.render(
                    null, state, insets, hostState, uiThemeMapFromConfig, onBack, this.onSelect, onItem, onRefresh, onRetryAction, composer,
                    (shifted and 0x70) or 0xc00 or (shifted and 0x380)
                )
                val isLoading = this.isLoading
                // Same priority as the media branch, with loading checked before error, but
                // StateDismissAction takes the place of DismissAction for both dialogs.
                if (isLoading.value as Boolean) {
                    composer.startReplaceGroup(-1084202446)
                    val color = SystemColorResolver.surfaceColor(systemColors, composer)
                    val message = LabelKt.stringResource(2132017887, composer)
                    val confirmText = LabelKt.stringResource(2132017888, composer)
                    composer.startReplaceGroup(5004770)
                    var dismiss = composer.rememberedValue()
                    if (dismiss === empty) {
                        dismiss = StateDismissAction(isLoading, 22)
                        composer.updateRememberedValue(dismiss)
                    }
                    val onDialogDismiss = dismiss as Action
                    composer.endGroup(false)
                    AlertDialogs.show(null, color, null, message, confirmText, null, onDialogDismiss, null, composer, 1769472, 133)
                    composer.endGroup(false)
                } else {
                    val isError = this.isError
                    if (isError.value as Boolean) {
                        composer.startReplaceGroup(-1083694170)
                        val color = SystemColorResolver.surfaceColor(systemColors, composer)
                        val title = LabelKt.stringResource(2132017370, composer)
                        val message = LabelKt.stringResource(2132017356, composer)
                        val confirmText = LabelKt.stringResource(2132017369, composer)
                        composer.startReplaceGroup(5004770)
                        var dismiss = composer.rememberedValue()
                        if (dismiss === empty) {
                            dismiss = StateDismissAction(isError, 23)
                            composer.updateRememberedValue(dismiss)
                        }
                        val onDialogDismiss = dismiss as Action
                        composer.endGroup(false)
                        AlertDialogs.show(null, color, title, message, confirmText, null, onDialogDismiss, null, composer, 1769472, 129)
                        composer.endGroup(false)
                    } else {
                        // Keeps an empty group here when neither dialog is shown, as the media
                        // branch does.
                        composer.startReplaceGroup(-1083157622)
                        composer.endGroup(false)
                    }
                }
                return Unit
            }
        }
    }
}
