/*
 * Turns a menu choice on a feed item into an action. The kind picked at construction selects which
 * action is built from the stored item, block receives it, and next runs afterward. Several kinds
 * map to the same action, so block sees only the resulting action type.
 */
package app.feed.ui;

import app.feed2.FeedItemDto;
import app.playback.actions.AddFeedItemToPlaylist;
import app.playback.actions.HideFeedItemFromContinueListening;
import app.playback.actions.PlayFeedItem;
import app.playback.actions.ShareFeedItem;

public final class SwitchedStepInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 block;
    public final FeedItemDto state;
    public final kotlin.jvm.functions.Function0 next;

    public SwitchedStepInvoker(kotlin.jvm.functions.Function1 block, FeedItemDto state, kotlin.jvm.functions.Function0 next, int kind) {
        this.kind = kind;
        this.block = block;
        this.state = state;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 5 play, and 1 hides the item from continue listening. Kinds 2 and 6 add it
        // to a playlist, while 3, 4 and every other value share it.
        switch (kind) {
            case 0:
                // block must finish before next is invoked; if block throws, next is skipped.
                this.block.invoke(new PlayFeedItem(state));
                next.invoke();
                break;
            case 1:
                this.block.invoke(new HideFeedItemFromContinueListening(state));
                next.invoke();
                break;
            case 2:
                this.block.invoke(new AddFeedItemToPlaylist(state));
                next.invoke();
                break;
            case 3:
                this.block.invoke(new ShareFeedItem(state));
                next.invoke();
                break;
            case 4:
                this.block.invoke(new ShareFeedItem(state));
                next.invoke();
                break;
            case 5:
                this.block.invoke(new PlayFeedItem(state));
                next.invoke();
                break;
            case 6:
                this.block.invoke(new AddFeedItemToPlaylist(state));
                next.invoke();
                break;
            default:
                this.block.invoke(new ShareFeedItem(state));
                next.invoke();
                break;
        }
        return tq.b0_2.a;
    }
}
