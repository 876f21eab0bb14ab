package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.state.AccountViewState
import app.account.state.HomePresenter
import app.di.AnalyticsTracker
import app.insets.WindowInsets2
import app.theme.CustomColorsDefaults
import app.ui.base.collectValue
import app.ui.placeholder.loadingPlaceholder
import cme.CmeProviderData
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import compose.lowered.callComposable
import compose.lowered.colorOf
import compose.lowered.lambdaOf
import compose.lowered.packed

// The account screen's composables that MarketingScreen and the lowered account body call and no version declares,
// written from their calls.

/** Shows [content] with the presenter's state, recomposed with each new one, and the activity's system insets. */
@Composable
fun PlayerStateInvoker(
    viewModel: HomePresenter,
    viewStateService: AnalyticsTracker,
    content: @Composable (AccountViewState, WindowInsets2) -> Unit,
) {
    val state = viewModel.collectValue()
    val insets = remember(viewStateService) { mutableStateOf(viewStateService.insetsSubject.value?.systemInsets ?: WindowInsets2()) }
    DisposableEffect(viewStateService) {
        val subscription = viewStateService.insetsSubject.subscribe { insets.value = it.systemInsets }
        onDispose { subscription.dispose() }
    }
    content(state.value, insets.value)
}

/**
 * The profile's top bar: the user's name (a placeholder while loading) and a back button for [onTopBarAction]. While
 * the mini banner above it shows ([miniBannerState]), the banner takes the status bar's inset.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountTopBar(
    state: AccountViewState,
    scrollBehavior: TopAppBarScrollBehavior,
    onTopBarAction: () -> Unit,
    miniBannerState: MutableState<Boolean>,
) {
    TopAppBar(
        title = { Text(state.name, Modifier.loadingPlaceholder(state.isLoading)) },
        navigationIcon = {
            IconButton(onClick = onTopBarAction) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.profile_navigate_up))
            }
        },
        windowInsets = if (miniBannerState.value) WindowInsets(0) else TopAppBarDefaults.windowInsets,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * The profile's content under the top bar: the lowered account body ([AccountScreenContent]) with the state, the
 * accent and the handlers in the slots it reads them from. The refer-a-friend button takes [onEmailClick]; the rows
 * take content settings ([onWebsiteClick]), notifications ([onPhoneClick]), licences ([onAddressClick]), privacy
 * ([onDeleteClick]) and terms ([onLogoutClick]); the sign-out row opens [showSignOutDialog].
 */
@Composable
fun AccountContent(
    contentPadding: PaddingValues,
    state: AccountViewState,
    accentColor: Color,
    onEmailClick: () -> Unit,
    onCmeClaimLinkClicked: (String) -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onSecondEnabledChange: (Boolean) -> Unit,
    onPhoneClick: () -> Unit,
    onAddressClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onCalloutAction: () -> Unit,
    onMarketingItemClicked: (MarketingMiniBanner) -> Unit,
    showSignOutDialog: MutableState<Boolean>,
) {
    val body = AccountScreenContent(
        state, accentColor.packed(), onEmailClick, lambdaOf(onCmeClaimLinkClicked), lambdaOf(onEnabledChange),
        lambdaOf(onSecondEnabledChange), onPhoneClick, onAddressClick, onWebsiteClick, onDeleteClick, onLogoutClick,
        onCalloutAction, lambdaOf(onMarketingItemClicked), lambdaOf(showSignOutDialog),
    )
    body.invoke(contentPadding, currentComposer, 0)
}

/** The sections of the account body, as the lowered body calls them. */
object AccountScreen {
    /** The subscription and specialty banner ([ProfileSection]); `default` bit 0 takes the empty modifier. */
    @JvmStatic fun profileSection(
        modifier: Modifier?, subscriptionType: String, specialty: String, expiry: String, active: Boolean,
        composer: Composer, changed: Int, default: Int,
    ) = callComposable(composer, 0) {
        ProfileSection(if (default and 1 == 0) modifier!! else Modifier, subscriptionType, specialty, expiry, active)
    }

    /** The CME credits per provider with the claim link (CmeComposables' CmeProviderSection). */
    @JvmStatic fun cmeSection(modifier: Modifier, credits: List<*>, claimLink: String, onClaim: Function1<*, *>, composer: Composer, changed: Int) =
        callComposable(composer, 0) {
            @Suppress("UNCHECKED_CAST")
            CmeProviderSection(modifier, credits as List<CmeProviderData>, claimLink, lambdaOf<(String) -> Unit>(onClaim))
        }

    /** The settings, switches and links (CmeComposables' CmeDetailsSection); a null modifier is the empty one. */
    @JvmStatic fun settingsSection(
        modifier: Modifier?, visible: Boolean, color: Long, enabled: Boolean, secondEnabled: Boolean,
        onEnabledChange: Function1<*, *>, onSecondEnabledChange: Function1<*, *>, onEmailClick: Function0<*>,
        onPhoneClick: Function0<*>, onAddressClick: Function0<*>, onWebsiteClick: Function0<*>, onLogoutClick: Function0<*>,
        onDeleteClick: Function0<*>, composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        CmeDetailsSection(
            modifier ?: Modifier, visible, colorOf(color), enabled, secondEnabled, lambdaOf(onEnabledChange),
            lambdaOf(onSecondEnabledChange), { onEmailClick() }, { onPhoneClick() }, { onAddressClick() },
            { onWebsiteClick() }, { onLogoutClick() }, { onDeleteClick() },
        )
    }
}

/**
 * The subscription and specialty banner: the profile banner's rows (kind 2 of [app.video.ui.HeaderContent])
 * in a bordered box: the subscription, its expiry (labelled as renewing while [active]) and the specialty.
 */
@Composable
fun ProfileSection(modifier: Modifier, subscriptionType: String, specialty: String, expiry: String, active: Boolean) {
    val colors = CustomColorsDefaults.currentCustomColors(currentComposer)
    val shape = RoundedCornerShape(8.dp)
    Column(
        modifier.fillMaxWidth().border(1.dp, colorOf(colors.profileBannerBorder), shape)
            .background(colorOf(colors.profileBannerContentBackground), shape).padding(12.dp),
    ) {
        val rows = remember(subscriptionType, expiry, specialty, active) { app.video.ui.HeaderContent(subscriptionType, expiry, specialty, active, 2) }
        rows.invoke(this, currentComposer, 0)
    }
}

/** The account body's fixed composable lambdas (the compiler's singletons of a source form). */
object AccountScreenSingletons {
    private val referAFriend: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.refer_a_friend)) }

    /** The refer-a-friend button's label. */
    @JvmField val buttonContent: ComposableLambda = lambdaOf(referAFriend)
}
