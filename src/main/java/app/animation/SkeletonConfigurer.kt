package app.animation

import app.util.Extensions
import com.lansano.rap.em.app.skeleton.SkeletonConstraintLayout

/**
 * Applies the shimmer settings (kind 0) or the bone settings (any other kind)
 * of the skeleton layout to the given builder.
 */
class SkeletonConfigurer(private val layout: SkeletonConstraintLayout, private val kind: Int) : (Any?) -> Unit {

    override operator fun invoke(builder: Any?) {
        // The builder must be he.b_2 for kind 0 and ge.a_2 otherwise; any other type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val shimmer = builder as he.b_2
                shimmer.a.b = layout.skeletonColor
                shimmer.a.c = 1
                shimmer.a.d = layout.shimmerInterpolator
                shimmer.a.g = 0.79999995f
                shimmer.a.e = 0.7f
                shimmer.a.a = -0.5f
            }
            else -> {
                val bone = builder as ge.a_2
                bone.a.k = layout.skeletonColor
                // All bone sizes pass through Extensions.dp rather than being raw values.
                bone.a.f = je.b_2(Extensions.dp(3))
                bone.a.i = Extensions.dp(300)
                bone.a.h = Extensions.dp(4)
                bone.a.g = false
            }
        }
    }
}
