/*
 * Turns a download toggle on a feed item into an action. block receives a ToggleFeedItemDownload
 * built from the item and index, then next runs.
 */
package app.feed.ui;

import app.feed2.FeedItemDto;
import app.playback.actions.ToggleFeedItemDownload;

public final class ValueStepInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 block;
    public final FeedItemDto state;
    public final Integer index;
    public final kotlin.jvm.functions.Function0 next;

    public ValueStepInvoker(kotlin.jvm.functions.Function1 block, FeedItemDto state, Integer index, kotlin.jvm.functions.Function0 next, int kind) {
        this.kind = kind;
        this.block = block;
        this.state = state;
        this.index = index;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same action, so every kind value behaves alike. index may be
        // null and is passed as stored.
        switch (kind) {
            case 0:
                this.block.invoke(new ToggleFeedItemDownload(state, index));
                next.invoke();
                break;
            default:
                this.block.invoke(new ToggleFeedItemDownload(state, index));
                next.invoke();
                break;
        }
        return tq.b0_2.a;
    }
}
