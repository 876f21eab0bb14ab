/*
 * Coroutine continuation tied to an explicit CoroutineContext. Its invokeSuspend rethrows a failed
 * result through ResultUnwrapper.throwOnFailure and otherwise returns the result unchanged.
 */
package app.coroutine2;

import app.dispatch9.ResultUnwrapper;
import continuations.ContinuationBase;
import coroutines.Continuation2;
import coroutines.CoroutineContext;

public final class ContextualResumeContinuation extends ContinuationBase {
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUnwrapper.throwOnFailure(obj);
        return obj;
    }

    public ContextualResumeContinuation(Continuation2 continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
