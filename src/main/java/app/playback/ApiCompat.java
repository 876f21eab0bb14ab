/*
 * Thin static wrappers around Android classes added in API level 31:
 * ForegroundServiceStartNotAllowedException, the RenderEffect blur and ContentInfo.Builder. All
 * references to these classes sit here, so callers must invoke the wrappers only on devices at
 * that level or higher.
 */
package app.playback;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ClipData;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ApiCompat {

    /**
     * @return Whether the exception is a {@link ForegroundServiceStartNotAllowedException}.
     */
    public static boolean isForegroundStartNotAllowed(IllegalStateException ex) {
        return ex instanceof ForegroundServiceStartNotAllowedException;
    }

    public static RenderEffect createBlurEffect(float radiusX, float radiusY, RenderEffect renderEffect) {
        // Edge pixels are clamped, so the blur extends the border colour instead of repeating or
        // mirroring the image.
        return RenderEffect.createBlurEffect(radiusX, radiusY, renderEffect, Shader.TileMode.CLAMP);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setFlags(ContentInfo.Builder contentInfo, int flags) {
        contentInfo.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder contentInfo, Uri linkUri) {
        contentInfo.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder contentInfo, Bundle extras) {
        contentInfo.setExtras(extras);
    }
}
