/*
 * Runs one of eight dashboard branches picked by the kind given at construction: two analytics
 * events, two ways of closing the notification-permission rationale, and four navigations through
 * the fragment's NavController. Kind 2 builds two more instances of this class, kinds 0 and 1, and
 * hands them to the permission launcher, so the grant and deny results come back through this same
 * switch. Kinds 2 and 3 both write to the preference store and the view state of the view model
 * held by the fragment.
 */
package app.dashboard;

import android.os.Bundle;

import com.lansano.rap.em.app.dashboard.DashboardFragment;

import app.push.CoroutineHost;

import analytics3.NotificationPermissionEvent;

import app.home.DashboardViewModel;

import app.home.ViewState;

import androidx.core.os.BundleKt;

import androidx.navigation.NavController;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;

import java.util.Arrays;

/** Dashboard callbacks; the kind selects which one runs. */
public final class DashboardAction implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Kinds 0 to 6 have their own cases; every other value, negative included, takes the default
     * navigation.
     */
    public final int kind;

    public final DashboardFragment fragment;

    public DashboardAction(DashboardFragment dashboardFragment, int i) {
        kind = i;
        fragment = dashboardFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                fragment.getViewModel().getAnalyticsClient().trackEvent(NotificationPermissionEvent.GRANT_PERMISSION);
                return Unit.INSTANCE;
            case 1:
                fragment.getViewModel().getAnalyticsClient().trackEvent(NotificationPermissionEvent.DENY_PERMISSION);
                return Unit.INSTANCE;
            case 2: {
                DashboardFragment dashboardFragment = fragment;
                CoroutineHost permissionLauncher = dashboardFragment.getNotificationPermissionLauncher();
                // With no launcher the permission request is skipped, but the dialog, preference
                // and state updates below still run.
                if (permissionLauncher != null) {
                    DashboardAction onGranted = new DashboardAction(dashboardFragment, 0);
                    DashboardAction onDenied = new DashboardAction(dashboardFragment, 1);
                    // The handlers are installed before launch is called, so the launcher already
                    // holds them when the request starts.
                    permissionLauncher.setOnGranted(onGranted);
                    permissionLauncher.setOnDenied(onDenied);
                    permissionLauncher.getResultLauncher().launch(permissionLauncher.getPermission());
                }
                if (dashboardFragment.getRationaleDialog() != null) {
                    dashboardFragment.getRationaleDialog().dismiss();
                }
                DashboardViewModel viewModel = dashboardFragment.getViewModel();
                // Stores true under skip_notification_request before the state update; kind 3
                // writes the same key and value.
                viewModel.getPreferenceStore().putValue("skip_notification_request", Boolean.TRUE);
                ViewState s = viewModel.getState();
                // Rebuilds the state with every field copied from s except the one passed between
                // getMarketingHero and getDidShowNotificationPermissionRequest, which becomes
                // true.
                viewModel.setValue(s.copy(s.isLoading(), s.isNotificationBadgeVisible(), s.getGreeting(), s.getName(), s.getImageUrl(), s.getSystemColors(), s.getMiniBanner(), s.getMarketingHero(), true,
                        s.getDidShowNotificationPermissionRequest(), s.getUser(), s.getPlaylists(), s.getPlaybacksByMediaId(), s.getPlayerState(), s.getDownloads(), s.getMarketingModal(), s.getViewedMarketingModalIds(), s.getUnclaimedCmeCredits(), s.getCmeCallout()));
                // Tracked last, so the event is sent only after the preference and the state have
                // been written.
                viewModel.getAnalyticsClient().trackEvent(NotificationPermissionEvent.CANCEL_RATIONALE_FIRST);
                return Unit.INSTANCE;
            }
            case 3: {
                DashboardFragment dashboardFragment2 = fragment;
                // Kind 3 repeats kind 2's dismissal, preference write and state change, but never
                // touches the permission launcher and reports CANCEL_RATIONALE_SECOND.
                if (dashboardFragment2.getRationaleDialog() != null) {
                    dashboardFragment2.getRationaleDialog().dismiss();
                }
                DashboardViewModel viewModel2 = dashboardFragment2.getViewModel();
                viewModel2.getPreferenceStore().putValue("skip_notification_request", Boolean.TRUE);
                ViewState s = viewModel2.getState();
                viewModel2.setValue(s.copy(s.isLoading(), s.isNotificationBadgeVisible(), s.getGreeting(), s.getName(), s.getImageUrl(), s.getSystemColors(), s.getMiniBanner(), s.getMarketingHero(), true,
                        s.getDidShowNotificationPermissionRequest(), s.getUser(), s.getPlaylists(), s.getPlaybacksByMediaId(), s.getPlayerState(), s.getDownloads(), s.getMarketingModal(), s.getViewedMarketingModalIds(), s.getUnclaimedCmeCredits(), s.getCmeCallout()));
                viewModel2.getAnalyticsClient().trackEvent(NotificationPermissionEvent.CANCEL_RATIONALE_SECOND);
                return Unit.INSTANCE;
            }
            case 4: {
                NavController navController = NavHostFragment.findNavController(fragment);
                Bundle bundle = new Bundle();
                // The destination receives should_logout explicitly set to false.
                bundle.putBoolean("should_logout", false);
                navController.navigate(2131362084, bundle, null);
                return Unit.INSTANCE;
            }
            case 5: {
                NavController navController = NavHostFragment.findNavController(fragment);
                Bundle bundle = new Bundle();
                // The playlist_id argument is the literal string HISTORY, not a value taken from
                // state.
                bundle.putString("playlist_id", "HISTORY");
                navController.navigate(2131362082, bundle, null);
                return Unit.INSTANCE;
            }
            case 6: {
                // bundleOf over a zero-length array yields an empty Bundle, so this destination
                // gets no arguments.
                Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(new kotlin.Pair[0], 0));
                NavController navController = NavHostFragment.findNavController(fragment);
                navController.navigate(2131362083, bundle, null);
                return Unit.INSTANCE;
            }
            default: {
                // Any kind other than 0 to 6 lands here, again with an empty Bundle.
                Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(new kotlin.Pair[0], 0));
                NavController navController = NavHostFragment.findNavController(fragment);
                navController.navigate(2131362074, bundle, null);
                return Unit.INSTANCE;
            }
        }
    }
}
