package painter

import graphics.ColorFilter
import graphics.PaintFactory

import node.NodeDrawScope

import paints.DrawPaint

import rects.RectFactory

import transform.InsetTransform

import unit.LayoutDirection

/**
 * A [Painter] is an object that draws into in the space of
 * what a [NodeDrawScope] may draw into.
 *
 * To use a [Painter], call the [Painter.draw] function.
 */
abstract class Painter {
    /**
     * Paint object used to apply alpha and color filter modifications
     */
    var paint: DrawPaint? = null

    /**
     * Set when alpha or a color filter had to go through [paint] because the subclass did not
     * apply it. [draw] then renders into a saveLayer.
     */
    var useLayer = false

    /**
     * Current color filter used when rendering the contents of the [Painter].
     * Return true from [applyColorFilter] if the provided color filter
     * is supported by the [Painter] implementation
     */
    var currentColorFilter: ColorFilter? = null

    /**
     * Opacity value used when rendering the contents of the [Painter].
     * Return true from [applyAlpha] if this transparency value is supported by the [Painter] implementation.
     */
    var currentAlpha = 1.0f

    /**
     * Layout direction used when rendering the contents of the [Painter].
     * [onLayoutDirectionChanged] is invoked when it changes.
     */
    var currentLayoutDirection = LayoutDirection.Ltr

    /**
     * The intrinsic size of the [Painter].
     */
    abstract val intrinsicSize: Long

    /**
     * Draw inside of the [Painter] using the specified draw scope.
     */
    abstract fun NodeDrawScope.onDraw()


    /**
     * Apply the current alpha to the [Painter].
     * @param alpha Current alpha to be applied [0.0f, 1.0f]
     * @return True if the alpha is supported by the [Painter]
     * implementation. False if the [Painter] implementation is
     * unable to apply the [alpha] parameter. The default implementation
     * always returns false.
     */
    open fun applyAlpha(alpha: Float): Boolean {
        return false
    }

    /**
     * Callback invoked to apply a [ColorFilter] to the
     * [Painter].
     * @param colorFilter Current color filter to apply to the drawing content.
     * @return True if the [Painter] implementation supports color filter modification.
     * False if the [Painter] implementation is unable to apply a color filter.
     * The default implementation always returns false.
     */
    open fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        return false
    }

    /**
     * Callback invoked to indicate the [LayoutDirection] of the content that is
     * being rendered.
     */
    open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {
    }

    /**
     * Public api to draw the contents of this Painter into a [NodeDrawScope] implementation
     */
    fun NodeDrawScope.draw(size: Long, alpha: Float, colorFilter: ColorFilter?) {
        val scope = this.canvasScope
        // This work happens only when alpha changes, so a painter that rejects alpha is asked once
        // per new value.
        if (currentAlpha != alpha) {
            if (!applyAlpha(alpha)) {
                // If the alpha has been modified and the implementation
                // does not respond to changes to alpha, modify the default
                // paint which will result in an offscreen render
                if (alpha == 1.0f) {
                    // Full opacity needs no layer, so an existing paint is reset and no paint is
                    // created.
                    paint?.setAlpha(alpha)
                    useLayer = false
                } else {
                    (paint ?: PaintFactory.create().also { paint = it }).setAlpha(alpha)
                    useLayer = true
                }
            }
            // Recorded even when rejected, so the same alpha is not reapplied on the next draw.
            currentAlpha = alpha
        }
        if (currentColorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                // If the color filter has been modified and the implementation
                // does not respond to changes to the color filter, modify the default
                // paint which will result in an offscreen render
                if (colorFilter == null) {
                    // Clearing the filter needs no layer, so an existing paint is reset and no
                    // paint is created.
                    paint?.setColorFilter(null)
                    useLayer = false
                } else {
                    (paint ?: PaintFactory.create().also { paint = it }).setColorFilter(colorFilter)
                    useLayer = true
                }
            }
            currentColorFilter = colorFilter
        }
        val layoutDirection = this.layoutDirection
        // The callback fires only on a change, and it runs before onDraw sees the new direction.
        if (currentLayoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            currentLayoutDirection = layoutDirection
        }

        // Inset the right and bottom edges so the drawing area matches the requested size
        val width = Float.fromBits((scope.size() shr 32).toInt()) - Float.fromBits((size shr 32).toInt())
        // For example, a 100 x 80 scope and a 60 x 50 size inset the right edge by 40 and the
        // bottom by 30, leaving a 60 x 50 area at the origin.
        val height = Float.fromBits((scope.size() and 0xffffffffL).toInt()) -
                Float.fromBits((size and 0xffffffffL).toInt())
        (scope.drawContext.transform as InsetTransform).inset(0.0f, 0.0f, width, height)
        // The finally block undoes the inset with the negated amounts, even when onDraw throws.
        try {
            // if the canvas size is empty or the alpha applied is zero avoid issuing draw operations
            if (
                alpha > 0.0f && Float.fromBits((size shr 32).toInt()) > 0.0f &&
                Float.fromBits((size and 0xffffffffL).toInt()) > 0.0f
            ) {
                // The layer covers only the requested size. Compositing it with [paint] applies
                // the alpha and color filter to everything onDraw drew.
                if (useLayer) {
                    val layerWidth = Float.fromBits((size shr 32).toInt())
                    val layerHeight = Float.fromBits((size and 0xffffffffL).toInt())
                    val layerRect = RectFactory.fromOffsetAndSize(
                        0L,
                        (layerHeight.toRawBits().toLong() and 0xffffffffL) or (layerWidth.toRawBits().toLong() shl 32)
                    )
                    val canvas = scope.drawContext.canvas()
                    val layerPaint = paint ?: PaintFactory.create().also { paint = it }
                    // Calling restore in finally keeps the canvas save stack balanced if onDraw
                    // throws.
                    try {
                        canvas.saveLayer(layerRect, layerPaint)
                        onDraw()
                    } finally {
                        canvas.restore()
                    }
                } else {
                    onDraw()
                }
            }
        } finally {
            (scope.drawContext.transform as InsetTransform).inset(-0.0f, -0.0f, -width, -height)
        }
    }
}
