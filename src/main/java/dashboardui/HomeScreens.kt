package dashboardui

import androidx.compose.runtime.Composable
import app.dashboard.FeedItemMenuEvents
import app.dashboard.HomeScreen
import app.di.AnalyticsTracker
import app.feed2.fromFeedItem
import app.home.DashboardViewModel
import app.push.CoroutineHost
import com.lansano.rap.em.app.api.entities.MarketingModal
import com.lansano.rap.em.app.api.entities.toFeedItem

/**
 * The dashboard's screen as its fragment calls it: the home screen (app/dashboard/ProfileComposables.kt) with the
 * fragment's handlers in the lowered call's order (DashboardContent): the profile, the history, add to playlist, the
 * download dialog, the spotlight, the featured list, a marketing item (a modal also counts as viewed), the CME
 * callout's link and a feed item. Feed items and episodes go to the handlers as the rows they read (FeedItemDto).
 * [storagePermission] is the fragment's launcher; the download dialog asks for what it needs itself. The
 * continue-listening cards' menu events (FeedItemMenuEvents) take the same add-to-playlist and download-dialog handlers.
 */
@Composable
fun showHomeScreen(
    viewModel: DashboardViewModel,
    viewStateService: AnalyticsTracker,
    storagePermission: CoroutineHost?,
    toggleOffCarousel: () -> Any?,
    toggleOffView: () -> Any?,
    initiateRefresh: (Any?) -> Unit,
    getNextTabUrl: (Any?, Any?) -> Unit,
    navigateToCarouselContent: () -> Any?,
    navigateToMixedDoseContent: () -> Any?,
    navigateToFeedback: (Any?) -> Unit,
    navigateToDeepLinkContent: (Any?) -> Unit,
    navigateToIconIndicator: (Any?) -> Unit,
) {
    val user = { requireNotNull(viewModel.state.user) }
    FeedItemMenuEvents(viewModel.rowMenu, { initiateRefresh(it) }) { episodeId, feedItemType -> getNextTabUrl(episodeId, feedItemType) }
    HomeScreen(
        viewModel = viewModel,
        viewStateService = viewStateService,
        playerController = viewModel.player,
        onProfileClicked = { toggleOffCarousel() },
        onHistoryClicked = { toggleOffView() },
        onAddToPlaylistClicked = { initiateRefresh(it.toFeedItem().fromFeedItem(user())) },
        onShowDownloadProgressDialog = { episode, _ ->
            getNextTabUrl(episode.id, episode.toFeedItem().fromFeedItem(user()).feedItemType.value)
        },
        onShowPlaylistSpotlightDetails = { navigateToCarouselContent() },
        onShowFeaturedEpisodesList = { navigateToMixedDoseContent() },
        onMarketingItemClicked = {
            if (it is MarketingModal) viewModel.onMarketingModalDismissed(it)
            navigateToFeedback(it)
        },
        onCmeCalloutClicked = { navigateToDeepLinkContent(it.destination.path) },
        onOpenFeedItem = { navigateToIconIndicator(it.fromFeedItem(user())) },
    )
}
