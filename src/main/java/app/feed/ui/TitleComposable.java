/*
 * Captures the arguments of FeedItemViews.DateAndTitleLabels and draws them on invoke with the
 * supplied Composer, returning Unit.
 */
package app.feed.ui;

import hr.TwoArgAction;
import l1.ChangedFlags;
import l1.Composer;
import tq.Unit;
import x1.Modifier2;

public final class TitleComposable implements TwoArgAction {
    public final Modifier2 modifier;
    public final String text;
    public final boolean bold;
    public final boolean italic;
    public final boolean underline;
    public final float fontSize;
    public final float lineHeight;
    public final boolean centered;
    public final float letterSpacing;
    /**
     * Bit 0 is set before conversion: 6 is sent as updateChangedFlags(7), while a value with bit 0
     * already set, such as 7, is left unchanged by the OR.
     */
    public final int changedBits;
    /**
     * Forwarded raw, without updateChangedFlags.
     */
    public final int changedBits2;

    public TitleComposable(
            Modifier2 modifier, String text, boolean bold, boolean italic, boolean underline,
            float fontSize, float lineHeight, boolean centered, float letterSpacing, int changedBits, int changedBits2) {
        this.modifier = modifier;
        this.text = text;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.fontSize = fontSize;
        this.lineHeight = lineHeight;
        this.centered = centered;
        this.letterSpacing = letterSpacing;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        FeedItemViews.DateAndTitleLabels(this.modifier, this.text, this.bold, this.italic, this.underline, this.fontSize, this.lineHeight, this.centered, this.letterSpacing, composer, ChangedFlags.updateChangedFlags(this.changedBits | 1), this.changedBits2);
        return Unit.INSTANCE;
    }
}
