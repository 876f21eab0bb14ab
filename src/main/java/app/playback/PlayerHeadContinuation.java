/*
 * Resumption object for PlayerFragment.animateProgress. On resume, invokeSuspend stores the
 * resumed value, sets the top bit of label and calls animateProgress again with itself, so that
 * call continues from the saved state.
 */
package app.playback;

import app.coroutines.ContinuationBase;
import com.lansano.rap.em.app.player.PlayerFragment;

public final class PlayerHeadContinuation extends ContinuationBase {
    public int savedInt;
    public Object result;
    public int label;
    public final PlayerFragment fragment;

    public PlayerHeadContinuation(PlayerFragment playerFragment, ContinuationBase completion) {
        super(completion);
        this.fragment = playerFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlayerFragment.animateProgress(this.fragment, this);
    }
}
