/*
 * Repeats one of two composable calls with the composer given to invoke: PlaylistHeader when kind
 * is 0, ContentSettingRow otherwise. Each constructor fixes kind, so content holds an hr.a_2
 * action for kind 0 and a ContentSetting for kind 1, and invoke casts it back to match.
 */
package app.ui3;

import app.account.ProfileScreens;

import app.content.ContentSetting;

import tq.b0_2;

public final class ContentLambda implements hr.n_2 {
    public final int kind;
    public final Object content;
    public final int flags;
    public final long color;
    public final x1.t_2 modifier;
    public final hr.k onValueChange;

    public ContentLambda(x1.t_2 modifier2, hr.k callback, hr.a_2 action, long color, int newFlags) {
        this.kind = 0;
        this.modifier = modifier2;
        this.onValueChange = callback;
        this.content = action;
        this.color = color;
        this.flags = newFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    hr.a_2 action = (hr.a_2) this.content;
                    l1.q_2 composer = (l1.q_2) o;
                    // Kind 0 sets bit 0 of the stored flags before passing them to l1.b_2.u.
                    int changed = l1.b_2.u(this.flags | 1);
                    CustomPlaylistUiKt.PlaylistHeader(this.modifier, this.onValueChange, action, this.color, composer, changed);
                    break;
                }
            default:
                {
                    ContentSetting setting = (ContentSetting) this.content;
                    l1.q_2 composer = (l1.q_2) o;
                    // Kind 1 passes the fixed l1.b_2.u(1) and sends flags separately, as
                    // ContentSettingRow's last argument.
                    int changed = l1.b_2.u(1);
                    ProfileScreens.ContentSettingRow(this.modifier, setting, this.color, this.onValueChange, composer, changed, this.flags);
                    break;
                }
        }
        return b0_2.a;
    }

    public ContentLambda(x1.t_2 modifier2, ContentSetting contentSetting, long color, hr.k callback, int newFlags, int unwrapped) {
        this.kind = 1;
        this.modifier = modifier2;
        this.content = contentSetting;
        this.color = color;
        this.onValueChange = callback;
        // For kind 1, flags takes the unwrapped argument, which is then passed through unchanged.
        this.flags = unwrapped;
    }
}
