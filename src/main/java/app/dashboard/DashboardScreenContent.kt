/*
 * Builds the dashboard body for one ViewState. It prepares three click callbacks, wraps the home
 * feed in content and passes them all to DashboardLayout. It shows a confirmation dialog while
 * showDialog holds true and registers a suspend effect that may request the notification
 * permission. Each callback follows the same steps: a W call with a fixed key, a read through K,
 * and a new object built only when a change check is true or K returned m_2.a. That new object is
 * handed to h0, and p(false) comes last; otherwise the object K returned is cast and used as is.
 */
package app.dashboard

import androidx.compose.runtime.MutableState
import app.layout.ActionCallbackBinder
import click.ClickAdapter
import app.dispatch.DispatchAdapter
import app.home.DashboardViewModel
import app.home.ViewState
import app.sheet.t5_2
import app.insets.WindowInsets2
import kotlinx.coroutines.CoroutineScope
import l1.m_2
import l1.q_2
import app.util.CompatUtils.ShowConfirmationDialog
import nr.j0_2
import l1.*
import app.push.CoroutineHost
import t1.c_2

// Dashboard body: lays out the screen, shows the confirmation dialog while [showDialog] is set
// and starts the notification permission request effect.
class DashboardScreenContent(
    val layoutConfig: t5_2,
    val onRefresh: () -> Unit,
    val onItemClick: (Any?) -> Unit,
    val viewModel: DashboardViewModel,
    val selectedTab: Int,
    val feedState: CoroutineHost,
    val onSearch: () -> Unit,
    val onEpisodeClick: (Any?) -> Unit,
    val onFeedItemClick: (Any?) -> Unit,
    val onPlayAction: (Any?, Any?) -> Unit,
    val onMiniBannerClick: (Any?) -> Unit,
    val onRetry: () -> Unit,
    val onLoadMore: () -> Unit,
    val onDestination: (Any?) -> Unit,
    val showDialog: MutableState<Boolean>,
) : (ViewState, WindowInsets2, q_2, Int) -> Unit {

    override fun invoke(state: ViewState, insets: WindowInsets2, composer: q_2, changed: Int) {
        composer.W(-1633490746)
        val onItemClick = this.onItemClick
        // The checks are joined with or, not ||, so f and h run for every input on each call and
        // none is skipped.
        val bannerChanged = composer.f(onItemClick) or composer.h(state)
        var bannerAction = composer.K()
        val empty = m_2.a
        if (bannerChanged || bannerAction === empty) {
            // Kind 0 makes the banner action send state.miniBanner to onItemClick when it is
            // invoked.
            bannerAction = MarketingBannerAction(onItemClick, state, 0)
            composer.h0(bannerAction)
        }
        val onBannerClick = bannerAction as () -> Unit
        composer.p(false)

        composer.W(-1746271574)
        val viewModel = this.viewModel
        val clickChanged = composer.h(viewModel) or composer.f(onItemClick) or composer.h(state)
        var clickAction = composer.K()
        if (clickChanged || clickAction === empty) {
            clickAction = ClickAdapter(viewModel, onItemClick, state, 26)
            composer.h0(clickAction)
        }
        val onItemAction = clickAction as (Any?) -> Unit
        composer.p(false)

        composer.W(5004770)
        val dispatchChanged = composer.h(viewModel)
        var dispatchAction = composer.K()
        if (dispatchChanged || dispatchAction === empty) {
            dispatchAction = DispatchAdapter(viewModel, 2)
            composer.h0(dispatchAction)
        }
        val onDispatch = dispatchAction as (Any?) -> Unit
        composer.p(false)

        val content = c_2.e(
            -1775514033,
            HomeFeedContent(
                feedState, onSearch, onEpisodeClick, onFeedItemClick, onPlayAction, onMiniBannerClick,
                state, onRetry, onLoadMore, onItemClick, onDestination,
            ),
            composer,
        )
        // The bits of changed move up six places and only two masked groups are kept. For example,
        // changed = 0x12 gives 0x480, and masking yields 0x080 and 0x400, so the last argument
        // becomes 0x300004B0.
        val shiftedFlags = changed shl 6
        DashboardLayout(
            null, layoutConfig, state, insets, null, onRefresh, onBannerClick, onItemAction, onDispatch, content,
            composer, (shiftedFlags and 0x380) or 0x30000030 or (shiftedFlags and 0x1c00),
        )

        composer.W(-1184210026)
        val showDialog = this.showDialog
        // When value is false, neither the dialog nor its dismiss callback is built, but the
        // surrounding W and p(false) calls still both run.
        if (showDialog.value as Boolean) {
            val color = app.theme.dialogColor(state.accentColor, composer)
            val title = j0_2.V(2132017887, composer)
            val message = j0_2.V(2132017888, composer)
            composer.W(5004770)
            var dismissAction = composer.K()
            // Unlike the other callbacks, the dismiss action has no change check and is built only
            // when K returns m_2.a.
            if (dismissAction === empty) {
                dismissAction = ActionCallbackBinder(showDialog, 25)
                composer.h0(dismissAction)
            }
            val onDismiss = dismissAction as () -> Unit
            composer.p(false)
            ShowConfirmationDialog(null, color, null, title, message, null, onDismiss, null, composer, 1769472, 133)
        }
        composer.p(false)

        val selectedTab = this.selectedTab
        val isLoading = state.isLoading
        composer.W(-1746271574)
        val effectChanged = composer.h(state) or composer.h(viewModel)
        var effect = composer.K()
        if (effectChanged || effect === empty) {
            // selectedTab becomes the action's label, and DashboardSuspendAction requests the
            // permission only when label is -1, so with any other selectedTab the effect does
            // nothing.
            effect = DashboardSuspendAction(state, selectedTab, viewModel)
            composer.h0(effect)
        }
        val permissionEffect = effect as suspend (CoroutineScope) -> Unit
        composer.p(false)
        l1.b_2.g(selectedTab, isLoading, permissionEffect, composer)
    }
}
