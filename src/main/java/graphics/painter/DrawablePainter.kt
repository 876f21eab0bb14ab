package graphics.painter

import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(
  val drawable: Drawable,
) : Painter(), RememberObserver {
  /**
   * A state object that can be updated to invalidate the Compose
   * draw cycle when the [drawable] has changes that need to be drawn.
   */
  private val invalidateTick = mutableStateOf(0)

  /**
   * Cached intrinsic size of the [drawable] so we're not reading
   * it on every measure.
   */
  private val sizeState = mutableStateOf(
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
    } else {
      Size.Unspecified
    },
  )
  /** Callback used by the [Drawable] to invalidate us. */
  private val callback: Drawable.Callback by lazy {
    object : Drawable.Callback {
      /**
       * Scheduled frames run on the main thread. Drawables pass times on the uptime clock that
       * postAtTime expects.
       */
      private val handler = Handler(Looper.getMainLooper())

      override fun invalidateDrawable(d: Drawable) {
        // Update the tick so that we get re-drawn
        invalidateTick.value++
      }

      override fun scheduleDrawable(d: Drawable, what: Runnable, time: Long) {
        handler.postAtTime(what, time)
      }

      override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        handler.removeCallbacks(what)
      }
    }
  }

  init {
    // Update the Drawable's bounds to match the intrinsic size
    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
      drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
  }

  override fun onRemembered() {
    drawable.applyOnDraw()
  }

  override fun onAbandoned() {
    drawable.applyOnAbandon()
  }

  /**
   * Forgotten and abandoned both stop any animation and detach the callback. A discarded painter
   * is never redrawn by this drawable.
   */
  override fun onForgotten() {
    drawable.applyOnAbandon()
  }

  override fun applyAlpha(alpha: Float): Boolean {
    // Maps 0..1 to 0..255. For example, 0.5 gives 127.5, which rounds to 128. Values outside 0..1
    // are clamped.
    drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
    return true
  }

  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    drawable.colorFilter = colorFilter?.asAndroidColorFilter()
    return true
  }

  override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
    return drawable.setLayoutDirection(
      when (layoutDirection) {
        LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
        LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
      },
    )
  }

  override val intrinsicSize: Size get() = sizeState.value

  override fun DrawScope.onDraw() {
    this.drawIntoCanvas { canvas ->
      // Read the tick so that a change to it triggers a re-draw
      invalidateTick.value

      // The canvas scale must not leak into later drawing on the same canvas. Restoring in finally
      // undoes it even when draw throws.
      canvas.save()
      try {
        // On API 28 to 30 an AnimatedImageDrawable is scaled through the canvas instead of its bounds
        if (Build.VERSION.SDK_INT in 28..30 && drawable is AnimatedImageDrawable) {
          // Scales from intrinsic to drawn size on the canvas. For example, a 100x50 image drawn
          // into 200x100 gets a scale of 2 on each axis, and its bounds stay at the intrinsic
          // size.
          canvas.scale(size.width / intrinsicSize.width, size.height / intrinsicSize.height)
        } else {
          drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
        }
        // Draw to the canvas
        drawable.draw(canvas.nativeCanvas)
      } finally {
        canvas.restore()
      }
    }
  }

  /**
   * Attaches the callback to this [Drawable], makes it visible and starts it if it is animated.
   */
  @Suppress("DEPRECATION")
  private fun Drawable.applyOnDraw() {
    // The callback is attached before start so that frame invalidations from the first frame reach
    // the tick.
    drawable.callback = callback
    drawable.setVisible(true, true)

    if (drawable is Animatable) {
      drawable.start()
    }
  }

  /**
   * Stops this [Drawable] if it is animated, hides it and detaches the callback.
   */
  private fun Drawable.applyOnAbandon() {
    if (drawable is Animatable) {
      drawable.stop()
    }

    drawable.setVisible(false, false)
    drawable.callback = null
  }
}
