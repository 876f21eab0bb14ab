/*
 * A disposable whose cancel and dispose both set the same volatile flag, which isDisposed reads.
 * The volatile write is visible to other threads, and the flag is never cleared.
 */
package app.disposable;

import queue.IntQueueDisposable;

public final class CancellableJob extends IntQueueDisposable {
    public volatile boolean cancelled;

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void dispose() {
        this.cancelled = true;
    }

    @Override
    public final boolean isDisposed() {
        return this.cancelled;
    }

    public CancellableJob(int initial) {
        super(initial);
    }
}
