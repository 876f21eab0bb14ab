package app.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.PaddingValues
import app.feed.ui.FeedItemRow
import app.feed2.fromFeedItem
import app.playback.actions.HideFeedItemFromContinueListening
import app.playback.actions.OpenFeedItem
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.DashboardViewModel
import app.home.ViewState
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.MarketingModal
import compose.lowered.packed
import player.PlayerController
import shimmer.loadingShimmer
import theme.appColors
import util.colorFromHex
import viewstate.badgeColor

/**
 * The home feed below the header, in the lowered feed's order (PlaylistContentLambda kind 1): the featured episodes'
 * section, the marketing hero, the CME callout with the unclaimed credits, the listening history and the playlist
 * spotlight's section. Once loaded, it asks for the notification permission where it is denied (-1) and not yet asked
 * (DashboardSuspendAction). Above them, the continue-listening cards (taken to be the lowered feed's first
 * section, `AppContext.render`, which no file holds): the row library's rows whose menu can remove them. A card opens its episode
 * with autoplay ([onOpenFeedItem]); its "Remove from Continue Listening" hides it (the view model's
 * hideFromContinueListening). The download and add-to-playlist callbacks are taken as the home screen passes them.
 */
@Composable
fun HomeFeed(
    state: ViewState,
    viewModel: DashboardViewModel,
    playerController: PlayerController,
    notificationPermission: Int,
    isOpeningFeedItem: MutableState<Boolean>,
    onHistoryClicked: () -> Unit,
    onOpenFeedItem: (FeedItem) -> Unit,
    onAddToPlaylistClicked: (Episode) -> Unit,
    onShowDownloadProgressDialog: (Episode, Boolean) -> Unit,
    onShowSnackbar: (String) -> Unit,
    onShowPlaylistSpotlightDetails: () -> Unit,
    onShowFeaturedEpisodesList: () -> Unit,
    onCmeCalloutClicked: (CmeCallout) -> Unit,
    onMarketingItemClicked: (Any) -> Unit,
) {
    LaunchedEffect(notificationPermission, state.isLoading) {
        DashboardSuspendAction(state, notificationPermission, viewModel).invoke(this)
    }
    val padding = 16.dp
    Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val continueListening by viewModel.continueListening.collectAsState()
        val user = state.user
        if (user != null && continueListening.isNotEmpty()) {
            ContinueListeningSection(state, continueListening.map { it to it.fromFeedItem(user) }, onOpenFeedItem) {
                viewModel.hideFromContinueListening(it)
            }
        }
        HomeSectionRow(stringResource(R.string.dashboard_featured_episodes), state.isLoading, onShowFeaturedEpisodesList)
        state.marketingHero?.let { hero ->
            com.bumptech.glide.e_2.a(
                Modifier.padding(horizontal = padding), colorFromHex(hero.bannerBackgroundColor).packed(), hero.imageUrl,
                hero.featureTitle, colorFromHex(hero.featureTitleTextColor).packed(), hero.title,
                colorFromHex(hero.titleTextColor).packed(), hero.description, colorFromHex(hero.descriptionTextColor).packed(),
                hero.buttonTitle, colorFromHex(hero.buttonTextColor).packed(), colorFromHex(hero.buttonBackgroundColor).packed(),
                false, remember(onMarketingItemClicked, state) { MarketingBannerAction({ onMarketingItemClicked(it!!) }, state, 1) },
                currentComposer, 6, 0, 8194,
            )
        }
        state.cmeCallout?.let { callout ->
            CmeCalloutCard(
                Modifier.padding(horizontal = padding).loadingShimmer(state.isLoading), callout, state.unclaimedCmeCredits,
                badgeColor(state.systemColors), onCmeCalloutClicked,
            )
        }
        HomeSectionRow(stringResource(R.string.library_history), state.isLoading, onHistoryClicked)
        HomeSectionRow(stringResource(R.string.dashboard_playlist_spotlight), state.isLoading, onShowPlaylistSpotlightDetails)
    }
}

/**
 * The continue-listening cards under their header: each [items]' feed item a row of the row library (with the menu's
 * "Remove from Continue Listening"); a tap and the menu's details go to [onOpen], the remove to [onRemove].
 */
@Composable
@Suppress("UNCHECKED_CAST")
private fun ContinueListeningSection(
    state: ViewState,
    items: List<Pair<FeedItem, app.feed2.FeedItemDto>>,
    onOpen: (FeedItem) -> Unit,
    onRemove: (app.feed2.FeedItemDto) -> Unit,
) {
    Column {
        Text(
            stringResource(R.string.playlist_header_episodes), Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold,
        )
        items.forEach { (feedItem, row) ->
            FeedItemRow(
                modifier = Modifier,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                color = appColors().accent,
                feedItem = row,
                playbacks = state.playbacksByMediaId as Map<Long, PlayBack>,
                playerState = state.playerState,
                favorites = Playlist(),
                downloads = emptyMap(),
                isLoading = false,
                onClick = { onOpen(feedItem) },
                onMenuItemClicked = { action ->
                    when (action) {
                        is HideFeedItemFromContinueListening -> onRemove(action.feedItem)
                        is OpenFeedItem -> onOpen(feedItem)
                        else -> {}
                    }
                },
            )
        }
    }
}

/** A section's title with its "see all" action, both leading to [onClick]. */
@Composable
private fun HomeSectionRow(title: String, isLoading: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp).loadingShimmer(isLoading),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        TextButton(onClick = onClick) { Text(stringResource(R.string.dashboard_see_all), color = appColors().accent) }
    }
}

/**
 * The marketing modal's sheet: its image, title, description, its button ([onButtonClick]) and a close action
 * ([onClose]), in the modal's colours.
 */
@Composable
fun MarketingModalSheetContent(marketingModal: MarketingModal, onButtonClick: () -> Unit, onClose: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (marketingModal.imageUrl.isNotEmpty()) {
            AsyncImage(marketingModal.imageUrl, null, Modifier.fillMaxWidth())
        }
        Text(marketingModal.title, color = colorFromHex(marketingModal.titleTextColor), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(marketingModal.description, color = colorFromHex(marketingModal.descriptionTextColor))
        Button(
            onClick = onButtonClick,
            Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorFromHex(marketingModal.buttonBackgroundColor),
                contentColor = colorFromHex(marketingModal.buttonTextColor),
            ),
        ) { Text(marketingModal.buttonTitle) }
        TextButton(onClick = onClose, Modifier.align(Alignment.CenterHorizontally)) {
            Text(stringResource(R.string.marketing_modal_close), color = colorFromHex(marketingModal.closeButtonColor))
        }
    }
}
