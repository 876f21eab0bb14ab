/*
 * Restricted continuation with no context of its own. Its invokeSuspend rethrows a failed result
 * and otherwise returns it as given.
 */
package app.coroutine2;

import app.dispatch9.ResultUnwrapper;
import continuations.RestrictedContinuationBase;
import coroutines.Continuation2;

public final class ResumeContinuation extends RestrictedContinuationBase {
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUnwrapper.throwOnFailure(obj);
        return obj;
    }

    public ResumeContinuation(Continuation2 continuation) {
        super(continuation);
    }
}
