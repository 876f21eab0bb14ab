/*
 * Stores the arguments of FeedItemViews.TitleText and replays them when invoked with a Composer
 * and a changed value, returning Unit.
 */
package app.feed.ui;

import hr.TwoArgAction;
import l1.ChangedFlags;
import l1.Composer;
import l3.FontWeight;
import tq.Unit;
import x1.Modifier2;

public final class TextComposable implements TwoArgAction {
    public final Modifier2 modifier;
    public final String text;
    public final long textColor;
    public final boolean enabled;
    public final int maxLines;
    public final long backgroundColor;
    public final long borderColor;
    public final FontWeight fontWeight;
    /**
     * Bit 0 is forced on at call time: a stored 2 is sent as updateChangedFlags(3).
     */
    public final int changedBits;
    /**
     * Unlike changedBits, this word is passed to TitleText raw, without updateChangedFlags.
     */
    public final int changedBits2;

    public TextComposable(Modifier2 modifier, String text, long textColor, boolean enabled, int maxLines, long backgroundColor, long borderColor, FontWeight fontWeight, int changedBits, int changedBits2) {
        this.modifier = modifier;
        this.text = text;
        this.textColor = textColor;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.fontWeight = fontWeight;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        FeedItemViews.TitleText(this.modifier, this.text, this.textColor, this.enabled, this.maxLines, this.backgroundColor, this.borderColor, this.fontWeight, composer, ChangedFlags.updateChangedFlags(this.changedBits | 1), this.changedBits2);
        return Unit.INSTANCE;
    }
}
