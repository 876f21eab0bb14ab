/*
 * Implements an RxJava Consumer that casts each received value to Throwable and logs it at error
 * level through a Timber Forest.
 */
package app.dispatch3;

import timber.log.Timber;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Every kind does the same thing. The Throwable is logged as an error.
 */
public final class ErrorConsumer implements Consumer<Object> {
    /**
     * Set at construction and read only by the switch in accept.
     */
    public final int kind;
    /**
     * The Forest that receives every logged error; it is final, so it stays fixed for the life of
     * the consumer.
     */
    public final Timber.Forest owner;

    public ErrorConsumer(Timber.Forest owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Called once for each emitted value. Any exception thrown here leaves accept and goes to its
     * RxJava caller.
     */
    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable fails here with ClassCastException before anything is
        // logged. A null value passes the cast and reaches e as null.
        Throwable th = (Throwable) obj;
        // Kinds 0 to 11 and any other value behave identically. A null owner throws
        // NullPointerException from getClass before the error is logged.
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                // Forest.e sends the throwable to every planted tree at error priority.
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
            default:
                this.owner.getClass();
                this.owner.e(th);
                return;
        }
    }
}
