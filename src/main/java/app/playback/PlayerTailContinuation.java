/*
 * Resumption object for PlayerFragment.runAutoplayCountdown. On resume, invokeSuspend stores the
 * resumed value, sets the top bit of label and calls runAutoplayCountdown again with itself, so
 * that call continues from the saved state.
 */
package app.playback;

import app.coroutines.ContinuationBase;
import com.lansano.rap.em.app.player.PlayerFragment;

public final class PlayerTailContinuation extends ContinuationBase {
    public int savedInt;
    public Object result;
    public int label;
    public final PlayerFragment fragment;

    public PlayerTailContinuation(PlayerFragment playerFragment, ContinuationBase completion) {
        super(completion);
        this.fragment = playerFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlayerFragment.runAutoplayCountdown(this.fragment, this);
    }
}
