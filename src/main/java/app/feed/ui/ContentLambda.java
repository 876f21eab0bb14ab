/*
 * Holds the arguments of FeedItemViews.FeedItemTitle together with two changed masks and a
 * defaults mask, so the title can be composed again with a Composer supplied later. invoke
 * normalises both changed masks and passes defaults unchanged.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: ContentLambda
public final class ContentLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final float fraction;
    public final long color;
    public final boolean isSelected;
    public final boolean isPlaying;
    public final boolean isCompleted;
    public final boolean isLocked;
    public final boolean showProgress;
    public final boolean showDivider;
    public final Integer progress;
    public final float progressFraction;
    public final int changed;
    public final int changed1;
    /**
     * Unlike the two changed masks, this is handed to FeedItemTitle exactly as captured.
     */
    public final int defaults;

    public ContentLambda(Modifier modifier, String title, float fraction, long color, boolean isSelected, boolean isPlaying, boolean isCompleted, boolean isLocked, boolean showProgress, boolean showDivider, Integer progress, float progressFraction, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.title = title;
        this.fraction = fraction;
        this.color = color;
        this.isSelected = isSelected;
        this.isPlaying = isPlaying;
        this.isCompleted = isCompleted;
        this.isLocked = isLocked;
        this.showProgress = showProgress;
        this.showDivider = showDivider;
        this.progress = progress;
        this.progressFraction = progressFraction;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Only the first mask gets its lowest bit set before normalising, so a stored 4 goes in as
        // 5; the second is normalised as given.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The Composer and the two normalised masks follow the twelve captured values, with
        // defaults last.
        FeedItemViews.FeedItemTitle(this.modifier, this.title, this.fraction, this.color, this.isSelected, this.isPlaying, this.isCompleted, this.isLocked, this.showProgress, this.showDivider, this.progress, this.progressFraction, composer, updatedChanged, updatedChanged1, this.defaults);
        return Unit.INSTANCE;
    }
}
