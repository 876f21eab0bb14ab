package app.episode.ui

import anim.ScopedWrapper
import functions.Action
import graphics.GraphicsLayerScope

/**
 * Layer block that writes the wrapped state's current value to the graphics layer whenever it is
 * invoked.
 */
class GraphicsLayerBlock(
    val source: ScopedWrapper,
    val mode : Int
) : Action<GraphicsLayerScope> {
    override fun invoke(layer: GraphicsLayerScope) {
        // Both modes apply the source's current value to the layer.
        when (mode) {
            0 -> layer.setValue(source.state.currentValue())
            else -> layer.setValue(source.state.currentValue())
        }
    }
}
