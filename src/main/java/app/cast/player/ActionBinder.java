/*
 * Wraps one EpisodeEventRoute so it can be delivered later, either to a ControllerCallback through
 * accept or to a Player through invoke. Kind picks the branch in invoke, and every branch passes
 * the same route to handleEvent.
 */
package app.cast.player;

import media.EpisodeEventRoute;
import media.Player;

import app.collections.Acceptor;
import app.collections.Invoker;

import session.ControllerCallback;

public final class ActionBinder implements Invoker, Acceptor {
    public final int kind;
    public final EpisodeEventRoute target;

    public ActionBinder(EpisodeEventRoute eventRoute, int i) {
        this.kind = i;
        this.target = eventRoute;
    }

    /**
     * The argument must be a ControllerCallback, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        EpisodeEventRoute eventRoute = this.target;
        ((ControllerCallback) obj).onEventRoute(eventRoute);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                EpisodeEventRoute eventRoute = this.target;
                ((Player) obj).handleEvent(eventRoute);
                return;
            }
            case 1: {
                EpisodeEventRoute eventRoute = this.target;
                ((Player) obj).handleEvent(eventRoute);
                return;
            }
            default: {
                EpisodeEventRoute eventRoute = this.target;
                ((Player) obj).handleEvent(eventRoute);
                return;
            }
        }
    }
}
