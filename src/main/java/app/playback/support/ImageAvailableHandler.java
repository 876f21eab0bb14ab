/*
 * Handles calls on a dynamic proxy. Only onImageAvailable is acted on, by posting the bitmap from
 * its second argument to the player view's handler as a kind 0 DispatchRunnable. Every call
 * returns null.
 */
package app.playback.support;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/** Proxy handler that hands each available image to the player view's thread. */
public final class ImageAvailableHandler
        implements InvocationHandler {
    public final PlayerView playerView;

    public ImageAvailableHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        int i = PlayerView.b0;
        // Calls to any other method do nothing and also return null, so proxied methods that
        // return primitives would fail on unboxing.
        if (method.getName().equals("onImageAvailable")) {
            Bitmap bitmap = (Bitmap) args[1];
            PlayerView playerView = this.playerView;
            playerView.G.post(new DispatchRunnable(0, playerView, bitmap));
        }
        return null;
    }
}
