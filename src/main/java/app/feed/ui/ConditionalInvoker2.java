/*
 * Runs block on the stored feed item only when count is positive and skip is false; otherwise it
 * does nothing.
 */
package app.feed.ui;

import app.feed2.FeedItemDto;

public final class ConditionalInvoker2 implements kotlin.jvm.functions.Function0 {
    public final int count;
    public final boolean skip;
    public final kotlin.jvm.functions.Function1 block;
    public final FeedItemDto state;

    public ConditionalInvoker2(int count, kotlin.jvm.functions.Function1 block, FeedItemDto state, boolean skip) {
        this.count = count;
        this.skip = skip;
        this.block = block;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // A count of 0, or any negative count, suppresses the call even when skip is false.
        if (count > 0 && !skip) {
            block.invoke(state);
        }
        return tq.b0_2.a;
    }
}
