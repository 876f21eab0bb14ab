/*
 * Holds a float and a kind code and applies it either to a Player as a speed through invoke or to
 * a ControllerCallback through accept. In accept, kind 3 reports a speed change and any other kind
 * reports a volume change. In invoke, every kind, default included, calls setSpeed.
 */
package app.cast.player;

import media.Player;

import app.collections.Acceptor;
import app.collections.Invoker;

import session.ControllerCallback;

public final class FloatAction implements Invoker, Acceptor {
    public final int kind;
    public final float value;

    public FloatAction(int i, float amount) {
        this.kind = i;
        this.value = amount;
    }

    @Override
    public final void accept(Object obj) {
        // Example: new FloatAction(3, 1.5f).accept(cb) calls cb.onSpeedChanged(1.5f), while kind 0
        // would call onVolumeChanged(1.5f) instead.
        switch (this.kind) {
            case 3: {
                float amount = this.value;
                ControllerCallback callback = (ControllerCallback) obj;
                callback.onSpeedChanged(amount);
                return;
            }
            default: {
                float amount = this.value;
                ControllerCallback callback = (ControllerCallback) obj;
                callback.onVolumeChanged(amount);
                return;
            }
        }
    }

    /**
     * The argument must be a Player, or the cast throws ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                float amount = this.value;
                Player player = (Player) obj;
                player.setSpeed(amount);
                return;
            }
            case 1: {
                float amount = this.value;
                Player player = (Player) obj;
                player.setSpeed(amount);
                return;
            }
            default: {
                float amount = this.value;
                Player player = (Player) obj;
                player.setSpeed(amount);
                return;
            }
        }
    }
}
