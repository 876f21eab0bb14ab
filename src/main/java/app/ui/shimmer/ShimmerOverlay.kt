/*
 * On each invocation with a draw scope, reads alpha from alphaState and passes it with startColor
 * and endColor to q0. It then builds e2.c0_2 from gradientColors and two packed points whose x
 * values trail offsetState by 500 and equal it. That result goes to E0 along with endColor and a
 * freshly read alpha.
 */
package app.ui.shimmer

class ShimmerOverlay(
    private val startColor: Long,
    private val endColor: Long,
    private val gradientColors: List<*>,
    private val offsetState: l1.o2_2<*>,
    private val alphaState: l1.o2_2<*>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val drawScope = p1 as w2.k0_2
        drawScope.b()
        val alpha = (alphaState.value as Number).toFloat()
        val sizeValue = g2.d_2.c0(drawScope.a.i(), 0L)
        drawScope.q0(startColor, 0L, sizeValue, endColor, g2.f_2.b, alpha)
        // Gradient start and end points, each packed as two float bit patterns (x high, y low)
        val start = ((((offsetState.value as Number).toFloat() - 500).toRawBits().toLong()) shl 32) or
                (0.0f.toRawBits().toLong() and 0xffffffffL)
        val end = (((offsetState.value as Number).toFloat().toRawBits().toLong()) shl 32) or
                (280.0f.toRawBits().toLong() and 0xffffffffL)
        g2.d_2.E0(drawScope, e2.c0_2(start, end, gradientColors), 0L, 0L, endColor, (alphaState.value as Number).toFloat(), null, 230)
        return Unit
    }
}
