/*
 * Draws a region of a bitmap, starting at its top-left corner with size srcSize, stretched to the
 * draw scope rounded to whole pixels. Sizes are longs packing width in the high 32 bits and height
 * in the low 32. The painter keeps alpha and color filter itself and passes them to the image
 * draw, so the base Painter.draw needs no offscreen layer for them.
 */
package painter

import drawscope.DrawingScope

import graphics.BitmapImage
import graphics.ColorFilter

import hashing.HashSteps

import node.NodeDrawScope

import sizes.SizeConversions

import unit.IntOffsetOps
import unit.IntSizeOps

class BitmapPainter(
    val image: BitmapImage,
    /**
     * Size of the source image.
     *
     * The size of the source image must be less than or equal to (width, height) of the [image]
     * provided.
     */
    val srcSize: Long,
) : Painter() {
    // 1 is the "Low" filter quality
    var filterQuality: Int = 1

    init {
        // The source size must be non-negative and fit within the bitmap; with a 100x50 bitmap, a
        // width of 120 fails with IllegalArgumentException.
        require(
            (0L shr 32).toInt() >= 0 &&
                    (0L and 0xffffffffL).toInt() >= 0 &&
                    (srcSize shr 32).toInt() >= 0 &&
                    (srcSize and 0xffffffffL).toInt() >= 0 &&
                    (srcSize shr 32).toInt() <= image.bitmap.width &&
                    (srcSize and 0xffffffffL).toInt() <= image.bitmap.height
        )
    }

    val size: Long = srcSize

    var alpha: Float = 1.0f

    var colorFilter: ColorFilter? = null

    /**
     * Return the dimension of the drawn source region as a float size.
     */
    override val intrinsicSize: Long
        get() = SizeConversions.toSize(size)

    override fun applyAlpha(alpha: Float): Boolean {
        // Returning true tells Painter.draw that this painter applies alpha itself, so no layer
        // paint is set up for it.
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Equality covers the image, the source size and the filter quality, matching hashCode; alpha
     * and the color filter are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (!IntOffsetOps.areEqual(0L, 0L)) return false
        if (!IntSizeOps.areEqual(srcSize, other.srcSize)) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        val result = HashSteps.mix(HashSteps.mix(image.hashCode() * 31, 31, 0L), 31, srcSize)
        return filterQuality.hashCode() + result
    }

    override fun NodeDrawScope.onDraw() {
        val scope: DrawingScope = canvasScope
        // The scope size holds float bits, so each half is decoded and rounded; a 99.6 by 40.2
        // scope yields a destination of 100 by 40.
        val width = Math.round(Float.fromBits((scope.size() shr 32).toInt()))
        // Destination size: the scope size rounded to whole pixels, packed as width/height
        val dstSize = (Math.round(Float.fromBits((scope.size() and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (width.toLong() shl 32)
        DrawingScope.drawImageDefault(
            this,
            image,
            srcSize,
            dstSize,
            alpha,
            colorFilter,
            filterQuality,
            328
        )
    }

    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${IntOffsetOps.format(0L)}, " +
                "srcSize=${IntSizeOps.format(srcSize)}, " +
                "filterQuality=${
                    when (filterQuality) {
                        0 -> "None"
                        1 -> "Low"
                        2 -> "Medium"
                        3 -> "High"
                        else -> "Unknown"
                    }
                }" +
                ")"
    }
}
