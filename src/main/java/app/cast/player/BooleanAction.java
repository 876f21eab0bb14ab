/*
 * Carries one boolean plus a kind code and applies it either to a Player through invoke or to a
 * ControllerCallback through accept. The two methods read kind against different code sets. invoke
 * uses 0 to 2 for play-when-ready, shuffle and loop, while accept uses 4 and 5 for playing and
 * loading changes. Any other code falls through to a shuffle call in both methods.
 */
package app.cast.player;

import media.Player;

import app.collections.Acceptor;
import app.collections.Invoker;

import session.ControllerCallback;

public final class BooleanAction implements Invoker, Acceptor {
    public final int kind;
    public final boolean value;

    public BooleanAction(int i, boolean flag) {
        this.kind = i;
        this.value = flag;
    }

    /**
     * Example: new BooleanAction(5, true).accept(cb) calls cb.onLoadingChanged(true), while kind 0
     * here reaches default and reports a shuffle change.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 4: {
                boolean value = this.value;
                ((ControllerCallback) obj).onPlayingChanged(value);
                return;
            }
            case 5: {
                boolean value = this.value;
                ((ControllerCallback) obj).onLoadingChanged(value);
                return;
            }
            default: {
                boolean value = this.value;
                ((ControllerCallback) obj).onShuffleChanged(value);
                return;
            }
        }
    }

    /**
     * Kinds 4 and 5, which accept handles, land in default here and set shuffle.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean value = this.value;
                ((Player) obj).setPlayWhenReady(value);
                return;
            }
            case 1: {
                boolean value = this.value;
                ((Player) obj).setShuffle(value);
                return;
            }
            case 2: {
                boolean value = this.value;
                ((Player) obj).setLoop(value);
                return;
            }
            default: {
                boolean value = this.value;
                ((Player) obj).setShuffle(value);
                return;
            }
        }
    }
}
