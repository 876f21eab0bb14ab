package dashboardui

import android.os.Build
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.dashboard.DashboardScreenContent
import app.di.AnalyticsTracker
import app.feed2.FeedItemDto
import app.home.DashboardViewModel
import app.home.ViewState
import app.insets.WindowInsets2
import app.push.CoroutineHost
import app.ui.ViewStateScreen
import com.lansano.rap.em.app.api.entities.CmeCallout
import compose.lowered.lambdaOf
import kotlinx.coroutines.launch

/**
 * The dashboard's screen as its fragment calls it (its compiled restart lambda is app/dashboard/DashboardContent.java):
 * the view model's state and the screen's insets over the first commit's body, DashboardScreenContent (the frame, the
 * feed, the content-locked dialog, the notification-permission effect), handed the fragment's handlers: the profile,
 * the history, add to playlist, the download dialog, the spotlight, the featured list, a marketing item, the CME
 * callout's link and a feed item. Held here as HomeScreen (ProfileComposables.kt, the other version's form) holds them:
 * the notification permission's state (granted below Android 13), the snackbar, and the dialog's flag, which a feed
 * item the account may not play raises in place of opening it (as the video tab's VideoItemClickHandler does).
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
    val context = LocalContext.current
    val notificationPermission = remember {
        if (Build.VERSION.SDK_INT >= 33) ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") else 0
    }
    val coroutineScope = rememberCoroutineScope()
    val snackBarHostState = remember { SnackbarHostState() }
    val showDialog = remember { mutableStateOf(false) }
    val content = DashboardScreenContent(
        snackBarHostState, { toggleOffCarousel() }, navigateToFeedback, viewModel, notificationPermission,
        requireNotNull(storagePermission), { toggleOffView() },
        { item ->
            val row = item as FeedItemDto
            if (row.hasAccess || viewModel.state.user?.isActive == true) {
                navigateToIconIndicator(row)
            } else {
                showDialog.value = true
            }
        },
        initiateRefresh, getNextTabUrl,
        { message -> coroutineScope.launch { snackBarHostState.showSnackbar(message as String) } },
        { navigateToMixedDoseContent() }, { navigateToCarouselContent() },
        { callout -> navigateToDeepLinkContent((callout as CmeCallout).destination.path) },
        showDialog,
    )
    ViewStateScreen(viewModel, viewStateService, lambdaOf<@Composable (ViewState, WindowInsets2) -> Unit>(content))
}
