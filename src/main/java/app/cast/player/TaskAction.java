/*
 * Carries one MediaItem. invoke sets it on a Player with item code 2, and as a SessionHandler it
 * dispatches the item to a session as a one-element list for the given listener.
 */
package app.cast.player;

import media.MediaItem;
import media.Player;

import util.Lists;

import app.collections.Invoker;

import session.Listener;
import session.SessionHandler;
import session.SessionStub;

public final class TaskAction implements Invoker, SessionHandler {
    public final int kind;
    public final MediaItem source;

    public TaskAction(int i, MediaItem mediaItem) {
        this.kind = i;
        this.source = mediaItem;
    }

    @Override // session.SessionHandler
    public final Object handle(SessionStub sessionStub, Listener key, int i) {
        // Every kind sends the same single-item list to sessionStub.dispatch and returns that
        // call's result.
        switch (this.kind) {
            case 1: {
                MediaItem mediaItem = this.source;
                return sessionStub.dispatch(key, Lists.of(mediaItem));
            }
            case 2: {
                MediaItem mediaItem = this.source;
                return sessionStub.dispatch(key, Lists.of(mediaItem));
            }
            default: {
                MediaItem mediaItem = this.source;
                return sessionStub.dispatch(key, Lists.of(mediaItem));
            }
        }
    }

    @Override // app.collections.Invoker
    public final void invoke(Object obj) {
        MediaItem mediaItem = this.source;
        ((Player) obj).setItem(2, mediaItem);
    }
}
