/*
 * Builds the Compose UI for the account screen. MarketingScreen takes state and insets from
 * PlayerStateInvoker and passes them to MarketingPageContent, along with HomePresenter method
 * references as callbacks. MarketingPageContent stacks an optional mini banner above a Scaffold
 * whose top bar and body come from AccountTopBar and AccountContent. It also shows a sign-out
 * ConfirmationDialog while a shared flag is set. The rest are building blocks: CmeInfoRow is the
 * clickable row base that CmeLinkRow and CmeSwitchRow fill with an arrow or a Switch,
 * CmeDetailsSection groups such rows under BodyText headings, and TitledCard frames the provider
 * credit and claim link sections.
 */
@file:JvmName("CmeComposables")
package app.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import cme.CmeProviderData
import app.account.state.AccountViewState
import app.account.state.HomePresenter
import app.di.AnalyticsTracker
import app.insets.WindowInsets2
import app.sheet.appColors
import app.video.ui.MiniBannerClickAction
import app.ui.color.rememberHexColor
import app.ui.dialog.ConfirmationDialog
import app.ui.placeholder.loadingPlaceholder
import app.account.PlayerStateInvoker
import app.ui.screen.rememberBrandColor
import java.text.DecimalFormat
import l3.A
import l3.D
import l3.c
import l3.f

/* ---------------- MarketingScreen ---------------- */

@Composable
fun MarketingScreen(
    viewModel: HomePresenter,
    viewStateService: AnalyticsTracker,
    onMarketingItemClicked: (MarketingMiniBanner) -> Unit,
    onCmeClaimLinkClicked: (String) -> Unit
) {

    // Almost every callback is a method reference on the presenter, so user actions in the content
    // reach it directly; only banner item clicks and claim link clicks go back to this function's
    // caller.
    PlayerStateInvoker(viewModel = viewModel, viewStateService = viewStateService) { state, insets ->
        MarketingPageContent(
            modifier = Modifier,
            state = state,
            insets = insets,
            onEmailClick = viewModel::onEmailClick,
            onEnabledChange = viewModel::onEnabledChange,
            onSecondEnabledChange = viewModel::onSecondEnabledChange,
            onPhoneClick = viewModel::onPhoneClick,
            onAddressClick = viewModel::onAddressClick,
            onWebsiteClick = viewModel::onWebsiteClick,
            onLogoutClick = viewModel::onLogoutClick,
            onDeleteClick = viewModel::onDeleteClick,
            onSignOut = viewModel::onSignOut,
            onMarketingItemClicked = onMarketingItemClicked,
            onTopBarAction = viewModel::onTopBarAction,
            onCalloutAction = viewModel::onCalloutAction,
            onCmeClaimLinkClicked = onCmeClaimLinkClicked
        )
    }
}

