package app.episode.ui;

import android.content.Context;

import app.dispatch.LambdaDispatcher2;
import l1.k1_2;
import app.dashboard.DashboardAction;

/**
 * Holds an optional brand colour and two callbacks and passes them to l6.b_2.d; a null colour is
 * allowed.
 */
public final class ConfirmDialogView extends x2.a_2 {
	public final Integer colorBrandPrimary;
	public final DashboardAction affirmativeCallback;
	public final DashboardAction negativeCallback;

	public ConfirmDialogView(Context context, Integer num, DashboardAction dashboardAction, DashboardAction dashboardAction2) {
		super(context, null);
		this.colorBrandPrimary = num;
		this.affirmativeCallback = dashboardAction;
		this.negativeCallback = dashboardAction2;
	}

	@Override
	public final void a(int i, l1.q_2 composer) {
		composer.Y(-1501780027);
		// Worked example: with i = 0 and f(this) false, (2 | 0) & 3 = 2, so this branch can run;
		// any odd i never matches.
		if ((((composer.f(this) ? 4 : 2) | i) & 3) == 2 && composer.z()) {
			composer.Q();
		} else {
			Number number = this.colorBrandPrimary;
			e2.t_2 color = number != null ? new e2.t_2(e2.p_2.c(number.intValue())) : null;
			composer.W(-101592074);
			// without a supplied colour the colour resource is used
			long j = color == null ? l6.b_2.l(2131099785, composer) : color.a;
			composer.p(false);
			l6.b_2.d(j, this.affirmativeCallback, this.negativeCallback, composer, 0);
		}
		// The LambdaDispatcher2 is attached only when r() returns non-null.
		k1_2 scope = composer.r();
		if (scope != null) {
			scope.d = new LambdaDispatcher2(this, i, 11);
		}
	}

	public final hr.a_2 getAffirmativeCallback() {
		return this.affirmativeCallback;
	}

	public final Integer getColorBrandPrimary() {
		return this.colorBrandPrimary;
	}

	public final hr.a_2 getNegativeCallback() {
		return this.negativeCallback;
	}
}
