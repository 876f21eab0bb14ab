/*
 * Captures the view model, analytics tracker, permission launcher and nine callbacks at
 * construction and forwards them unchanged to ProfileComposablesKt.showHomeScreen whenever invoke
 * runs. The first invoke argument is cast to q_2 and passed as the composer, followed by the value
 * of l1.b_2.u(1); the second argument is not read.
 */
package app.dashboard;

import app.di.AnalyticsTracker;

import app.home.DashboardViewModel;

import app.permission.PermissionLauncher;

import hr.n_2;

import l1.q_2;

import tq.b0_2;

/** Composable lambda that draws the home screen with the captured arguments. */
public final class DashboardContent implements n_2 {
    public final DashboardViewModel viewModel;

    public final AnalyticsTracker tracker;

    public final PermissionLauncher permissionLauncher;

    public final hr.a_2 action;

    public final hr.a_2 action2;

    public final hr.k callback;

    public final n_2 twoArgCallback;

    public final hr.a_2 action3;

    public final hr.a_2 action4;

    public final hr.k callback2;

    public final hr.k callback3;

    public final hr.k callback4;

    /**
     * The trailing int parameter is accepted but not kept; invoke always passes l1.b_2.u(1)
     * instead.
     */
    public DashboardContent(DashboardViewModel dashboardViewModel, AnalyticsTracker analyticsTracker, PermissionLauncher launcher, hr.a_2 firstAction, hr.a_2 secondAction, hr.k valueCallback, n_2 twoArgAction, hr.a_2 thirdAction, hr.a_2 fourthAction, hr.k valueCallback2, hr.k valueCallback3, hr.k valueCallback4, int i) {
        viewModel = dashboardViewModel;
        tracker = analyticsTracker;
        permissionLauncher = launcher;
        action = firstAction;
        action2 = secondAction;
        callback = valueCallback;
        twoArgCallback = twoArgAction;
        action3 = thirdAction;
        action4 = fourthAction;
        callback2 = valueCallback2;
        callback3 = valueCallback3;
        callback4 = valueCallback4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        int u = l1.b_2.u(1);

        // The argument order must match showHomeScreen's parameters, because the four a_2 actions
        // share a type, as do the four k callbacks, so swapping two of them would still compile.
        ProfileComposablesKt.showHomeScreen(viewModel, tracker, permissionLauncher, action, action2, callback, twoArgCallback, action3, action4, callback2, callback3, callback4, composer, u);
        return b0_2.a;
    }
}
