/*
 * Carries resume state for a suspended ChannelOwner.process call: invokeSuspend stores the result,
 * sets the top bit of label, then re-enters process, passing null and itself.
 */
package app.flow;

import app.coroutines.ContinuationBase;

public final class ChannelContinuation extends ContinuationBase {
    public final ChannelOwner owner;
    public int label;
    public Object result;

    public ChannelContinuation(ChannelOwner owner, ContinuationBase c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.process(null, this);
    }
}
