/*
 * Captures the arguments of one EntityAdapterBase.InputField call and runs them again with the
 * composer passed to invoke. The arguments include the change-event state, the enabled, loading
 * and active flags, an action callback, text, style, placeholder, line limits, and leading and
 * trailing parts.
 */
package app.feed.ui;

import app.dispatch9.ChangeEvent;
import app.forms.EntityAdapterBase;

public final class TextFieldContent implements hr.n_2 {
    public final ChangeEvent state;
    public final x1.t_2 modifier;
    public final boolean enabled;
    public final boolean loading;
    public final boolean active;
    public final hr.a_2 onAction;
    public final String text;
    public final k2.f_2 style;
    public final String placeholder;
    public final int maxLines;
    public final int minLines;
    public final x1.f_2 leading;
    public final x1.f_2 trailing;
    public final int changed1;
    public final int defaults;

    // the first changed flags are not kept; a fixed value is used instead
    public TextFieldContent(ChangeEvent state, x1.t_2 modifier, boolean enabled, boolean loading, boolean active, hr.a_2 onAction, String text, k2.f_2 style, String placeholder, int maxLines, int minLines, x1.f_2 leading, x1.f_2 trailing, int changed, int changed1, int defaults) {
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.loading = loading;
        this.active = active;
        this.onAction = onAction;
        this.text = text;
        this.style = style;
        this.placeholder = placeholder;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.leading = leading;
        this.trailing = trailing;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object currentComposer, Object changed) {
        l1.q_2 composer = (l1.q_2) currentComposer;
        // The first flag word is always built from the constant 24577, whatever changed value the
        // constructor received. 24577 is odd, so bit 0 is set.
        int flags = l1.b_2.u(24577);
        // changed1 and defaults pass through as stored. maxLines and minLines are both int, and
        // leading and trailing share a type, so their order must match InputField.
        int flags1 = l1.b_2.u(this.changed1);
        EntityAdapterBase.InputField(this.state, this.modifier, this.enabled, this.loading, this.active, this.onAction, this.text, this.style, this.placeholder, this.maxLines, this.minLines, this.leading, this.trailing, composer, flags, flags1, this.defaults);
        return tq.b0_2.a;
    }
}
