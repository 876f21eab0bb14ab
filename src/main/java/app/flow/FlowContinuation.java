/*
 * Carries resume state for a suspended Flow call: invokeSuspend stores the result, sets the top
 * bit of labelState, and hands itself back to owner.resume.
 */
package app.flow;

import app.coroutines.ContinuationBase;

public final class FlowContinuation extends ContinuationBase {
    public final Flow owner;
    public int labelState;
    public Object result;
    public Flow callerFlow;

    public FlowContinuation(Flow owner, ContinuationBase c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.labelState |= 0x80000000;
        return owner.resume(this);
    }
}