/* ---------------- MarketingPageContent ---------------- */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MarketingPageContent(
    modifier: Modifier,
    state: AccountViewState,
    insets: WindowInsets2,
    onEmailClick: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onSecondEnabledChange: (Boolean) -> Unit,
    onPhoneClick: () -> Unit,
    onAddressClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onSignOut: () -> Unit,
    onMarketingItemClicked: (MarketingMiniBanner) -> Unit,
    onTopBarAction: () -> Unit,
    onCalloutAction: () -> Unit,
    onCmeClaimLinkClicked: (String) -> Unit
)
        {

    // One accent color is derived from the brand and reused by both AccountContent and the
    // sign-out dialog, so they always match.
    val accentColor = rememberBrandColor(state.brand)
    // The same scroll behavior is attached to the Scaffold through nestedScroll and handed to the
    // top bar; with enterAlways the bar hides as content scrolls and returns as soon as scrolling
    // reverses.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // The flag lives here and is passed into AccountContent, so the content can raise the dialog
    // that this function draws after the Column.
    val showSignOutDialog = remember { mutableStateOf(false) }
    // Records whether a mini banner is being drawn; both the top bar and the Scaffold's top inset
    // below read it.
    val miniBannerState = remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        val bannerModel = state.miniBanner
        // With a banner present, the flag is set and the banner is drawn with insets.top so it
        // occupies the status bar area; its hex color strings go through rememberHexColor, and a
        // click forwards the banner model. With no banner, the run branch clears the flag.
        bannerModel?.let {
            miniBannerState.value = true
            MiniBannerClickAction(
                null,
                insets.top,
                rememberHexColor(it.bannerBackgroundColor),
                it.description,
                rememberHexColor(it.descriptionTextColor),
                it.buttonTitle,
                rememberHexColor(it.buttonTextColor),
                { onMarketingItemClicked(it) },
                false
            )
        } ?: run { miniBannerState.value = false }

        // Example: if insets.top is 63 pixels and a banner is shown, the Scaffold's content gets a
        // top inset of 0; without a banner it gets 63. The bottom inset is always passed through
        // unchanged.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                AccountTopBar(state, scrollBehavior, onTopBarAction, miniBannerState)
            },
            containerColor = MaterialTheme.colorScheme.surface,
            // The banner already covers the top inset while it is shown
            contentWindowInsets = WindowInsets(
                top = if (miniBannerState.value) 0 else insets.top,
                bottom = insets.bottom
            )
        ) { contentPadding ->
            AccountContent(
                contentPadding = contentPadding,
                state = state,
                accentColor = accentColor,
                onEmailClick = onEmailClick,
                onCmeClaimLinkClicked = onCmeClaimLinkClicked,
                onEnabledChange = onEnabledChange,
                onSecondEnabledChange = onSecondEnabledChange,
                onPhoneClick = onPhoneClick,
                onAddressClick = onAddressClick,
                onWebsiteClick = onWebsiteClick,
                onLogoutClick = onLogoutClick,
                onDeleteClick = onDeleteClick,
                onCalloutAction = onCalloutAction,
                onMarketingItemClicked = onMarketingItemClicked,
                showSignOutDialog = showSignOutDialog
            )
        }
    }

    // The dialog sits outside the Column so it is drawn over the whole screen. Confirm calls
    // onSignOut before clearing the flag, while dismiss only clears it.
    if (showSignOutDialog.value) {
        ConfirmationDialog(
            accentColor = accentColor,
            title = stringResource(2132017352),
            message = stringResource(2132017351, state.accountName),
            confirmText = stringResource(2132017350),
            onConfirm = {
                onSignOut()
                showSignOutDialog.value = false
            },
            onDismiss = { showSignOutDialog.value = false }
        )
    }
}

/**
 * Shared row layout: a weighted label on the left and arbitrary trailing content on the right,
 * with the whole row acting as one tap target.
 */
@Composable
fun CmeInfoRow(
    modifier: Modifier,
    label: String,
    verticalPadding: Dp,
    color: Color,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The interaction source is remembered so it survives recomposition. Because indication is
    // null, a tap produces no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here: clickable comes before background and padding, so the padded
    // area is tappable and shaded too. Vertical padding is applied first, then 16dp start and 12dp
    // end.
    Row(
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null, onClick = { onClick() })
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = verticalPadding)
            .padding(start = 16.dp, end = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the label all width the trailing content doesn't need, which pushes that
        // content to the end edge.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.c,
            lineHeight = 18.sp
        )
        content.invoke()
    }
}

/**
 * Navigation-style row: label plus an optional trailing arrow. Its defaults make label the only
 * required argument.
 */
@Composable
fun CmeLinkRow(
    modifier: Modifier = Modifier,
    label: String,
    color: Color = appColors().rowLabel,
    showArrow: Boolean = true,
    onClick: () -> Unit = {}
) {
    CmeInfoRow(
        modifier = modifier,
        label = label,
        verticalPadding = 12.dp,
        color = color,
        onClick = onClick
    ) {
        // With showArrow false the trailing slot stays empty, but the row still reacts to clicks;
        // the default onClick does nothing.
        if (showArrow) {
            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

/**
 * Toggle row: color tints the checked track, and labelColor, not color, styles the label text.
 */
@Composable
@JvmName("CmeSwitchRow")
fun CmeSwitchRow(
    modifier: Modifier = Modifier,
    label: String,
    color: Color,
    labelColor: Color = appColors().rowLabel,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit = {}
) {
    // A tap anywhere on the row reports the inverse of the current value (checked true sends
    // false). The Switch reports its own toggles through the same callback. Since checked comes
    // from the caller, the switch only moves once the caller feeds back the new value.
    CmeInfoRow(
        modifier = modifier,
        label = label,
        verticalPadding = 12.dp,
        color = labelColor,
        onClick = { onCheckedChange(!checked) }
    ) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = color)
        )
    }
}

