/*
 * Turns a toggle on a feed item into an action. kind chooses between a favorite toggle and a
 * playback-status update, each built from the stored item and flag; block then receives the action
 * and next runs.
 */
package app.feed.ui;

import app.feed2.FeedItemDto;
import app.playback.actions.ToggleFeedItemFavorite;
import app.playback.actions.UpdateFeedItemPlaybackStatus;

public final class ToggledStepInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 block;
    public final FeedItemDto state;
    public final boolean flag;
    public final kotlin.jvm.functions.Function0 next;

    public ToggledStepInvoker(kotlin.jvm.functions.Function1 block, FeedItemDto state, boolean flag, kotlin.jvm.functions.Function0 next, int kind) {
        this.kind = kind;
        this.block = block;
        this.state = state;
        this.flag = flag;
        this.next = next;
    }

    /**
     * Takes flag and state in the opposite order from the other constructor, so both call orders
     * produce identical objects.
     */
    public ToggledStepInvoker(kotlin.jvm.functions.Function1 block, boolean flag, FeedItemDto state, kotlin.jvm.functions.Function0 next, int kind) {
        this.kind = kind;
        this.block = block;
        this.flag = flag;
        this.state = state;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 2 toggle the favorite; 1 and every other value update the playback status.
        switch (kind) {
            case 0:
                this.block.invoke(new ToggleFeedItemFavorite(state, flag));
                next.invoke();
                break;
            case 1:
                this.block.invoke(new UpdateFeedItemPlaybackStatus(state, flag));
                next.invoke();
                break;
            case 2:
                this.block.invoke(new ToggleFeedItemFavorite(state, flag));
                next.invoke();
                break;
            default:
                this.block.invoke(new UpdateFeedItemPlaybackStatus(state, flag));
                next.invoke();
                break;
        }
        return tq.b0_2.a;
    }
}
