/*
 * Holds the full argument list of FeedItemViews.SettingsItem so a settings row can be drawn later
 * through a Composer-and-flags lambda. Construction copies each value into a final field. invoke
 * casts the Composer, forwards the eighteen stored values in constructor order, and returns Unit.
 */
package app.feed.ui;

import f0.ModifierChain;
import hr.TwoArgAction;
import hr.ValueCallback;
import l1.ChangedFlags;
import l1.Composer;
import app.feed2.FeedItemDto;
import tq.Unit;
import x1.Modifier2;

public final class SettingsItemComposable implements TwoArgAction {
    public final Modifier2 modifier;
    public final ModifierChain style;
    public final long color;
    public final FeedItemDto item;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final int iconRes;
    public final boolean showDivider;
    public final boolean showArrow;
    public final boolean isSwitch;
    public final boolean isLoading;
    /**
     * Passed through exactly as given, null included.
     */
    public final Integer badge;
    public final float alpha;
    public final boolean isChecked;
    public final boolean isHighlighted;
    /**
     * Both callbacks are only forwarded; this class never calls them itself.
     */
    public final ValueCallback onClick;
    public final ValueCallback onLongClick;
    /**
     * The caller's flag word, read by invoke but never altered, so every invocation sends the same
     * flags; for example, a stored 8 is sent as updateChangedFlags(9) each time.
     */
    private final int changedBits;

    public SettingsItemComposable(Modifier2 modifier, ModifierChain style, long color, FeedItemDto item, boolean enabled, String title, String subtitle, int iconRes,
                                  boolean showDivider, boolean showArrow, boolean isSwitch, boolean isLoading, Integer badge, float alpha,
                                  boolean isChecked, boolean isHighlighted, ValueCallback onClick, ValueCallback onLongClick, int changedBits) {
        this.modifier = modifier;
        this.style = style;
        this.color = color;
        this.item = item;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
        this.showDivider = showDivider;
        this.showArrow = showArrow;
        this.isSwitch = isSwitch;
        this.isLoading = isLoading;
        this.badge = badge;
        this.alpha = alpha;
        this.isChecked = isChecked;
        this.isHighlighted = isHighlighted;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags sent are updateChangedFlags(changedBits | 1): the flags the caller passed at
        // construction, with bit 0 set.
        FeedItemViews.SettingsItem(this.modifier, this.style, this.color, this.item, this.enabled, this.title, this.subtitle, this.iconRes, this.showDivider, this.showArrow, this.isSwitch, this.isLoading, this.badge, this.alpha, this.isChecked, this.isHighlighted, this.onClick, this.onLongClick, composer, ChangedFlags.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
