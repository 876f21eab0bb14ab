/*
 * Static wrappers that each make one call into a newer Android platform API for text shaping,
 * fonts, window insets, render effects, jobs, text selection and scroll capture. None of the
 * methods checks the running API level, so each may be called only on a device where the wrapped
 * API exists.
 */
package app.playback.support;

import android.app.job.JobInfo;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.text.PositionedGlyphs;
import android.graphics.text.TextRunShaper;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.SurfaceControl;
import android.view.WindowInsets;
import android.view.textclassifier.TextSelection;

import app.view.HoverView;

public abstract class ApiCompat2 {
   /**
    * Shapes a single space over its full one-character range and context, left to right, at offset
    * 0,0 with the paint's settings. The result can be passed to getFirstFont to read the font the
    * paint resolves for that space.
    */
   public static PositionedGlyphs shapeSpace(Paint paint) {
      return TextRunShaper.shapeTextRun(" ", 0, 1, 0, 1, 0.0F, 0.0F, false, paint);
   }

   public static void applyTransactionOnDraw(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
      control.applyTransactionOnDraw(transaction);
   }

   /**
    * Asks the insets for the corner at the top-left position. getTopRightCorner does the same for
    * the top-right one, and the platform returns null when no rounded corner is reported there.
    */
   public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
      return insets.getRoundedCorner(0);
   }

   public static RoundedCorner getTopRightCorner(WindowInsets insets) {
      return insets.getRoundedCorner(1);
   }

   public static Font.Builder newFontBuilder(Font font) {
      return new Font.Builder(font);
   }

   /**
    * Asks that the selection result also carry a text classification.
    */
   public static void includeTextClassification(TextSelection.Request.Builder builder) {
      builder.setIncludeTextClassification(true);
   }

   /**
    * Reads the font of the glyph at index 0, so the shaped run must contain at least one glyph.
    */
   public static Font getFirstFont(PositionedGlyphs glyphs) {
      return glyphs.getFont(0);
   }

   /**
    * An offset of zero in both directions leaves the content where it is, so this effect does
    * nothing visible while still being a non-null RenderEffect.
    */
   public static RenderEffect createEmptyRenderEffect() {
      return RenderEffect.createOffsetEffect(0.0F, 0.0F);
   }

   /**
    * Marks the job being built as expedited.
    */
   public static void setExpedited(JobInfo.Builder builder) {
      builder.setExpedited(true);
   }

   public static void setRenderEffect(RenderNode node, RenderEffect effect) {
      node.setRenderEffect(effect);
   }

   public static ScrollCaptureTarget createScrollCaptureTarget(HoverView view, Rect rect, Point point, ScrollCaptureCallback callback) {
      return new ScrollCaptureTarget(view, rect, point, callback);
   }
}
