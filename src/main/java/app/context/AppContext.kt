package app.context

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dashboard.ContinueListeningSection
import app.feed2.FeedItemDto
import app.home.DashboardViewModel
import app.push.CoroutineHost
import compose.lowered.callComposable
import l1.q_2

/** The dashboard feed's top section under the name its lowered call (app/dashboard/HomeFeedContent.java) gives it. */
object AppContext {
    /**
     * The continue-listening section (app/dashboard/HomeFeed.kt's ContinueListeningSection), [padding] (dp) at its
     * sides: its "see all" is [onSeeAll]; a card opens through [onOpenFeedItem], its menu's add to playlist goes to
     * [onAddToPlaylist], a download asks [storagePermission] and opens [onShowDownloadProgressDialog], a failure's
     * message goes to [onShowMessage]. A null [viewModel] is the screen's (its owner's DashboardViewModel).
     */
    @JvmStatic fun render(
        modifier: Modifier?, padding: Float, viewModel: DashboardViewModel?, storagePermission: CoroutineHost?,
        onSeeAll: Function0<*>, onOpenFeedItem: Function1<Any?, *>, onAddToPlaylist: Function1<Any?, *>,
        onShowDownloadProgressDialog: Function2<Any?, Any?, *>, onShowMessage: Function1<Any?, *>,
        composer: q_2, changed: Int,
    ) = callComposable(composer, 0) {
        ContinueListeningSection(
            modifier ?: Modifier, padding.dp, viewModel ?: viewModel<DashboardViewModel>(), storagePermission,
            { onSeeAll() }, { row: FeedItemDto -> onOpenFeedItem(row) }, { row: FeedItemDto -> onAddToPlaylist(row) },
            { episodeId, feedItemType -> onShowDownloadProgressDialog(episodeId, feedItemType) }, { onShowMessage(it) },
        )
    }
}
