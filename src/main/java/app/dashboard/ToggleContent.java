/*
 * Stores the arguments of one ProfileComposablesKt.showProfileActionButton call, including the
 * constructor's int, and makes that call on every invoke with the first argument cast to q_2.
 */
package app.dashboard;

import hr.n_2;

import l1.q_2;

import tq.b0_2;

import x1.t_2;

public final class ToggleContent implements n_2 {
    public final t_2 modifier;

    public final boolean checked;

    public final String text;

    public final j2.c_2 icon;

    public final long tint;

    public final boolean enabled;

    public final hr.a_2 onClick;

    public final int changed;

    public ToggleContent(t_2 modifier2, boolean z, String str, j2.c_2 painter, long j, boolean z2, hr.a_2 action, int i) {
        modifier = modifier2;
        checked = z;
        text = str;
        icon = painter;
        tint = j;
        enabled = z2;
        onClick = action;
        changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        // The stored int has bit 1 set before it goes to l1.b_2.u: for changed 6 that gives 7, and
        // 7 stays 7.
        int u = l1.b_2.u(this.changed | 1);

        ProfileComposablesKt.showProfileActionButton(modifier, checked, text, icon, tint, enabled, onClick, composer, u);
        return b0_2.a;
    }
}
