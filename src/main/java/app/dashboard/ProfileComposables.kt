/*
 * Builds the home dashboard in Jetpack Compose: a greeting header with a profile avatar, an
 * optional mini banner across the top, a marketing bottom sheet, and a credits callout card.
 * HomeScreen takes each state and insets pair from ViewStateContainer and passes them to
 * HomeScaffold, with HomeFeed as the scaffold's content. It also hands down a snackbar helper and
 * a flag that is raised when a feed item is opened. HomeScaffold stacks the banner above a
 * Scaffold holding HomeHeader and the content, then draws the sheet over everything. The sheet's
 * visibility lives in local state that is re-derived whenever the view state's modal object
 * changes.
 */
package app.dashboard

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetValue
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import banners.MiniBannerBar
import coil.compose.AsyncImage
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.MarketingModal
import components.CalloutCard
import home.HomeViewModel
import home.HomeViewState
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlinx.coroutines.launch
import layout.ScreenInsets
import player.PlayerController
import services.ViewStateService
import shimmer.loadingShimmer
import theme.appColors
import util.colorFromHex
import viewstate.ViewStateContainer
import viewstate.badgeColor

@Composable
fun CmeCalloutCard(
    modifier: Modifier,
    cmeCallout: CmeCallout,
    credits: Double,
    color: Color,
    onCmeCalloutClicked: (CmeCallout) -> Unit,
) {
    // With the "#.##" pattern, at most two decimals are kept and trailing zeros are dropped, so
    // 2.0 prints as "2", 0.5 as "0.5" and 1.256 as "1.26".
    val format: NumberFormat = DecimalFormat("#.##")
    // The singular text is chosen only when credits is exactly 1.0, and it is compared before any
    // formatting happens.
    var description = if (credits == 1.0) cmeCallout.descriptionSingular else cmeCallout.description
    val formattedCredits = format.format(credits)
    // The literal placeholder is swapped case-sensitively at every occurrence, for example "Earn
    // {{{credits}}} hours" with 2.5 becomes "Earn 2.5 hours".
    mapOf("{{{credits}}}" to formattedCredits).forEach { (key, value) ->
        description = description.replace(key, value, false)
    }
    // Substitution has to happen before parsing, because the placeholder is part of the raw HTML
    // string that fromHtml turns into styled text.
    val text = AnnotatedString.fromHtml(description)

    // One colour drives both the card fill, at 25% opacity, and the button, at full strength.
    CalloutCard(
        modifier = modifier,
        backgroundColor = color.copy(alpha = 0.25f),
        title = cmeCallout.title,
        titleColor = appColors().accent,
        buttonTitle = cmeCallout.buttonTitle,
        buttonColor = color,
        description = text,
        descriptionColor = appColors().accent,
        onClick = {
            onCmeCalloutClicked(cmeCallout)
        },
    )
}

/** CmeCalloutCard as the lowered feed calls it (app/dashboard/HomeFeedContent.java): the colour comes packed. */
fun showCmeCallout(
    modifier: Modifier, cmeCallout: CmeCallout, credits: Double, color: Long, onCmeCalloutClicked: (CmeCallout) -> Unit,
    composer: androidx.compose.runtime.Composer, changed: Int,
) = compose.lowered.callComposable(composer, 0) {
    // Turns the packed Long back into a Color, then delegates unchanged to CmeCalloutCard.
    CmeCalloutCard(modifier, cmeCallout, credits, compose.lowered.colorOf(color), onCmeCalloutClicked)
}

