/*
 * Wraps a feed item and a callback into a no-argument action that forwards the item to the
 * callback unless skip was set at construction, returning Unit either way.
 */
package app.feed.ui;

import app.functions.Action;
import app.functions.ValueCallback;
import app.feed2.FeedItemDto;
import kotlin.Unit;

public final class ConditionalInvoker implements Action {
    public final int caseIndex;
    /**
     * Fixed at construction; when true, every invoke is a no-op that still returns Unit.
     */
    public final boolean skip;
    public final ValueCallback action;
    public final FeedItemDto item;

    public ConditionalInvoker(int caseIndex, ValueCallback callback, FeedItemDto item, boolean skip) {
        this.caseIndex = caseIndex;
        this.skip = skip;
        this.action = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Every variant behaves the same.
        Unit unit = Unit.INSTANCE;
        if (!this.skip) {
            this.action.invoke(this.item);
        }
        return unit;
    }
}
