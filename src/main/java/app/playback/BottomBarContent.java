/*
 * Defers a speed-controls composable. It captures a modifier, an episode id, the player view state
 * and two callbacks, and on invoke hands them, with the given composer and adjusted flags, to
 * SpeedControls.speedContent.
 */
package app.playback;

import app.feed.PlayerViewState;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.lang.VoidResult;
import app.layout.Modifier2;
import app.runtime.ChangedFlags;
import app.runtime.UiComposer;

public final class BottomBarContent implements TwoArgAction {
    public final Modifier2 session;
    public final long episodeId;
    public final PlayerViewState layoutState;
    public final ValueCallback onAction;
    public final Action content;
    public final int flags;

    public BottomBarContent(Modifier2 modifier2, long j, PlayerViewState playerViewState, ValueCallback valueCallback, Action action, int i) {
        this.session = modifier2;
        this.episodeId = j;
        this.layoutState = playerViewState;
        this.onAction = valueCallback;
        this.content = action;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Requires a UiComposer as the first argument and a Number as the second; the number's
        // value is not used.
        UiComposer composer = (UiComposer) obj;
        ((Number) obj2).intValue();
        int iU = ChangedFlags.update(this.flags | 1);
        SpeedControls.speedContent(this.session, this.episodeId, this.layoutState, this.onAction, this.content, composer, iU);
        return VoidResult.INSTANCE;
    }
}
