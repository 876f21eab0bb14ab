/*
 * Stores the arguments of AbstractUntypedDecoder.SeekBar so the bar can be composed again with a
 * Composer given later; invoke sets the lowest bit on the stored mask before normalising it.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.support.AbstractUntypedDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: SeekBarLambda
public final class SeekBarLambda implements Function2 {
    public final Modifier modifier;
    public final boolean isLoading;
    public final boolean isMultiSelectMode;
    public final float progress;
    /**
     * Forwarded as SeekBar's fifth argument, right after progress; both floats pass through
     * unchanged.
     */
    public final float playlist;
    public final int changedFlags;

    public SeekBarLambda(Modifier modifier, boolean isLoading, boolean isMultiSelectMode, float progress, float playlist, int changedFlags) {
        this.modifier = modifier;
        this.isLoading = isLoading;
        this.isMultiSelectMode = isMultiSelectMode;
        this.progress = progress;
        this.playlist = playlist;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The two floats sit side by side with the same type, so only their position keeps them
        // apart.
        AbstractUntypedDecoder.SeekBar(this.modifier, this.isLoading, this.isMultiSelectMode, this.progress, this.playlist, composer, changed);
        return Unit.INSTANCE;
    }
}
