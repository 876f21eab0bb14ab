/*
 * Packs one int with a kind code and serves four roles. As an Invoker it applies the int to a
 * Player, or for kind 5 to a RequestHandler. As an Acceptor it reports the int to a
 * ControllerCallback, and as a Mapper it returns the int boxed. As a SessionHandler it builds a
 * menu result future for a session and listener. The two extra constructors fix kind at 5 and 10
 * and store only number.
 */
package app.cast.player;

import media.Player;
import media.Track;

import app.collections.Acceptor;
import app.collections.Invoker;
import app.dispatch6.LabelKt;
import app.playback.PlaybackPreparer;
import app.store.StoreCallback;

import function.Mapper;

import future.ResultFuture;

import requests.RequestHandler;
import requests.RequestToken;

import session.ControllerCallback;
import session.SessionCallback;
import session.SessionHandler;
import session.SessionStub;
import session.Listener;
import session.MenuConfig;
import session.MenuResponse;

public final class IntAction implements Invoker, Mapper, Acceptor, SessionHandler {
    public final int kind;
    public final int number;

    /**
     * The arguments come in the order (number, kind), so new IntAction(3, 9) stores number 3 and
     * kind 9.
     */
    public IntAction(int number, int kind) {
        this.kind = kind;
        this.number = number;
    }

    @Override // app.collections.Acceptor
    public final void accept(Object obj) {
        // Kinds 7 to 9 pick the index, item and state callbacks. Every other kind, including 10
        // from the menu constructor, reports the int through onErrorCode.
        switch (this.kind) {
            case 7: {
                int value = this.number;
                ((ControllerCallback) obj).onIndexChanged(value);
                return;
            }
            case 8: {
                int value = this.number;
                ((ControllerCallback) obj).onItemChanged(value);
                return;
            }
            case 9: {
                int value = this.number;
                ((ControllerCallback) obj).onStateChanged(value);
                return;
            }
            default: {
                int value = this.number;
                ((ControllerCallback) obj).onErrorCode(value);
                return;
            }
        }
    }

    @Override // function.Mapper
    public final Object apply(Object obj) {
        // Ignores its input and returns the stored number boxed as an Integer.
        return Integer.valueOf(this.number);
    }

    @Override // session.SessionHandler
    public final Object handle(SessionStub sessionStub, Listener key, int i) {
        PlaybackPreparer playbackPreparer = sessionStub.preparer;
        // Attaches the listener first, then turns the response for code -6 into a future. It adds
        // a StoreCallback that carries this number and 3, run through a SessionCallback, and
        // returns that same future.
        sessionStub.attachListener(key);
        // Calling getClass() only forces a null check, so a null preparer throws
        // NullPointerException here.
        playbackPreparer.getClass();
        MenuResponse response = MenuResponse.fromCode(-6);
        ResultFuture future = LabelKt.toFuture(response);
        future.addListener(new StoreCallback(sessionStub, future, key, this.number, 3), new SessionCallback(sessionStub, 0));
        return future;
    }

    @Override // app.collections.Invoker
    public final void invoke(Object obj) {
        // Kind 1 sets the position and kind 3 the repeat mode, while kinds 0, 2 and any unlisted
        // value set the index. Kind 5 sits after default in the source but still matches by value
        // and goes to a RequestHandler.
        switch (this.kind) {
            case 0: {
                int value = this.number;
                ((Player) obj).setIndex(value);
                return;
            }
            case 1: {
                int value = this.number;
                ((Player) obj).setPosition(value);
                return;
            }
            case 2: {
                int value = this.number;
                ((Player) obj).setIndex(value);
                return;
            }
            case 3: {
                int value = this.number;
                ((Player) obj).setRepeatMode(value);
                return;
            }
            default: {
                int value = this.number;
                ((Player) obj).setIndex(value);
                return;
            }
            case 5: {
                RequestHandler requestHandler = (RequestHandler) obj;
                requestHandler.getClass();
                requestHandler.handleRequest(this.number);
                return;
            }
        }
    }

    /**
     * Fixes kind at 5, so invoke sends number to RequestHandler.handleRequest.
     */
    public IntAction(RequestToken requestToken, int number, Track first, Track second) {
        this.kind = 5;
        this.number = number;
    }

    /**
     * Fixes kind at 10, so accept reports number through onErrorCode and invoke routes it to
     * setIndex.
     */
    public IntAction(int id, int number, String label, MenuConfig menuConfig) {
        this.kind = 10;
        this.number = number;
    }
}
