/*
 * Captures the arguments of one ProfileComposablesKt.showStatRow call (three strings, two flags, a
 * painter, a tint and a click action) and replays them on each invoke, with the first argument
 * cast to q_2 as the composer.
 */
package app.dashboard;

import hr.n_2;

import l1.q_2;

import tq.b0_2;

import x1.t_2;

public final class TextContent implements n_2 {
    public final t_2 modifier;

    public final String title;

    public final String description;

    public final boolean highlighted;

    public final String detail;

    public final j2.c_2 icon;

    public final long tint;

    public final boolean enabled;

    public final hr.a_2 onClick;

    public TextContent(t_2 modifier2, String str, String str2, boolean z, String str3, j2.c_2 painter, long j, boolean z2, hr.a_2 action, int i) {
        modifier = modifier2;
        title = str;
        description = str2;
        highlighted = z;
        detail = str3;
        icon = painter;
        tint = j;
        enabled = z2;
        onClick = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        // Unlike ToggleContent, the constructor's int is dropped and the constant 7 is passed to
        // l1.b_2.u.
        final int u = l1.b_2.u(7);

        ProfileComposablesKt.showStatRow(modifier, title, description, highlighted, detail, icon, tint, enabled, onClick, composer, u);
        return b0_2.a;
    }
}
