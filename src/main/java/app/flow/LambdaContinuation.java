/*
 * Packs four small suspend lambdas into one class, selected by kind. invoke builds a fresh
 * instance through create with the first argument as input, then runs invokeSuspend once with
 * Unit. No branch returns the suspended marker, so each call finishes at once. Kinds 1 to 3 test
 * input and return a Boolean, and kind 0 returns Unit.
 */
package app.flow;

import app.states.StateHolder;

import app.sources.SourceState;
import app.sources.FailureState;

import app.lifecycle.Phase;

import app.lang.Unit;

import app.coroutines.SuspendLambda;

import app.functions.TwoArgAction;

import app.continuations.Continuation2;

import app.coroutine2.CoroutineState;

import app.dispatch9.ResultUnwrapper;

public final class LambdaContinuation extends SuspendLambda implements TwoArgAction {
    public Object input;
    /**
     * Cases 0, 1 and 2 are explicit; any other value takes the default branch, which acts as kind
     * 3.
     */
    public final int kind;

    public LambdaContinuation(int suspend, Continuation2 completion, int kind){
        super(suspend, completion);
        this.kind = kind;
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (kind){
            default:
                CoroutineState state3 = CoroutineState.COROUTINE_SUSPENDED;
                ResultUnwrapper.unwrap(result);
                // True only when input is the ShutDown phase itself, compared by reference.
                return ((Phase) input == Phase.ShutDown);
            case 2:
                CoroutineState state2 = CoroutineState.COROUTINE_SUSPENDED;
                ResultUnwrapper.unwrap(result);
                // A null input is not a FailureState instance, so it also yields true.
                return !(((SourceState)input) instanceof FailureState);
            case 1:
                CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;
                ResultUnwrapper.unwrap(result);
                // True for any holder other than START, including null.
                return ((StateHolder) input != StateHolder.START);
            case 0:
                CoroutineState s = CoroutineState.COROUTINE_SUSPENDED;
                ResultUnwrapper.unwrap(result);
                // The cast throws ClassCastException if input is not a String; the result is
                // always Unit.
                String str = (String)input;
                return Unit.INSTANCE;
        }
    }

    /**
     * The copy's first constructor argument is always 2, and the default branch fixes kind at 3,
     * so an out-of-range kind becomes 3 in the copy.
     */
    @Override
    public Continuation2 create(Object value, Continuation2 completion) {
        switch (kind){
            default:
                LambdaContinuation lambda3 = new LambdaContinuation(2, completion, 3);
                lambda3.input = value;
                return lambda3;
            case 2:
                LambdaContinuation lambda2 = new LambdaContinuation(2, completion, 2);
                lambda2.input =  value;
                return lambda2;
            case 1:
                LambdaContinuation lambda1 = new LambdaContinuation(2, completion, 1);
                lambda1.input = value;
                return lambda1;
            case 0:
                LambdaContinuation lambda = new LambdaContinuation(2, completion, 0);
                lambda.input = value;
                return lambda;
        }
    }

    /**
     * A new instance per call keeps each call's input separate; each cast checks the argument type
     * for the kind before create runs.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        switch (kind){
            default:
                return ((LambdaContinuation) create((Phase) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((LambdaContinuation) create((SourceState) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((LambdaContinuation) create((StateHolder)p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
            case 0:
                Object value = ((LambdaContinuation) create((String) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
                return value;
        }
    }

}