@Composable
fun HomeScreen(
    viewModel: HomeViewModel,
    viewStateService: ViewStateService,
    playerController: PlayerController,
    onProfileClicked: () -> Unit,
    onHistoryClicked: () -> Unit,
    onAddToPlaylistClicked: (Episode) -> Unit,
    onShowDownloadProgressDialog: (Episode, Boolean) -> Unit,
    onShowPlaylistSpotlightDetails: () -> Unit,
    onShowFeaturedEpisodesList: () -> Unit,
    onMarketingItemClicked: (Any) -> Unit,
    onCmeCalloutClicked: (CmeCallout) -> Unit,
    onOpenFeedItem: (FeedItem) -> Unit,
) {
    val context = LocalContext.current

    // Result of the notification permission check; treated as granted below Android 13
    val notificationPermission = remember {
        // On API 33 and above the value is PackageManager's granted (0) or denied (-1) result.
        // With remember and no keys, it is read once while HomeScreen stays in composition, so a
        // grant made later is not seen until the screen is recomposed from scratch.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
        } else {
            0
        }
    }

    val coroutineScope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    // Keyed on the scope so HomeFeed gets a stable lambda. Launching a coroutine lets synchronous
    // click handlers show a snackbar even though showSnackbar suspends.
    val showSnackbar = remember(coroutineScope) {
        { message: String ->
            coroutineScope.launch {
                snackBarHostState.showSnackbar(message)
            }
            // Without the explicit Unit, the lambda would return the Job from launch and would not
            // match a (String) -> Unit parameter.
            Unit
        }
    }

    // HomeFeed receives the state object itself, so it can read the flag. Nothing in this file
    // sets it back to false.
    val isOpeningFeedItem = remember { mutableStateOf(false) }
    // Raises the flag before forwarding the item. The lambda is rebuilt only when onOpenFeedItem
    // changes.
    val openFeedItem = remember(onOpenFeedItem) {
        { feedItem: FeedItem ->
            isOpeningFeedItem.value = true
            onOpenFeedItem(feedItem)
        }
    }

    // The lambda runs for each state and inset pair that the container supplies.
    ViewStateContainer(viewModel, viewStateService) { state, insets ->
        HomeScaffold(
            snackBarHostState = snackBarHostState,
            state = state,
            insets = insets,
            onProfileClicked = onProfileClicked,
            onMiniBannerClicked = {
                state.miniBanner?.let { onMarketingItemClicked(it) }
            },
            onMarketingModalClicked = onMarketingItemClicked,
            onMarketingModalDismissed = {
                viewModel.onMarketingModalDismissed(it)
            },
        ) {
            // HomeFeed becomes the scaffold's content and is placed below HomeHeader inside the
            // padded column.
            HomeFeed(
                state = state,
                viewModel = viewModel,
                playerController = playerController,
                notificationPermission = notificationPermission,
                isOpeningFeedItem = isOpeningFeedItem,
                onHistoryClicked = onHistoryClicked,
                onOpenFeedItem = openFeedItem,
                onAddToPlaylistClicked = onAddToPlaylistClicked,
                onShowDownloadProgressDialog = onShowDownloadProgressDialog,
                onShowSnackbar = showSnackbar,
                onShowPlaylistSpotlightDetails = onShowPlaylistSpotlightDetails,
                onShowFeaturedEpisodesList = onShowFeaturedEpisodesList,
                onCmeCalloutClicked = onCmeCalloutClicked,
                onMarketingItemClicked = onMarketingItemClicked,
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScaffold(
    modifier: Modifier = Modifier,
    snackBarHostState: SnackbarHostState,
    state: HomeViewState,
    insets: ScreenInsets,
    placeholder: Painter = painterResource(2131231493),
    onProfileClicked: () -> Unit,
    onMiniBannerClicked: () -> Unit,
    onMarketingModalClicked: (MarketingModal) -> Unit,
    onMarketingModalDismissed: (MarketingModal) -> Unit,
    content: @Composable () -> Unit,
) {
    // The modal is captured once per recomposition so the later null check and the sheet callbacks
    // all refer to the same object.
    val marketingModal = state.marketingModal
    val badgeColor = badgeColor(state.profileBadge)

    // This is written during composition by the banner branch below and read in the same pass to
    // pick the Scaffold's top inset.
    val isMiniBannerVisible = remember { mutableStateOf(false) }
    val showMarketingModal = remember { mutableStateOf(false) }
    // Skipping the partial state and refusing any change to PartiallyExpanded means the sheet is
    // only ever fully expanded or hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue -> sheetValue != SheetValue.PartiallyExpanded },
    )

    // The key is the modal object, so a dismissed modal stays hidden until the view state delivers
    // a different (unequal) one or null.
    LaunchedEffect(marketingModal) {
        showMarketingModal.value = state.marketingModal != null
    }

    Column {
        // Each branch records whether the banner is on screen, because the Scaffold's top inset
        // depends on it.
        state.miniBanner?.let { miniBanner ->
            isMiniBannerVisible.value = true
            // The banner receives the top inset itself. All three colours come from hex strings on
            // the banner data.
            MiniBannerBar(
                topInset = insets.top,
                backgroundColor = colorFromHex(miniBanner.bannerBackgroundColor),
                description = miniBanner.description,
                descriptionColor = colorFromHex(miniBanner.descriptionTextColor),
                buttonTitle = miniBanner.buttonTitle,
                buttonColor = colorFromHex(miniBanner.buttonTextColor),
                onClick = onMiniBannerClicked,
                isLoading = false,
            )
        } ?: run {
            isMiniBannerVisible.value = false
        }

        Scaffold(
            snackbarHost = {
                SnackbarHost(snackBarHostState)
            },
            // The mini banner already covers the top inset when it is shown
            contentWindowInsets = WindowInsets(
                top = if (isMiniBannerVisible.value) 0.dp else insets.top,
                bottom = insets.bottom,
            ),
        ) { paddingValues ->
            Column(modifier = modifier.padding(paddingValues)) {
                // Greeting and user name come straight from the view state, and both shimmer while
                // it is loading.
                HomeHeader(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    title = state.greeting,
                    subtitle = state.userName,
                    showBadge = state.showProfileBadge,
                    avatarUrl = state.avatarUrl,
                    placeholder = placeholder,
                    badgeColor = badgeColor,
                    isLoading = state.isLoading,
                    onProfileClicked = onProfileClicked,
                )
                // The caller's content is drawn below the header in the same padded column.
                content()
            }
        }
    }

    // The marketing modal is shown outside the main Scaffold, on top of it.
    if (showMarketingModal.value && marketingModal != null) {
        // The sheet's fill comes from the modal's hex background colour.
        val backgroundColor = colorFromHex(marketingModal.bannerBackgroundColor)
        // Keyed on both the callback and the modal, so a new modal gets a closure that reports
        // that modal and not a stale one.
        val onDismiss = remember(onMarketingModalDismissed, marketingModal) {
            {
                showMarketingModal.value = false
                onMarketingModalDismissed(marketingModal)
            }
        }

        // Dragging the sheet away, or tapping outside it, goes through onDismiss: it hides the
        // sheet and reports a dismissal.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = backgroundColor,
            dragHandle = {
                BottomSheetDefaults.DragHandle(modifier = Modifier.padding(top = insets.top))
            },
        ) {
            // The action button hides the sheet and reports a click, not a dismissal. Close hides
            // it and reports a dismissal, the same path as onDismiss.
            MarketingModalSheetContent(
                marketingModal = marketingModal,
                onButtonClick = {
                    showMarketingModal.value = false
                    onMarketingModalClicked(marketingModal)
                },
                onClose = {
                    showMarketingModal.value = false
                    onMarketingModalDismissed(marketingModal)
                },
            )
        }
    }
}

@Composable
fun HomeHeader(
    modifier: Modifier,
    title: String,
    subtitle: String,
    showBadge: Boolean,
    avatarUrl: String?,
    placeholder: Painter,
    badgeColor: Color,
    isLoading: Boolean,
    onProfileClicked: () -> Unit,
) {
    // Title and subtitle sit on the left, with the avatar pinned to the right.
    Row(modifier = modifier) {
        // Weight 1 lets the text column take all width left after the spacer and avatar, so long
        // names cannot push the avatar off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                modifier = Modifier.loadingShimmer(isLoading),
                color = appColors().secondaryText,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp,
                lineHeight = 20.sp,
            )

            Text(
                text = subtitle,
                modifier = Modifier.loadingShimmer(isLoading),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 24.sp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.37.sp,
                lineHeight = 28.sp,
            )
        }

        Spacer(modifier = Modifier.width(10.dp))

        ProfileAvatarButton(
            hasBadge = showBadge,
            imageUrl = avatarUrl,
            placeholder = placeholder,
            badgeColor = badgeColor,
            isLoading = isLoading,
            onProfileClicked = onProfileClicked,
        )
    }
}

