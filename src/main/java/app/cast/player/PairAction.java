/*
 * Applies a pair of tracks to one slot of a Player, with the slot chosen by kind.
 */
package app.cast.player;

import media.Player;
import media.Track;

import app.collections.Invoker;

public final class PairAction implements Invoker {
    public final int kind;
    public final Track first;
    public final Track second;

    public PairAction(int i, Track first, Track second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override // app.collections.Invoker
    public final void invoke(Object obj) {
        int i = this.kind;
        Player player = (Player) obj;
        // Each branch prepares the slot before setting it: kind 0 uses slot 4, kind 1 uses slot 0,
        // and any other kind uses slot 1.
        switch (i) {
            case 0:
                player.prepareSlot(4);
                player.setSlot(4, this.first, this.second);
                return;
            case 1:
                player.prepareSlot(0);
                player.setSlot(0, this.first, this.second);
                return;
            default:
                player.prepareSlot(1);
                player.setSlot(1, this.first, this.second);
                return;
        }
    }
}
