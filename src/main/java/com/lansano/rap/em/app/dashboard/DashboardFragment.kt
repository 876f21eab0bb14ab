/*
 * Hosts the home screen as a Compose-rendered fragment. Its view model is built from the injected
 * factory. Content hands the screen state, the storage launcher and a set of callbacks to
 * showHomeScreen, each callback built from this fragment and an integer code. handleAction reacts
 * to two events. A logout event navigates to onboarding. A loading event, on API 33 and later,
 * either shows a bottom-sheet rationale for the notification permission or launches the permission
 * request. The permission launchers are created in onCreate, so they exist before handleAction or
 * Content can use them.
 */
package com.lansano.rap.em.app.dashboard

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.getThemeColor
import app.content2.SessionManager
import app.dashboard.DashboardAction
import app.dashboard.DashboardActionHandler
import app.dashboard.DashboardNavigationHandler
import dashboardui.showHomeScreen
import deeplinks.DeepLinkService
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episode.ui.ConfirmDialogView
import app.home.DashboardViewModel
import app.home.LoadingEvent
import home.LogoutEvent
import app.home.ViewState
import app.push.CoroutineHost
import app.ui.base.BaseFragment
import app.ui.base.Campaign
import app.ui.base.MarketingPresenter
import app.ui.base.SleepEvent
import app.shell.BottomSheetFragment
import java.lang.reflect.InvocationTargetException

