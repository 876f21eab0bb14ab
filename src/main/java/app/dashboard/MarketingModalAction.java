/*
 * Acts for one marketing modal, held together with a callback and a mutable holder; every branch
 * first writes FALSE to that holder, then invokes the callback once.
 */
package app.dashboard;

import com.lansano.rap.em.app.api.entities.MarketingModal;

import l1.y0_2;

import tq.b0_2;

/** Hides the modal, then reports its id, or for kind 1 the modal itself. */
public final class MarketingModalAction implements hr.a_2 {
    public final int kind;

    public final hr.k callback;

    public final MarketingModal modal;

    public final y0_2 visibleState;

    public MarketingModalAction(hr.k valueCallback, MarketingModal marketingModal, y0_2 mutableState, int i) {
        kind = i;
        callback = valueCallback;
        modal = marketingModal;
        visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Clearing first means the holder is already FALSE while the callback runs.
                visibleState.setValue(Boolean.FALSE);
                callback.invoke(modal.getId());
                return b0_2.a;
            case 1:
                visibleState.setValue(Boolean.FALSE);
                // Kind 1 is the only branch that passes the MarketingModal object rather than its
                // id; kind 0 and every other value behave identically.
                callback.invoke(modal);
                return b0_2.a;
            default:
                visibleState.setValue(Boolean.FALSE);
                callback.invoke(modal.getId());
                return b0_2.a;
        }
    }
}
