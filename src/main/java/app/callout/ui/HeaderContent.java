/*
 * Captures a modifier and a color and, when invoked with a Composer and an Integer, draws
 * PlaylistScreensKt.ColorBar with them.
 */
package app.callout.ui;

import core.Unit;
import functions.TwoArgAction;
import modifier.Modifier2;
import runtime.ChangedFlags;
import runtime.Composer;

public final class HeaderContent implements TwoArgAction {
    public final Modifier2 modifier;
    public final long color;

    public HeaderContent(Modifier2 modifier, long color, int flags) {
        this.modifier = modifier;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming Integer does not feed this; ChangedFlags.updateChangedFlags(1) supplies the
        // changed value each time.
        int changed = ChangedFlags.updateChangedFlags(1);
        PlaylistScreensKt.ColorBar(this.modifier, this.color, composer, changed);
        return Unit.INSTANCE;
    }
}
