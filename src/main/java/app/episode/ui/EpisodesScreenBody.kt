/*
 * Composes the episodes screen and then at most one alert dialog. Each callback given to
 * EpisodesScreen is read from the composer with K and replaced through h0 only when the slot is
 * empty or an input it captures has changed. Otherwise the stored instance is reused across
 * recompositions. After EpisodesScreen, showLoading, showError and showEmpty are tested in that
 * order, and only the first true flag shows its dialog.
 */
package app.episode.ui

import l1.*
import app.actions.ViewModelAction
import app.alerts.AppAlertDialog
import app.dialogs.DismissDialog
import app.effects.InvokeCallbackEffect
import app.episodes2.HomeViewModel
import app.episodes2.HomeViewState
import app.handlers.ItemSelectionHandler
import app.insets.WindowInsets2
import app.theme.dialogColor
import app.sheet.t5_2

/** Episodes screen with its remembered callbacks and the three alert dialogs. */
class EpisodesScreenBody(
    val onClose: () -> Unit,
    val colors: t5_2,
    val presenter: HomeViewModel,
    val onPlay: (Any?) -> Unit,
    val onSelect: (Any?) -> Unit,
    val onStateChange: (Any?, Any?) -> Unit,
    val onAction: (Any?, Any?) -> Unit,
    val onAddToQueue: (Any?) -> Unit,
    val onAdd: (Any?) -> Unit,
    val showLoading: androidx.compose.runtime.MutableState<Boolean>,
    val showError: androidx.compose.runtime.MutableState<Boolean>,
    val showEmpty: androidx.compose.runtime.MutableState<Boolean>,
) : (HomeViewState, WindowInsets2, l1.q_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: HomeViewState, insets: WindowInsets2, composer: l1.q_2, changed: Int) {
        val systemColors = state.systemColors
        val content = state.content
        composer.W(5004770)
        val onClose = this.onClose
        // The effect is recreated only when onClose changes or no value has been stored yet.
        val closeChanged = composer.f(onClose)
        var closeEffect = composer.K()
        val emptySlot = l1.m_2.a
        if (closeChanged || closeEffect === emptySlot) {
            closeEffect = InvokeCallbackEffect(onClose, null, 3)
            composer.h0(closeEffect)
        }
        val closeBlock = closeEffect as (Any?, Any?) -> Any?
        composer.p(false)
        // Runs again whenever the app configuration changes
        l1.b_2.f(closeBlock, content, composer)
        composer.W(5004770)
        val presenter = this.presenter
        val presenterChanged = composer.h(presenter)
        var programTypeHandler = composer.K()
        if (presenterChanged || programTypeHandler === emptySlot) {
            // Kind 0 saves the selected program type's config through programTypeConfigUpdater.
            programTypeHandler = ProgramTypeOrShareHandler(presenter, 0)
            composer.h0(programTypeHandler)
        }
        val onProgramTypeChange = programTypeHandler as (String) -> Unit
        composer.p(false)
        composer.W(-1633490746)
        val presenterChanged1 = composer.h(presenter)
        val onPlay = this.onPlay
        val playChanged = presenterChanged1 or composer.f(onPlay)
        var programTypeSelectHandler = composer.K()
        if (playChanged || programTypeSelectHandler === emptySlot) {
            // Kind 0 stores and tracks a newly chosen program type, then passes it to onPlay.
            programTypeSelectHandler = EpisodesActionHandler(presenter, onPlay, 0)
            composer.h0(programTypeSelectHandler)
        }
        val onProgramTypeSelect = programTypeSelectHandler as (Any?) -> Unit
        composer.p(false)
        composer.W(-1224400529)
        // The handler captures state itself, so every new state object rebuilds it; the three
        // MutableState holders are captured without being compared.
        val selectionChanged = composer.h(state) or composer.f(onSelect) or composer.f(onStateChange) or composer.f(onAction)
        var selectionHandler = composer.K()
        if (selectionChanged || selectionHandler === emptySlot) {
            val handler = ItemSelectionHandler(state, onAction, onSelect, showLoading, onStateChange, showError)
            composer.h0(handler)
            selectionHandler = handler
        }
        val onItemSelect = selectionHandler as (Any?) -> Unit
        composer.p(false)
        composer.W(-1633490746)
        val presenterChanged2 = composer.h(presenter)
        val onAddToQueue = this.onAddToQueue
        val queueChanged = presenterChanged2 or composer.f(onAddToQueue)
        var feedItemHandler = composer.K()
        if (queueChanged || feedItemHandler === emptySlot) {
            // Kind 1 dispatches FeedItemAction values; only OpenFeedItem reaches onAddToQueue.
            feedItemHandler = EpisodesActionHandler(presenter, onAddToQueue, 1)
            composer.h0(feedItemHandler)
        }
        val onFeedItemAction = feedItemHandler as (Any?) -> Unit
        composer.p(false)
        composer.W(5004770)
        val presenterChanged3 = composer.h(presenter)
        var presenterAction = composer.K()
        if (presenterChanged3 || presenterAction === emptySlot) {
            // Depends only on presenter, so it is rebuilt only when presenter changes.
            presenterAction = ViewModelAction(presenter, 21)
            composer.h0(presenterAction)
        }
        val onPresenterAction = presenterAction as () -> Unit
        composer.p(false)
        // onAction and onAdd are passed straight through without being stored in the composer.
        EpisodesScreen(
            state, insets, colors, onProgramTypeChange, onProgramTypeSelect, onItemSelect, onAction, onFeedItemAction,
            onAdd, onPresenterAction, composer, (changed and 0xe) or 0x180 or (changed and 0x70),
        )
        val showLoading = this.showLoading
        if (showLoading.value) {
            composer.W(-1705882374)
            // The dialog colour comes from the state's systemColors.
            val color = dialogColor(systemColors, composer)
            val title = nr.j0_2.V(2132017887, composer)
            val confirmText = nr.j0_2.V(2132017888, composer)
            composer.W(5004770)
            var dismiss = composer.K()
            // Only the empty slot is tested, because the handler captures nothing but the
            // showLoading holder; it is created once per composition.
            if (dismiss === emptySlot) {
                dismiss = DismissDialog(showLoading, 18)
                composer.h0(dismiss)
            }
            val onDismiss = dismiss as () -> Unit
            composer.p(false)
            AppAlertDialog(null, color, null, title, confirmText, null, onDismiss, null, composer, 1769472, 133)
            composer.p(false)
        } else {
            val showError = this.showError
            if (showError.value) {
                composer.W(-1705377973)
                val color = dialogColor(systemColors, composer)
                val title = nr.j0_2.V(2132017522, composer)
                // The error dialog reuses the loading dialog's confirm text resource.
                val confirmText = nr.j0_2.V(2132017888, composer)
                composer.W(5004770)
                var dismiss = composer.K()
                if (dismiss === emptySlot) {
                    dismiss = DismissDialog(showError, 19)
                    composer.h0(dismiss)
                }
                val onDismiss = dismiss as () -> Unit
                composer.p(false)
                AppAlertDialog(null, color, null, title, confirmText, null, onDismiss, null, composer, 1769472, 133)
                composer.p(false)
            } else {
                val showEmpty = this.showEmpty
                if (showEmpty.value) {
                    composer.W(-1704886034)
                    val color = dialogColor(systemColors, composer)
                    val title = nr.j0_2.V(2132017370, composer)
                    val message = nr.j0_2.V(2132017356, composer)
                    val confirmText = nr.j0_2.V(2132017369, composer)
                    composer.W(5004770)
                    var dismiss = composer.K()
                    if (dismiss === emptySlot) {
                        dismiss = DismissDialog(showEmpty, 20)
                        composer.h0(dismiss)
                    }
                    val onDismiss = dismiss as () -> Unit
                    composer.p(false)
                    // Unlike the other two dialogs, this one passes a title in the third argument
                    // plus a message, and its last argument differs.
                    AppAlertDialog(null, color, title, message, confirmText, null, onDismiss, null, composer, 1769472, 129)
                    composer.p(false)
                } else {
                    // When all three flags are false, no dialog is drawn.
                    composer.W(-1704349486)
                    composer.p(false)
                }
            }
        }
    }
}
