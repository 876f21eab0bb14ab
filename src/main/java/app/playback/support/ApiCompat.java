/*
 * Groups one-line static wrappers that construct or call newer Android platform types: a
 * grapheme-cluster segment finder, a SurfaceSyncGroup, a SurfaceView lifecycle setting and a
 * Gainmap built from a bitmap.
 */
package app.playback.support;

import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class ApiCompat {
    public static GraphemeClusterSegmentFinder createGraphemeFinder(CharSequence charSequence, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(charSequence, textPaint);
    }

    public static SegmentFinder asSegmentFinder(Object value) {
        // Unchecked cast; any object that is not a SegmentFinder makes this throw
        // ClassCastException.
        return (SegmentFinder) value;
    }

    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void noOp() {
    }

    public static void applySurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static Gainmap createGainmap(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }
}
