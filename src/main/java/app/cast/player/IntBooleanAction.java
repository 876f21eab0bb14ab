/*
 * Pairs an index with a boolean flag. invoke applies them to a Player through one of three setters
 * chosen by kind, and accept reports them to a ControllerCallback as a repeat change whatever the
 * kind.
 */
package app.cast.player;

import media.Player;

import app.collections.Acceptor;
import app.collections.Invoker;

import session.ControllerCallback;

public final class IntBooleanAction implements Invoker, Acceptor {
    public final int kind;
    public final int index;
    public final boolean flag;

    /**
     * The arguments come in the order (flag, index, kind), while the two-argument constructor
     * below takes (index, flag) and fixes kind at 0.
     */
    public IntBooleanAction(boolean flag, int index, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void accept(Object obj) {
        int index = this.index;
        ((ControllerCallback) obj).onRepeatChanged(index, this.flag);
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 calls setFlag, kind 1 calls setIndexed, and any other value calls setAt, each
        // with the same index and flag.
        switch (this.kind) {
            case 0: {
                boolean flag = this.flag;
                ((Player) obj).setFlag(this.index, flag);
                return;
            }
            case 1: {
                int index = this.index;
                ((Player) obj).setIndexed(index, this.flag);
                return;
            }
            default: {
                int index = this.index;
                ((Player) obj).setAt(index, this.flag);
                return;
            }
        }
    }

    public IntBooleanAction(int index, boolean flag) {
        this.kind = 0;
        this.index = index;
        this.flag = flag;
    }
}
