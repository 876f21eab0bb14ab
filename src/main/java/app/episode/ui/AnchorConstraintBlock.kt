/*
 * Passes parts of the ConstraintScope argument to anchoring helpers. top goes to appendTo with
 * end.end. bottom goes with container.end when anchorToBottom is true, or with end.top otherwise.
 * start is then linked to end.bottom.
 */
package app.episode.ui

import ui.constraints.ConstraintScope
import ui.constraints.ConstraintRefs
import app.util.CompatUtils
import app.channels.Channels

class AnchorConstraintBlock(val anchorToBottom: Boolean, val container: ConstraintRefs) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        val constraintScope = p0 as ConstraintScope
        val bottom = constraintScope.bottom
        val top = constraintScope.top
        val end = constraintScope.end
        CompatUtils.appendTo(top, end.end)
        if (this.anchorToBottom) {
            CompatUtils.appendTo(bottom, this.container.end)
        } else {
            CompatUtils.appendTo(bottom, end.top)
        }
        Channels.linkTo(constraintScope.start, end.bottom, 0.0f, 6)
        return Unit
    }
}
