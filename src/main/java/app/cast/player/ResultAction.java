/*
 * Applies one piece of a CastPlayer's state to a Player, chosen by kind. bind registers the
 * CastPlayer with a Player under a wrapped callback.
 */
package app.cast.player;

import media.Callback;
import media.CallbackProxy;
import media.Player;

import app.collections.Binder;
import app.collections.Invoker;

public final class ResultAction implements Invoker, Binder {
    public final int kind;
    public final CastPlayer owner;

    public ResultAction(CastPlayer castPlayer, int i) {
        this.kind = i;
        this.owner = castPlayer;
    }

    @Override // app.collections.Binder
    public final void bind(Object obj, Callback callback) {
        Player player = (Player) obj;
        // The callback is wrapped in a CallbackProxy, and the owner is registered alongside it.
        CallbackProxy value = new CallbackProxy(callback);
        player.register(this.owner, value);
    }

    @Override // app.collections.Invoker
    public final void invoke(Object obj) {
        int i = this.kind;
        Player player = (Player) obj;
        // Kinds 0 and 3 both push currentQueueItems, under item codes 3 and 1. Kind 1 pushes the
        // source URI, kind 2 the title and kind 4 the subtitle. Kind 5 and any other value push
        // the description.
        switch (i) {
            case 0:
                player.setItem(3, this.owner.currentQueueItems());
                return;
            case 1:
                player.setSource(this.owner.sourceUri);
                return;
            case 2:
                player.setLabel(this.owner.title);
                return;
            case 3:
                player.setItem(1, this.owner.currentQueueItems());
                return;
            case 4:
                player.setSubtitle(this.owner.subtitle);
                return;
            case 5:
                player.setDetail(this.owner.description);
                return;
            default:
                player.setDetail(this.owner.description);
                return;
        }
    }
}
