/*
 * Applies text styling (solid color or shader brush, blend mode, fill or stroke, shadow, underline
 * and strike-through) to a TextPaint and caches the last value of each, so a repeated value costs
 * no call into the paint. Blend mode, shader and stroke settings go through an AndroidPaint
 * delegate that wraps this paint and is built on first use. applyBrush and applyColor share the
 * brush, shaderState, shaderSize and colorState fields: a solid brush is routed into applyColor,
 * which clears the shader fields, while a shader brush clears colorState. The draw style, shadow
 * and decoration setters ignore null and any value equal to the cached one.
 */
package app.messaging2

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import at.NoWhenBranchException
import d2.Size
import e2.Brush
import e2.Color2
import e2.Shadow
import e2.ShaderBrush
import e2.SolidColorBrush
import g2.DrawStyle
import g2.Fill
import g2.Stroke
import l1.State
import l6.AudioManagers
import s3.TextDecoration
import uf.AndroidPaint

class StyledTextPaint(flags: Int) : TextPaint(flags) {
    /**
     * Built by getDelegate around this paint on first use and reused after that.
     */
    @JvmField var delegate: AndroidPaint? = null
    @JvmField var textDecoration: TextDecoration? = null
    @JvmField var blendMode: Int = -1
    @JvmField var shadow: Shadow? = null

    /**
     * The color applied last; a shader brush sets this to null so the next applyColor is never
     * skipped.
     */
    @JvmField var colorState: Color2? = null
    /**
     * brush, shaderState and shaderSize describe the last shader brush and the size its shader was
     * built for; applyColor and a null brush clear all three together.
     */
    @JvmField var brush: Brush? = null
    @JvmField var shaderState: State<Shader?>? = null
    @JvmField var shaderSize: Size? = null
    @JvmField var drawStyle: DrawStyle? = null

    fun getDelegate(): AndroidPaint {
        return this.delegate ?: AndroidPaint(this).also { this.delegate = it }
    }

    fun applyBlendMode(androidBlendMode: Int) {
        // The cached mode starts at -1, so the first request always reaches the delegate.
        if (androidBlendMode != blendMode) {
            getDelegate().setBlendMode(androidBlendMode)
            blendMode = androidBlendMode
        }
    }

    /**
     * A null brush drops the cached shader fields and the shader. A solid brush becomes a color,
     * combined with alpha through d_2.D. A shader brush reuses its cached state unless the brush
     * or size changed, then sets the shader and alpha. Any other brush type throws.
     */
    fun applyBrush(brush: Brush?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderState = null;
            this.brush = null
            shaderSize = null
            setShader(null)
            return
        }

        if (brush is SolidColorBrush) {
            applyColor(com.bumptech.glide.d_2.D(alpha, brush.value))
            return
        }

        if (brush is ShaderBrush) {
            // Example: the same brush at the same packed size skips this block and keeps the
            // earlier shaderState; a new size or another brush rebuilds it.
            if (this.brush != brush || shaderSize == null || !Size.equalsLong(shaderSize!!.packedValue, size)) {
                // For this one size value no new state is built, and whatever shaderState was
                // cached is still applied below.
                if (size != 9205357640488583168L) {
                    this.brush = brush
                    shaderSize = Size(size)
                    shaderState = androidx.compose.runtime.d_2.c(
                        ShaderProvider(
                            brush,
                            size
                        )
                    )
                }
            }

            // A null shaderState, or a state holding null, sets no shader.
            getDelegate().setShader(shaderState?.value)
            colorState = null
            AudioManagers.applyAlpha(this, alpha)
            return
        }

        throw NoWhenBranchException(15)
    }

    /**
     * Skips the work when the cached color is equal. The value 16L changes nothing. Any other new
     * color is set as ARGB, and the shader fields are cleared so no earlier shader stays on top of
     * the color.
     */
    fun applyColor(color: Long) {
        if (colorState == null || !Color2.equalsLong(colorState!!.value, color)) {
            if (color != 16L) {
                colorState = Color2(color)

                setColor(Brush.toArgb(color))

                this.shaderState = null
                this.brush = null
                this.shaderSize = null
                setShader(null)
            }
        }
    }

    /**
     * Fill maps to the paint's FILL style. Stroke sets style 1 on the delegate, with width, miter,
     * join and cap, and removes any path effect. The style is cached before the type check, so a
     * style of another type is stored and then throws.
     */
    fun setDrawStyle(style: DrawStyle?) {
        if (style == null || this.drawStyle == style) {
            return
        }

        this.drawStyle = style

        if (style == Fill.INSTANCE) {
            setStyle(android.graphics.Paint.Style.FILL)
            return
        }

        if (style is Stroke) {
            getDelegate().setStyle(1)
            getDelegate().setStrokeWidth(style.width)
            (getDelegate().internalPaint as Paint).strokeMiter = style.miter
            getDelegate().setStrokeJoin(style.join)
            getDelegate().setStrokeCap(style.cap)
            (getDelegate().internalPaint as Paint).pathEffect = null
        } else {
            throw NoWhenBranchException(15)
        }
    }

    /**
     * Shadow.NONE removes the shadow layer. Any other shadow sets a layer from its blur, offset
     * and color.
     */
    fun setShadow(shadow: Shadow?) {
        if (shadow == null || this.shadow == shadow) {
            return
        }

        this.shadow = shadow

        if (shadow == Shadow.NONE) {
            clearShadowLayer()
            return
        }

        // The offset packs x in the high 32 bits and y in the low 32 bits
        setShadowLayer(
            if (shadow.blurRadius == 0f) Float.MIN_VALUE else shadow.blurRadius,
            Float.fromBits((shadow.offset shr 32).toInt()),
            Float.fromBits((shadow.offset and 0xffffffffL).toInt()),
            Brush.toArgb(shadow.color)
        )
    }

    /**
     * Bit 1 of the mask turns on underline and bit 2 turns on strike-through; (mask or bit) ==
     * mask holds only when that bit is already set. Example: mask 3 turns both on, and mask 2
     * turns on strike-through and turns underline off.
     */
    fun setTextDecoration(textDecoration: TextDecoration?) {
        if (textDecoration == null || this.textDecoration == textDecoration) {
            return
        }

        this.textDecoration = textDecoration

        var underline = false
        if ((textDecoration.mask or 1) == textDecoration.mask)
            underline = true
        setUnderlineText(underline)

        var strikethrough = false
        if ((textDecoration.mask or 2) == textDecoration.mask)
            strikethrough = true
        setStrikeThruText(strikethrough)
    }
}
