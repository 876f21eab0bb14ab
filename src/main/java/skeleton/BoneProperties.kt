/*
 * Holds the drawing settings of one bone, with every field volatile so a write on one thread is
 * visible to readers on others. Construction sets minimum size and radius to 10 density-scaled
 * pixels, scale to 1 and visibility on; clone builds a new instance and fills the nested fields
 * through their own copy or clone calls.
 */
package skeleton

import android.content.res.Resources
import android.graphics.drawable.Drawable
import outline.BoneOutline
import style.BoneHandle
import style.BoneOffset
import style.BoneShading

class BoneProperties {

    @Volatile
    var minWidth: Float = 0f

    @Volatile
    var minHeight: Float = 0f

    @Volatile
    var isFlag: Boolean = false

    @Volatile
    var visible: Boolean = false

    @Volatile
    var radius: Float = 0f

    @Volatile
    var enabled: Boolean? = null

    @Volatile
    var scale = 0f

    @Volatile
    var offset: BoneOffset? = null

    @Volatile
    var shadow: ShadowProperties? = null

    @Volatile
    var shading: BoneShading? = null

    @Volatile
    var startHandle: BoneHandle? = null

    @Volatile
    var endHandle: BoneHandle? = null

    @Volatile
    var drawable: Drawable? = null

    @Volatile
    var outline: BoneOutline? = null

    /**
     * Density comes from system resources, so with a density of 2.0 each of these becomes 20.
     */
    init {
        minWidth = 10 * Resources.getSystem().displayMetrics.density
        minHeight = 10 * Resources.getSystem().displayMetrics.density
        scale = 1f
        visible = true
        radius = 10 * Resources.getSystem().displayMetrics.density
    }

    fun clone(): BoneProperties {
        val bp = BoneProperties()

        bp.minWidth = minWidth
        bp.minHeight = minHeight

        bp.isFlag = isFlag
        bp.visible = visible
        bp.radius = radius

        bp.enabled = enabled
        bp.scale = scale

        bp.offset = offset?.copy()

        bp.shadow = shadow?.copy()

        bp.shading = shading?.copy()

        bp.startHandle = startHandle?.copy()

        bp.endHandle = endHandle?.copy()

        // The copy comes from the mutated drawable's constant state, so a drawable without one
        // leaves the clone's drawable null.
        bp.drawable = drawable?.mutate()?.constantState?.newDrawable()

        bp.outline = outline?.clone()

        return bp
    }
}
