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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.feed2.FeedItemDto
import app.feed3.AdminPlaylistsViewModel
import app.home.DashboardViewModel
import app.push.CoroutineHost
import app.ui.base.collectValue
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.User
import app.home.ViewState
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.MarketingModal
import player.PlayerController
import shimmer.loadingShimmer
import theme.appColors
import util.colorFromHex

/**
 * The feed slot of HomeScreen (ProfileComposables.kt, the other version's form of the dashboard's screen; the dashboard
 * shows DashboardScreenContent, so nothing calls HomeScreen now): the first commit's feed ([HomeFeedContent]) over
 * HomeScreen's values, and the notification-permission effect (DashboardSuspendAction). HomeScreen's item handlers take
 * the other version's FeedItem and Episode, which the feed's rows (FeedItemDto) are not: a row opens the
 * continue-listening item of its id, and add to playlist and the download dialog reach no handler from here.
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
    val open = { row: Any? ->
        viewModel.continueListening.value.firstOrNull { it.id == (row as FeedItemDto).episodeId }?.let(onOpenFeedItem)
    }
    val feed = HomeFeedContent(
        null, onHistoryClicked, open, {}, { _, _ -> }, { onShowSnackbar(it as String) }, state, onShowFeaturedEpisodesList,
        onShowPlaylistSpotlightDetails, { onMarketingItemClicked(it!!) }, { onCmeCalloutClicked(it as CmeCallout) },
    )
    Column(Modifier.verticalScroll(rememberScrollState())) { feed(currentComposer, 0) }
}

/**
 * The continue-listening section (the feed's top one, AppContext.render): its header, whose "see all" opens the
 * history ([onSeeAll]), over the account's unfinished episodes ([viewModel]'s continueListening) as the row library's
 * rows. A card opens its episode ([onOpen]); its "Remove from Continue Listening" hides it (the view model's
 * hideFromContinueListening), its other entries go to the view model's rowMenu, whose events show here
 * (FeedItemMenuEvents: add to playlist, the download's storage permission and dialog, a failure's message).
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun ContinueListeningSection(
    modifier: Modifier,
    padding: Dp,
    viewModel: DashboardViewModel,
    storagePermission: CoroutineHost?,
    onSeeAll: () -> Unit,
    onOpen: (FeedItemDto) -> Unit,
    onAddToPlaylist: (FeedItemDto) -> Unit,
    onShowDownloadProgressDialog: (String, String) -> Unit,
    onShowMessage: (String) -> Unit,
) {
    val state by viewModel.collectValue()
    val continueListening by viewModel.continueListening.collectAsState()
    val menu = viewModel.rowMenu
    FeedItemMenuEvents(menu, onAddToPlaylist, onShowDownloadProgressDialog, storagePermission, onShowMessage)
    Column(modifier) {
        HomeSectionRow(stringResource(R.string.playlist_header_episodes), state.isLoading, onSeeAll, padding)
        val user = state.user ?: return@Column
        continueListening.map { it.fromFeedItem(user) }.forEach { row ->
            FeedItemRow(
                modifier = Modifier,
                contentPadding = PaddingValues(horizontal = padding, vertical = 12.dp),
                color = appColors().accent,
                feedItem = row,
                playbacks = state.playbacksByMediaId as Map<Long, PlayBack>,
                playerState = state.playerState,
                favorites = menu.favorites ?: Playlist(),
                downloads = emptyMap(),
                isLoading = false,
                onClick = { onOpen(row) },
                onMenuItemClicked = { action ->
                    when (action) {
                        is HideFeedItemFromContinueListening -> viewModel.hideFromContinueListening(action.feedItem)
                        is OpenFeedItem -> onOpen(row)
                        else -> menu(action)
                    }
                },
            )
        }
    }
}

/**
 * The featured section (the feed's c_2.d): its header, whose "see all" opens the featured list ([onSeeAll]), over the
 * featured curated playlists ([viewModel]'s, as the featured list reads them), each a row that [onItemClick]s with the
 * account.
 */
@Composable
fun FeaturedSection(
    modifier: Modifier,
    viewModel: AdminPlaylistsViewModel,
    onSeeAll: () -> Unit,
    onItemClick: (AdminPlaylist, User) -> Unit,
) {
    val state by viewModel.stateFlow.collectAsState()
    Column(modifier) {
        HomeSectionRow(stringResource(R.string.dashboard_featured_episodes), state.isLoading, onSeeAll)
        // While loading the state holds placeholder playlists; they are not shown.
        if (!state.isLoading) {
            state.adminPlaylists.forEach { playlist ->
                Text(
                    playlist.title,
                    Modifier.fillMaxWidth().clickable { onItemClick(playlist, state.user) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    }
}

/** A section's title with its "see all" action, both leading to [onClick]. */
@Composable
fun HomeSectionRow(title: String, isLoading: Boolean, onClick: () -> Unit, padding: Dp = 16.dp) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = padding).loadingShimmer(isLoading),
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
