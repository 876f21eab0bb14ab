/*
 * Defines an RxJava Consumer that casts every received value to Throwable and logs it at error
 * level through a Timber Forest held from construction.
 */
package app.dispatch3;

import io.reactivex.rxjava3.functions.Consumer;
import timber.log.Timber;

/**
 * Every kind does the same thing: the Throwable passed in is logged as an error.
 */
public final class ErrorConsumerC implements Consumer<Object> {
    /**
     * Chosen by the caller at construction and read only by the switch in accept.
     */
    public final int kind;
    /**
     * The Forest used for every log call; because it is final, one consumer always logs to the
     * same Forest.
     */
    public final Timber.Forest owner;

    /**
     * Stores both arguments without checking them, so a null owner is accepted here and only fails
     * later in accept.
     */
    public ErrorConsumerC(Timber.Forest owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Runs once for each value delivered by the RxJava source. Exceptions from the cast or from
     * logging leave this method without being caught.
     */
    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable throws ClassCastException here, so nothing is logged for
        // it. A null value passes through to e.
        Throwable th = (Throwable) obj;
        // Kinds 0 to 16 and any other value behave identically, so adding a kind changes nothing
        // unless it gets its own case. A null owner throws NullPointerException from getClass
        // before the error is logged.
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                // Forest.e forwards the throwable to every planted tree at error priority; each
                // case then returns.
                this.owner.e(th);
                return;
            case 1:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 2:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 3:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 4:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 5:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 6:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 7:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 8:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 9:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 10:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 11:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 12:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 13:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 14:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 15:
                this.owner.getClass();
                this.owner.e(th);
                return;
            case 16:
                this.owner.getClass();
                this.owner.e(th);
                return;
            default:
                this.owner.getClass();
                this.owner.e(th);
                return;
        }
    }
}
