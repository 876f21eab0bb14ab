/*
 * Captures the arguments of AbstractUntypedDecoder.PlayerControls so the controls can be composed
 * again later; invoke forwards them with the Composer it receives and a constant changed mask.
 */
package app.feed.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.feed2.FeedItemDto;
import app.support.AbstractUntypedDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Lambda Callback Class: PlayerControlLambda
public final class PlayerControlLambda implements Function2 {
    public final Modifier modifier;
    public final f0.e1 padding;
    public final FeedItemDto playlist;
    public final boolean isPlaying;
    public final Function1 onClick;
    public final Function1 onLongClick;

    public PlayerControlLambda(Modifier modifier, f0.e1 padding, FeedItemDto playlist, boolean isPlaying, Function1 onClick, Function1 onLongClick, int flags) {
        this.modifier = modifier;
        this.padding = padding;
        this.playlist = playlist;
        this.isPlaying = isPlaying;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // The mask is the fixed value 49, not taken from any field, so every restart normalises
        // the same value.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        // onClick and onLongClick are both Function1, so swapping them would still compile; keep
        // onClick first.
        AbstractUntypedDecoder.PlayerControls(this.modifier, this.padding, this.playlist, this.isPlaying, this.onClick, this.onLongClick, composer, changed);
        return Unit.INSTANCE;
    }
}
