/*
 * Carries resume state for a suspended CombinedData call: invokeSuspend stores the result, sets
 * the top bit of label and re-enters owner.resume; savedState and state are never written here.
 */
package app.flow;

import app.coroutines.ContinuationBase;

import app.records.StateRecord;

public final class OwnerContinuation extends ContinuationBase {
    public final CombinedData owner;
    public int label;
	public Object result;
	public Object savedState;
	public StateRecord state;

    public OwnerContinuation(CombinedData owner, ContinuationBase c) {
        super(c);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return owner.resume(this);
    }
}
