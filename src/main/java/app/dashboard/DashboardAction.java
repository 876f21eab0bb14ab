package app.dashboard;

import android.os.Bundle;

import com.lansano.rap.em.app.dashboard.DashboardFragment;

import app.permission.PermissionLauncher;

import app.analytics2.AnalyticsTracker;

import analytics3.NotificationPermissionEvent;

import app.settings.PreferenceStore;

import app.home.DashboardViewModel;

import app.home.ViewState;

import app.nav.bridge.c0_2;

import app.dispatch6.u_2;

import tq.b0_2;

import java.util.Arrays;

/** Dashboard callbacks; the kind selects which one runs. */
public final class DashboardAction implements hr.a_2 {
    public final int kind;

    public final DashboardFragment fragment;

    public DashboardAction(DashboardFragment dashboardFragment, int i) {
        kind = i;
        fragment = dashboardFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 0 and 1 are the result callbacks that kind 2 installs on the launcher; they
            // only log grant or deny.
            case 0:
                ((AnalyticsTracker) fragment.getViewModel().analytics).trackEvent(NotificationPermissionEvent.GRANT_PERMISSION);
                return b0_2.a;
            case 1:
                ((AnalyticsTracker) fragment.getViewModel().analytics).trackEvent(NotificationPermissionEvent.DENY_PERMISSION);
                return b0_2.a;
            // Kind 2 sets both result callbacks on the launcher before launching, so the result
            // goes to these new actions. With no launcher, it still dismisses the dialog and
            // records the skip.
            case 2: {
                DashboardFragment dashboardFragment = fragment;
                PermissionLauncher permissionLauncher = dashboardFragment.notificationPermissionLauncher;
                if (permissionLauncher != null) {
                    DashboardAction onGranted = new DashboardAction(dashboardFragment, 0);
                    DashboardAction onDenied = new DashboardAction(dashboardFragment, 1);
                    permissionLauncher.onGranted = onGranted;
                    permissionLauncher.onDenied = onDenied;
                    ((t5.q_2) permissionLauncher.launcher).a((String) permissionLauncher.permission);
                }
                // Kinds 2 and 3 both dismiss the dialog, persist skip_notification_request as true
                // and update the state. They differ only in the logged event and in whether the
                // permission is launched.
                if (dashboardFragment.rationaleDialog != null) {
                    dashboardFragment.rationaleDialog.a0();
                }
                DashboardViewModel viewModel = dashboardFragment.getViewModel();
                PreferenceStore.putValue(viewModel.preferenceStore, "skip_notification_request", Boolean.TRUE);
                viewModel.setValue(ViewState.copy((ViewState) viewModel.state, false, null, null, null, null, null, null, true, null, null, null, null, null, null, null, 0.0, null, 524031));
                ((AnalyticsTracker) viewModel.analytics).trackEvent(NotificationPermissionEvent.CANCEL_RATIONALE_FIRST);
                return b0_2.a;
            }
            case 3: {
                DashboardFragment dashboardFragment2 = fragment;
                if (dashboardFragment2.rationaleDialog != null) {
                    dashboardFragment2.rationaleDialog.a0();
                }
                DashboardViewModel viewModel2 = dashboardFragment2.getViewModel();
                PreferenceStore.putValue(viewModel2.preferenceStore, "skip_notification_request", Boolean.TRUE);
                viewModel2.setValue(ViewState.copy((ViewState) viewModel2.state, false, null, null, null, null, null, null, true, null, null, null, null, null, null, null, 0.0, null, 524031));
                ((AnalyticsTracker) viewModel2.analytics).trackEvent(NotificationPermissionEvent.CANCEL_RATIONALE_SECOND);
                return b0_2.a;
            }
            case 4: {
                // Kind 4 navigates with should_logout set to false, and kind 5 with playlist_id
                // HISTORY.
                c0_2 navController = u_2.A(fragment);
                Bundle bundle = new Bundle();
                bundle.putBoolean("should_logout", false);
                navController.d(2131362084, bundle, null);
                return b0_2.a;
            }
            case 5: {
                c0_2 navController = u_2.A(fragment);
                Bundle bundle = new Bundle();
                bundle.putString("playlist_id", "HISTORY");
                navController.d(2131362082, bundle, null);
                return b0_2.a;
            }
            case 6: {
                // The bundle is built from zero pairs, so it is empty. Every kind of 7 or more
                // goes to the same destination as the default branch.
                Bundle bundle = hg.f_2.k(Arrays.copyOf(new tq.l[0], 0));
                c0_2 navController = u_2.A(fragment);
                navController.d(2131362083, bundle, null);
                return b0_2.a;
            }
            default: {
                Bundle bundle = hg.f_2.k(Arrays.copyOf(new tq.l[0], 0));
                c0_2 navController = u_2.A(fragment);
                navController.d(2131362074, bundle, null);
                return b0_2.a;
            }
        }
    }
}