/**
 * Lays out three groups, each a BodyText heading over a rounded block of rows. Every heading and
 * block gets loadingPlaceholder(visible).
 */
@Composable
fun CmeDetailsSection(
    modifier: Modifier,
    visible: Boolean,
    color: Color,
    enabled: Boolean,
    secondEnabled: Boolean,
    onEnabledChange: (Boolean) -> Unit,
    onSecondEnabledChange: (Boolean) -> Unit,
    onEmailClick: () -> Unit,
    onPhoneClick: () -> Unit,
    onAddressClick: () -> Unit,
    onWebsiteClick: () -> Unit,
    onLogoutClick: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // The 8dp spacing separates headings from their blocks and each group from the next.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        BodyText(
            modifier = Modifier.padding(horizontal = 16.dp).loadingPlaceholder(visible),
            text = stringResource(R.string.cme_label_address)
        )
        // Clipping to an 8dp rounded shape rounds the surfaceVariant backgrounds of the rows
        // inside. RowDivider goes only between rows, never after the last one.
        Column(modifier = Modifier.clip(RoundedCornerShape(8.dp)).loadingPlaceholder(visible)) {
            CmeLinkRow(label = stringResource(2132017187), onClick = onAddressClick)
            RowDivider()
            CmeSwitchRow(
                label = stringResource(2132017180),
                color = color,
                checked = enabled,
                onCheckedChange = onEnabledChange
            )
            RowDivider()
            CmeSwitchRow(
                label = stringResource(2132017189),
                color = color,
                checked = secondEnabled,
                onCheckedChange = onSecondEnabledChange
            )
        }

        // Later headings get 4dp extra top padding to set them off from the group above.
        BodyText(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 4.dp).loadingPlaceholder(visible),
            text = stringResource(2132017819)
        )
        Column(modifier = Modifier.clip(RoundedCornerShape(8.dp)).loadingPlaceholder(visible)) {
            CmeLinkRow(label = stringResource(2132017208), onClick = onEmailClick)
        }

        BodyText(
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 4.dp).loadingPlaceholder(visible),
            text = stringResource(2132017817)
        )
        Column(modifier = Modifier.clip(RoundedCornerShape(8.dp)).loadingPlaceholder(visible)) {
            CmeLinkRow(label = stringResource(2132017192), onClick = onPhoneClick)
            RowDivider()
            CmeLinkRow(label = stringResource(2132017195), onClick = onWebsiteClick)
            RowDivider()
            CmeLinkRow(label = stringResource(2132017209), onClick = onLogoutClick)
            RowDivider()
            // The delete row is the only one drawn in the theme's error color.
            CmeLinkRow(
                label = stringResource(2132017201),
                color = MaterialTheme.colorScheme.error,
                onClick = onDeleteClick
            )
        }
    }
}

/**
 * Credits card: lists each provider's credits and offers a claim button.
 */