class DashboardFragment(
    viewModelFactory: ViewModelProviderFactory,
    val viewStateService: AnalyticsTracker,
    val authService: SessionManager,
    val deepLinkService: DeepLinkService )
    :
    MarketingPresenter<ViewState>() {
    /**
     * Created lazily on first access through the injected factory and scoped to this fragment.
     */
    override val viewModel: DashboardViewModel by viewModels { viewModelFactory }

    /**
     * Non-null once a rationale bottom sheet has been built; while it is set, no second one is
     * created.
     */
    var rationaleDialog: BottomSheetFragment? = null
    /**
     * Only created on API 33 and later, where posting notifications needs a runtime permission;
     * below that it stays null.
     */
    var notificationPermissionLauncher: CoroutineHost? = null
    var storagePermissionLauncher: CoroutineHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Launchers are made before super.onCreate, while the fragment is still being created, so
        // they are ready before any event or screen callback needs them.
        if ( Build.VERSION.SDK_INT >= 33 ) {
            notificationPermissionLauncher = CoroutineHost(this, "android.permission.POST_NOTIFICATIONS")
        }
        storagePermissionLauncher = CoroutineHost(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        super.onCreate(savedInstanceState)
    }

    /**
     * Renders the dashboard screen.
     */
    @Composable
    override fun Content() {
        // Each callback pairs this fragment with an integer code that selects its behaviour.
        // DashboardAction codes 2 and 3 are also given to the rationale dialog, and codes 0 and 1
        // to the notification launcher.
        showHomeScreen(
            viewModel = viewModel,
            viewStateService = viewStateService,
            storagePermission = storagePermissionLauncher,
            toggleOffCarousel = DashboardAction(this, 4),
            toggleOffView = DashboardAction(this, 5),
            initiateRefresh = DashboardActionHandler(this, 3),
            getNextTabUrl = DashboardNavigationHandler(this),
            navigateToCarouselContent = DashboardAction(this, 6),
            navigateToMixedDoseContent = DashboardAction(this, 7),
            navigateToFeedback = DashboardActionHandler(this, 0),
            navigateToDeepLinkContent = DashboardActionHandler(this, 1),
            navigateToIconIndicator = DashboardActionHandler(this, 2)
        )
    }

    /** Marketing clicks (MarketingPresenter's handleMarketingClick) are reported under the dashboard's campaign. */
    override val campaign: Campaign = Campaign.DASHBOARD
    /**
     * Hands the injected session manager to the base presenter as its link configuration.
     */
    override val linkConfig: SessionManager
        get() = authService

    override fun handleAction(action: SleepEvent) {
        when ( action.value ) {
            is LogoutEvent -> {
                // Navigates to onboarding with should_logout set to true in the destination's
                // arguments.
                val navController = findNavController()
                val bundle = Bundle()
                bundle.putBoolean("should_logout", true)
                navController.navigate(R.id.onBoardingFragment, bundle, null)
                return
            }
            is LoadingEvent -> {
                val sdkInt = Build.VERSION.SDK_INT
                val isSdkAbove13 = sdkInt >= 33
                // Below API 33 notifications need no runtime grant, so neither a rationale nor a
                // request is shown.
                if ( !isSdkAbove13 ) {
                    return
                }

                // Whether the system asks to explain the notification permission before requesting it again
                var showRationale = false
                // Without a host activity the check is skipped and showRationale stays false, so
                // the permission is requested directly.
                val hostActivity: Activity? = activity
                if ( hostActivity != null ) {
                    if ( sdkInt >= 33 || !TextUtils.equals( "android.permission.POST_NOTIFICATIONS",
                            "android.permission.POST_NOTIFICATIONS" ) ) {
                        if ( sdkInt >= 32 ) {
                            showRationale = hostActivity.shouldShowRequestPermissionRationale( "android.permission.POST_NOTIFICATIONS" )
                        } else if ( sdkInt == 31 ) {
                            try {
                                val packageManager = hostActivity.application.packageManager
                                showRationale = PackageManager::class.java
                                    .getMethod( "shouldShowRequestPermissionRationale", String::class.java )
                                    .invoke( packageManager, "android.permission.POST_NOTIFICATIONS" ) as Boolean
                            } catch ( e: NoSuchMethodException ) {
                                showRationale = hostActivity.shouldShowRequestPermissionRationale( "android.permission.POST_NOTIFICATIONS" )
                            } catch ( e: InvocationTargetException ) {
                                showRationale = hostActivity.shouldShowRequestPermissionRationale( "android.permission.POST_NOTIFICATIONS" )
                            } catch ( e: IllegalAccessException ) {
                                showRationale = hostActivity.shouldShowRequestPermissionRationale( "android.permission.POST_NOTIFICATIONS" )
                            }
                        } else {
                            showRationale = hostActivity.shouldShowRequestPermissionRationale( "android.permission.POST_NOTIFICATIONS" )
                        }
                    }
                }

                if ( showRationale ) {
                    val context: Context? = context
                    // With no context, or with a dialog already built, this event shows nothing
                    // and launches no request.
                    if ( context != null && rationaleDialog == null ) {
                        // The brand colour of the theme's system colours for the current dark-theme
                        // check; none leaves the dialog its colour resource.
                        val dialogTheme = viewModel.state.systemColors?.systemColorBrandPrimary
                            ?.getThemeColor(isDarkTheme())?.takeIf { it.isNotEmpty() }?.let { android.graphics.Color.parseColor(it) }
                        // The confirm view gets the brand colour, or null when there is none, plus
                        // DashboardAction codes 2 and 3 as its callbacks.
                        val rationalDialogView = ConfirmDialogView(
                            context,
                            dialogTheme,
                            DashboardAction(this, 2),
                            DashboardAction(this, 3)
                        )
                        rationaleDialog = BottomSheetFragment( rationalDialogView, context )
                        val fragmentActivity = activity
                        // The sheet is shown only while the fragment has an activity. Otherwise
                        // the built dialog is kept without being shown, and because
                        // rationaleDialog is now set, it still blocks new ones.
                        if ( fragmentActivity != null ) {
                            val fragmentManager = fragmentActivity.supportFragmentManager
                            if ( fragmentManager != null ) {
                                val dialog = rationaleDialog
                                if ( dialog != null ) {
                                    dialog.show( fragmentManager, dialog.tag )
                                }
                            }
                        }
                    }
                } else {
                    val launcher = notificationPermissionLauncher
                    if ( launcher != null ) {
                        // Callbacks are assigned before launching so they are in place when the
                        // result arrives later. A null launcher means no request is made.
                        launcher.onGranted = DashboardAction(this, 0)
                        launcher.onDenied = DashboardAction(this, 1)
                        launcher.resultLauncher.launch( launcher.permission )
                    }
                }
            }
        }
    }
}
