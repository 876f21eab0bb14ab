/*
 * Bridges magnifier sizes and a shared MutableValueState, with mode choosing the conversion. Mode
 * 0 builds a MagnifierElement from a center supplier and a mode-1 updater that shares this density
 * and state. The magnifier's reported dp size therefore lands in the state as a packed pixel size.
 * The other modes read a pixel width from coordinates and store it as a dp value.
 */
package app.ui

import android.os.Build
import androidx.compose.foundation.MagnifierElement
import app.coords.Coordinates
import app.foundation.Api28MagnifierFactory
import app.foundation.MagnifierFactory
import app.foundation.MagnifierSupport
import app.foundation.ModernMagnifierFactory
import app.modifier.EmptyModifier
import app.runtime.MutableValueState
import app.tasks.CenterProvider
import app.unit.DpValue
import app.unit.PackedDpSize
import app.unit.PackedSize
import app.unit.ScreenDensity

/**
 * mode is fixed at construction; density and state are shared with the updater that mode 0
 * creates.
 */
class MagnifierCenterUpdater(
    val density: ScreenDensity,
    val state: MutableValueState<Any?>,
    val mode: Int,
) : (Any?) -> Any? {

    override fun invoke(queriedPx: Any?): Any? {
        when (mode) {
            // Throws before building anything when magnifiers are unsupported. API 28 gets its own
            // factory and every later level the other one.
            0 -> {
                val sourceCenter = CenterProvider(1, queriedPx as () -> Any?)
                val updater = MagnifierCenterUpdater(this.density, state, 1)
                if (!MagnifierSupport.isSupported()) {
                    throw UnsupportedOperationException("Magnifier is only supported on API level 28 and higher.")
                }
                val platformFactory: MagnifierFactory = if (Build.VERSION.SDK_INT == 28) {
                    Api28MagnifierFactory
                } else {
                    ModernMagnifierFactory
                }
                return if (MagnifierSupport.isSupported()) {
                    MagnifierElement(sourceCenter, updater, platformFactory)
                } else {
                    EmptyModifier
                }
            }
            1 -> {
                val insetGeom = (queriedPx as PackedDpSize).packedValue
                val width = PackedDpSize.width(insetGeom)
                val hairTop = density.roundToPixels(width)
                val left = density.roundToPixels(PackedDpSize.height(insetGeom))
                // Width goes into the high 32 bits and height into the low 32. For example,
                // rounded values 20 and 30 pack as 20 shl 32 or 30, and masking keeps a negative
                // height from touching the high half.
                val size = PackedSize((hairTop.toLong() shl 32) or (left.toLong() and 0xffffffffL))
                state.value = size
            }
            2 -> {
                val rawSize = queriedPx as Coordinates
                // Width is taken from the low 32 bits of the packed size and converted from pixels
                // to dp.
                val width = (rawSize.packedSize() and 0xffffffffL).toInt()
                val holder = DpValue(density.pixelsToDp(width))
                this.state.value = holder
            }
            3 -> {
                val rawSize = queriedPx as Coordinates
                val width = (rawSize.packedSize() and 0xffffffffL).toInt()
                val holder = DpValue(density.pixelsToDp(width))
                this.state.value = holder
            }
            else -> {
                val rawSize = queriedPx as Coordinates
                val width = (rawSize.packedSize() and 0xffffffffL).toInt()
                val holder = DpValue(density.pixelsToDp(width))
                this.state.value = holder
            }
        }
        return Unit
    }
}