@Composable
fun CmeProviderSection(
    modifier: Modifier,
    cmeProviderData: List<CmeProviderData>
    ,title : String,
    onCmeClaimLinkClicked: (String) -> Unit
) {
    // The "#.##" pattern shows at most two decimals and drops trailing zeros: 3.0 gives "3", 2.5
    // gives "2.5", 1.234 gives "1.23".
    val provider_fmt = DecimalFormat("#.##")
    // The card heading comes from a string resource. The title parameter is used only as the
    // button text and as the argument handed to onCmeClaimLinkClicked.
    TitledCard(
        modifier = modifier,
        title=stringResource(R.string.cme_label_credits),
        padding = PaddingValues(16.dp,12.dp,16.dp,12.dp),
        content = {
            CmeProviderList(
                modifier = Modifier,
                cmeProviderData =cmeProviderData,

                format = provider_fmt
            )
            TextButton(onClick = { onCmeClaimLinkClicked(title) }) {
                Text(text = title)
            }
        }
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CmeProviderList(
    modifier: Modifier,
    cmeProviderData: List<CmeProviderData>,
    format: DecimalFormat
) {
    // FlowRow wraps entries onto new lines when the width runs out, centers them, and keeps 4dp
    // gaps both ways. An empty list renders nothing.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically)
    ) {
        cmeProviderData.forEach {
            // Each entry is the formatted credits, a space, then the title; credits of 1.5 with
            // title "X" give "1.5 X".
            Text(text = format.format(it.credits) + " " + it.title)
        }
    }
}
/**
 * Card with a fixed 8dp shape, themed background and 1dp border, and a titleMedium heading above
 * the caller's content.
 */
@Composable
fun TitledCard(
    modifier: Modifier
    ,title : String,
    padding: PaddingValues =PaddingValues(12.dp),
    content: @Composable () -> Unit)
{
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = appColors().cardBackground),
        border = BorderStroke(1.dp, appColors().cardBorder)
    ) {
        // Padding defaults to 12dp on every side. CmeProviderSection overrides it with 16dp
        // horizontal and 12dp vertical.
        Column(modifier = Modifier.padding(padding)) {
            Text(
                title,
                style = MaterialTheme.typography.titleMedium
            )
            content.invoke()
        }
    }
}

/**
 * Standard 14sp body text in the primary text color, used for section headings.
 */
@Composable
fun BodyText(modifier: Modifier,text:String) = Text(
    text = text,
    modifier = modifier,
    color = appColors().textPrimary,
    fontSize = 14.sp,
    fontWeight = FontWeight.c,
    lineHeight = 16.sp
)
/**
 * 1dp divider in the theme's divider color, placed between rows of a group.
 */
@Composable
fun RowDivider() = HorizontalDivider(thickness = 1.dp, color = appColors().divider)

/**
 * Renders all providers as one centered, wrapping annotated line that starts with a leading label.
 */
@Composable
fun CmeProviderText(
    modifier: Modifier,
    cmeProviderData: List<CmeProviderData>,
    format: DecimalFormat
) {
    // Example: providers with credits 2.0 "A" and 0.75 "B" produce the label followed by " 2 A
    // 0.75 B". An empty list leaves only the label.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = appColors().textSecondary, fontSize = 10.sp, fontWeight = FontWeight.c)) {
            append(stringResource(2132017183))
        }
        cmeProviderData.forEach {
            val credits = format.format(it.credits)
            append(" ")
            // The credits span is 12sp with its trailing space inside it, while the title span
            // that follows is 10sp. This keeps numbers visually stronger than names.
            withStyle(SpanStyle(color = appColors().textValue, fontSize = 12.sp, fontWeight = FontWeight.f)) {
                append(credits)
                append(" ")
            }
            withStyle(SpanStyle(color = appColors().textValue, fontSize = 10.sp, fontWeight = FontWeight.c)) {
                append(it.title)
            }
        }
    }
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        lineHeight = 14.sp
    )
}

/**
 * Claim card: text is always shown, while label and url appear only when enabled is true. The url
 * is displayed as plain text.
 */
@Composable
fun CmeClaimLink(
    modifier: Modifier  =Modifier,
    text: String,
    url: String ,
    label:String,
    enabled: Boolean
) {
    TitledCard(
        modifier = modifier,
        title = stringResource(2132017205),
        content = {
            Text(text = text)
            if (enabled) {
                Text(text = label)
                Text(text = url)
            }
        }
    )
}

@Composable
fun UppercaseLabel(
    modifier: Modifier = Modifier,
    labelRes: Int,
    text: String
) {
    // uppercase() uses the invariant root locale, so "abc" becomes "ABC" whatever the device
    // language.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Title / label
        Text(
            text = stringResource(labelRes),
            color = appColors().textSecondary,
            fontSize = 10.sp,
            fontWeight = FontWeight.A,
            textAlign = TextAlign.Center
        )
        // Value (uppercased)
        Text(
            text = text.uppercase(),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = appColors().textValue,
            fontSize = 12.sp,
            fontWeight = FontWeight.D,
            textAlign = TextAlign.Center
        )
    }
}
