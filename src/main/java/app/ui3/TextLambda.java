/*
 * Draws one of four composables from a modifier and a single string, chosen by kind. Kind 0 gives
 * PlaylistThumbnail, 1 gives StringResources.Text, 2 gives CmeComposables.Heading, and any other
 * value gives EmptyPlaceholder. Each branch passes a fixed value to l1.b_2.u rather than anything
 * stored.
 */
package app.ui3;

import app.account.CmeComposables;

import app.playlist.ui.PlaylistScreenKt;

import strings.StringResources;

import tq.b0_2;

public final class TextLambda implements hr.n_2 {
    public final int kind;
    public final x1.t_2 modifier;
    public final String text;

    public TextLambda(x1.t_2 modifier2, String text, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier2;
        this.text = text;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        l1.q_2 composer = (l1.q_2) o;
        switch (kind) {
            case 0:
                {
                    int changed = l1.b_2.u(1);
                    CustomPlaylistUiKt.PlaylistThumbnail(this.modifier, this.text, composer, changed);
                    break;
                }
            case 1:
                {
                    // Only kind 1 uses 7; every other kind uses 1.
                    int changed = l1.b_2.u(7);
                    StringResources.Text(this.modifier, this.text, composer, changed);
                    break;
                }
            case 2:
                {
                    int changed = l1.b_2.u(1);
                    CmeComposables.Heading(this.modifier, this.text, composer, changed);
                    break;
                }
            default:
                {
                    int changed = l1.b_2.u(1);
                    PlaylistScreenKt.EmptyPlaceholder(this.modifier, this.text, composer, changed);
                    break;
                }
        }
        return b0_2.a;
    }
}
