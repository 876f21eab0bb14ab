/*
 * Defers the marketing page composable. It stores a modifier, the account view state, window
 * insets and thirteen callbacks. On invoke it passes them all, in constructor order, to
 * CmeComposables.MarketingPageContent, together with the given Composer, adjusted flags and a
 * fixed 0 as the final argument.
 */
package app.account;

import app.account.state.AccountViewState;
import app.functions.Action;
import app.functions.TwoArgAction;
import app.functions.ValueCallback;
import app.insets.WindowInsets2;
import app.lang.VoidResult;
import androidx.compose.ui.Modifier;
import app.runtime.ChangedFlags;
import androidx.compose.runtime.Composer;

public final class PlayerStateInvoker implements TwoArgAction {
    public final Modifier session;
    public final AccountViewState playerState;
    public final WindowInsets2 dispatcher;
    public final Action onPlay;
    public final ValueCallback onPause;
    public final ValueCallback onSeek;
    public final Action onReplay;
    public final Action onNext;
    public final Action onPrevious;
    public final Action onMute;
    public final Action onRepeat;
    public final Action onShuffle;
    public final ValueCallback onVolume;
    public final Action onSpeed;
    public final Action onCaption;
    public final ValueCallback onQuality;
    public final int flags;

    /**
     * Parameters are stored one to one in declaration order. Action and ValueCallback arguments
     * are interleaved, so swapping two arguments of the same type at a call site still compiles.
     */
    public PlayerStateInvoker(Modifier modifier2, AccountViewState accountViewState, WindowInsets2 windowInsets2, Action action, ValueCallback valueCallback, ValueCallback valueCallback2, Action action2, Action action3, Action action4, Action action5, Action action6, Action action7, ValueCallback valueCallback3, Action action8, Action action9, ValueCallback valueCallback4, int i) {
        this.session = modifier2;
        this.playerState = accountViewState;
        this.dispatcher = windowInsets2;
        this.onPlay = action;
        this.onPause = valueCallback;
        this.onSeek = valueCallback2;
        this.onReplay = action2;
        this.onNext = action3;
        this.onPrevious = action4;
        this.onMute = action5;
        this.onRepeat = action6;
        this.onShuffle = action7;
        this.onVolume = valueCallback3;
        this.onSpeed = action8;
        this.onCaption = action9;
        this.onQuality = valueCallback4;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException for anything but a Composer; the second argument is
        // unboxed but otherwise ignored.
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int iU = ChangedFlags.update(this.flags | 1);
        // The trailing 0 is the same on every call and does not depend on any stored field.
        CmeComposables.MarketingPageContent(this.session, this.playerState, this.dispatcher, this.onPlay, this.onPause, this.onSeek, this.onReplay, this.onNext, this.onPrevious, this.onMute, this.onRepeat, this.onShuffle, this.onVolume, this.onSpeed, this.onCaption, this.onQuality, composer, iU, 0);
        return VoidResult.INSTANCE;
    }
}
