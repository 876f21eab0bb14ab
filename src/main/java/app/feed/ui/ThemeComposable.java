/*
 * Freezes the twenty-two display arguments of FeedItemViews.ProgramFeedItemDetailed together with
 * three flag words, so the detailed program item can be drawn later by invoking this with a
 * Composer. invoke forwards everything in constructor order and returns Unit. Nothing is computed
 * or checked beyond the argument casts.
 */
package app.feed.ui;

import com.lansano.rap.em.app.api.entities.AppUiTheme;

import f0.ModifierChain;
import hr.TwoArgAction;
import hr.ValueCallback;
import l1.ChangedFlags;
import l1.Composer;
import app.feed2.FeedItemDto;
import tq.Unit;
import x1.Modifier2;

public final class ThemeComposable implements TwoArgAction {
    public final Modifier2 modifier;
    public final ModifierChain style;
    public final long color;
    public final boolean isDark;
    public final AppUiTheme theme;
    public final String name;
    public final FeedItemDto item;
    public final String description;
    public final String imageUrl;
    public final int count;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showDivider;
    public final boolean isClickable;
    /**
     * This Integer is passed through untouched, null included.
     */
    public final Integer badgeCount;
    public final float elevation;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isExpanded;
    public final int position;
    /**
     * Both callbacks are only forwarded; this class never invokes them.
     */
    public final ValueCallback onClick;
    public final ValueCallback onLongClick;
    /**
     * Bit 0 is forced on before conversion, so a stored 0 is sent as updateChangedFlags(1).
     */
    public final int changedBits;
    /**
     * Converted with updateChangedFlags as stored, without the extra bit.
     */
    public final int changedBits2;
    /**
     * The only flag word forwarded raw, with no conversion at all.
     */
    public final int flags;

    public ThemeComposable(
            Modifier2 modifier, ModifierChain style, long color, boolean isDark, AppUiTheme theme, String name,
            FeedItemDto item, String description, String imageUrl, int count, boolean showHeader, boolean showFooter,
            boolean showDivider, boolean isClickable, Integer badgeCount, float elevation, boolean isEnabled,
            boolean isSelected, boolean isExpanded, int position, ValueCallback onClick, ValueCallback onLongClick,
            int changedBits, int changedBits2, int flags) {
        this.modifier = modifier;
        this.style = style;
        this.color = color;
        this.isDark = isDark;
        this.theme = theme;
        this.name = name;
        this.item = item;
        this.description = description;
        this.imageUrl = imageUrl;
        this.count = count;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showDivider = showDivider;
        this.isClickable = isClickable;
        this.badgeCount = badgeCount;
        this.elevation = elevation;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isExpanded = isExpanded;
        this.position = position;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        FeedItemViews.ProgramFeedItemDetailed(this.modifier, this.style, this.color, this.isDark, this.theme, this.name, this.item, this.description, this.imageUrl, this.count, this.showHeader, this.showFooter, this.showDivider, this.isClickable, this.badgeCount, this.elevation, this.isEnabled, this.isSelected, this.isExpanded, this.position, this.onClick, this.onLongClick, composer, ChangedFlags.updateChangedFlags(this.changedBits | 1), ChangedFlags.updateChangedFlags(this.changedBits2), this.flags);
        return Unit.INSTANCE;
    }
}
