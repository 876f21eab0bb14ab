/*
 * Adapts cast events to one of two owners, chosen by kind. With kind 1 the target is a
 * CastSessionController, and each event is re-broadcast to every listener in its listeners set.
 * With kind 0 the target is a CastPlayer, and only volume changes are acted on. For every event
 * except volume change, any kind other than 1 falls back to the CastEventListener base behaviour.
 * For volume change, kind 0 refreshes the player and every other kind, not only 1, treats target
 * as a CastSessionController.
 */
package app.cast.player;

import castevents.CastEventListener;

import castsession.CastSessionController;

import com.google.android.gms.cast.ApplicationMetadata;

import java.util.HashSet;
import java.util.Iterator;

public final class CastListenerProxy extends CastEventListener {
    /**
     * Kind 0 goes with a CastPlayer target and kind 1 with a CastSessionController target. Each
     * method casts target to match its kind, so a mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CastListenerProxy(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override // castevents.CastEventListener
    public final void onActiveInputStateChanged(int i) {
        switch (this.kind) {
            case 1:
                CastSessionController castSession = (CastSessionController) this.target;
                // Iterating a fresh HashSet copy means listeners added or removed during a
                // callback do not change this pass, and the delivery order is not defined.
                Iterator it = new HashSet(castSession.listeners).iterator();
                while (it.hasNext()) {
                    ((CastEventListener) it.next()).onActiveInputStateChanged(i);
                }
                return;
            default:
                super.onActiveInputStateChanged(i);
                return;
        }
    }

    @Override // castevents.CastEventListener
    public final void onApplicationDisconnected(int i) {
        switch (this.kind) {
            case 1:
                CastSessionController castSession = (CastSessionController) this.target;
                // The static helper and then the instance handler both run before any listener
                // hears of the disconnect.
                CastSessionController.applyDisconnect(castSession, i);
                castSession.handleDisconnect(i);
                Iterator it = new HashSet(castSession.listeners).iterator();
                while (it.hasNext()) {
                    ((CastEventListener) it.next()).onApplicationDisconnected(i);
                }
                return;
            default:
                super.onApplicationDisconnected(i);
                return;
        }
    }

    @Override // castevents.CastEventListener
    public final void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        switch (this.kind) {
            case 1:
                CastSessionController castSession = (CastSessionController) this.target;
                Iterator it = new HashSet(castSession.listeners).iterator();
                while (it.hasNext()) {
                    ((CastEventListener) it.next()).onApplicationMetadataChanged(applicationMetadata);
                }
                return;
            default:
                super.onApplicationMetadataChanged(applicationMetadata);
                return;
        }
    }

    @Override // castevents.CastEventListener
    public final void onApplicationStatusChanged() {
        switch (this.kind) {
            case 1:
                CastSessionController castSession = (CastSessionController) this.target;
                Iterator it = new HashSet(castSession.listeners).iterator();
                while (it.hasNext()) {
                    ((CastEventListener) it.next()).onApplicationStatusChanged();
                }
                return;
            default:
                super.onApplicationStatusChanged();
                return;
        }
    }

    @Override // castevents.CastEventListener
    public final void onStandbyStateChanged(int i) {
        switch (this.kind) {
            case 1:
                CastSessionController castSession = (CastSessionController) this.target;
                Iterator it = new HashSet(castSession.listeners).iterator();
                while (it.hasNext()) {
                    ((CastEventListener) it.next()).onStandbyStateChanged(i);
                }
                return;
            default:
                super.onStandbyStateChanged(i);
                return;
        }
    }

    @Override // castevents.CastEventListener
    public final void onVolumeChanged() {
        switch (this.kind) {
            case 0:
                CastPlayer castPlayer = (CastPlayer) this.target;
                // refreshVolume runs before pendingRequests.flush(), so whatever the flush sends
                // out follows the refresh.
                castPlayer.refreshVolume();
                castPlayer.pendingRequests.flush();
                return;
            default:
                // Every kind other than 0 is cast to CastSessionController here, not only kind 1.
                CastSessionController castSession = (CastSessionController) this.target;
                Iterator it = new HashSet(castSession.listeners).iterator();
                while (it.hasNext()) {
                    ((CastEventListener) it.next()).onVolumeChanged();
                }
                return;
        }
    }
}
