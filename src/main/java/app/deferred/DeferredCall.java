/*
 * Pairs a DeferredTarget with a DeferredArgument so that each run, on whatever thread receives the
 * Runnable, makes exactly one target.handle(argument) call.
 */
package app.deferred;

import app.requests.DeferredArgument;

import app.tasks.DeferredTarget;

/** Hands the argument to the target when run; both kinds do the same. */
public final class DeferredCall implements Runnable {
    public final int kind;

    public final DeferredTarget target;

    public final DeferredArgument argument;

    public DeferredCall(DeferredTarget deferredTarget, DeferredArgument deferredArgument, int i) {
        kind = i;
        target = deferredTarget;
        argument = deferredArgument;
    }

    @Override
    public final void run() {
        // kind is read, but every value, not only 0, reaches the same handle call.
        switch (kind) {
            case 0:
                target.handle(argument);
                return;
            default:
                target.handle(argument);
                return;
        }
    }
}
