/*
 * An Android view whose UI is drawn with Compose: Content works out a colour and draws
 * NotificationRationale with it and the two stored DashboardAction callbacks. The getters return
 * the same three fields, typed as Integer and Function0. The colour is worked out again on every
 * composition, so a view built with a null colour always uses the colour resource. Content opens a
 * restart group and closes it on both the skip path and the draw path. The lambda it hands to
 * updateScope calls Content again later.
 */
package app.episode.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.res.ColorResources_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.dashboard.DashboardAction;

/**
 * Holds an optional brand colour and two callbacks and passes them to NotificationRationale; a null colour is
 * allowed.
 */
public final class ConfirmDialogView extends AbstractComposeView {
	public final Integer colorBrandPrimary;
	public final DashboardAction affirmativeCallback;
	public final DashboardAction negativeCallback;

	public ConfirmDialogView(Context context, Integer num, DashboardAction dashboardAction, DashboardAction dashboardAction2) {
		super(context, null, 0);
		this.colorBrandPrimary = num;
		this.affirmativeCallback = dashboardAction;
		this.negativeCallback = dashboardAction2;
	}

	@Override
	public final void Content(Composer composer, int i) {
		composer.startRestartGroup(-1501780027);
		// The flag word gets 4 when composer.changed(this) is true, or 2 when it is false. The
		// body is skipped only when the low two bits equal 2 and the composer is skipping.
		// Example: i = 0 with this unchanged gives (2 | 0) & 3 = 2, so it skips; i = 0 with this
		// changed gives 4 & 3 = 0, so it draws.
		if ((((composer.changed(this) ? 4 : 2) | i) & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			Number number = this.colorBrandPrimary;
			Long color = number != null ? ColorKt.Color(number.intValue()) : null;
			// The colour lookup has its own replace group, closed straight after, so the branch
			// that reads the resource gets its own group.
			composer.startReplaceGroup(-101592074);
			// without a supplied colour the colour resource is used
			long j = color == null ? ColorResources_androidKt.colorResource(2131099785, composer, 0) : color;
			composer.endReplaceGroup();
			NotificationRationaleKt.NotificationRationale(j, this.affirmativeCallback, this.negativeCallback, composer, 0);
		}
		// The recomposition callback is attached only when endRestartGroup() returns non-null.
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			// i | 1 sets the lowest flag bit before Content runs again on recomposition.
			scope.updateScope((c, n) -> { Content(c, i | 1); return Unit.INSTANCE; });
		}
	}

	public final Function0<Object> getAffirmativeCallback() {
		return this.affirmativeCallback;
	}

	public final Integer getColorBrandPrimary() {
		return this.colorBrandPrimary;
	}

	public final Function0<Object> getNegativeCallback() {
		return this.negativeCallback;
	}
}
