/*
 * Shared stateless Action whose invoke does nothing and returns Unit.INSTANCE.
 */
package app.callout.ui;

import core.Unit;
import functions.Action;

public final class EmptyAction implements Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