@Composable
fun ProfileAvatarButton(
    modifier: Modifier = Modifier,
    hasBadge: Boolean,
    imageUrl: String?,
    placeholder: Painter,
    badgeColor: Color,
    isLoading: Boolean,
    onProfileClicked: () -> Unit,
) {
    Box(modifier = modifier) {
        val shape = CircleShape
        // The same 2 dp sets both the ring thickness and the inset behind it, on the button and on
        // the badge.
        val borderWidth = 2.dp

        // Modifier order matters: the border is drawn first, then padding pulls the 44 dp content
        // inside the ring, giving 44 + 2 × 2 = 48 dp overall.
        FilledIconButton(
            onClick = onProfileClicked,
            modifier = Modifier
                .border(borderWidth, appColors().outline, shape)
                .padding(borderWidth)
                .size(44.dp),
            shape = shape,
            colors = IconButtonDefaults.filledIconButtonColors(),
        ) {
            // The placeholder is shown while loading or when there is no URL, and no image request
            // is made in either case.
            if (isLoading || imageUrl == null) {
                Image(
                    painter = placeholder,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                // The same painter covers the fetch in progress and a failed load, so the button
                // never appears empty.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = placeholder,
                    error = placeholder,
                )
            }
        }

        if (hasBadge) {
            // Sized like the avatar: 8 dp of colour plus a 2 dp ring on each side makes 12 dp. It
            // is nudged 2 dp in from the right edge and 2 dp down from the top corner. Clipping
            // before the background keeps the colour inside the circle.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-2).dp, y = borderWidth)
                    .border(borderWidth, appColors().outline, shape)
                    .padding(borderWidth)
                    .size(8.dp)
                    .clip(shape)
                    .background(badgeColor),
            )
        }
    }
}
