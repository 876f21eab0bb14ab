/*
 * Supplies two reusable constraint blocks, chosen by kind, that anchor a ConstraintScope to its
 * parent: kind 0 pins start and top and queues a constrained dimension task, while any other kind
 * pins bottom, end and start.
 */
package app.episode.ui

import app.ui.anchors.AnchorUtils
import ui.constraints.ConstraintScope
import app.ui.constraints.DimensionTask
import app.ui.constraints.Dimensions
import app.ui.dimension.DimensionSpec
import app.ui.layout.LayoutUtils

/**
 * Constraint blocks shared by the header layout.
 */
class ConstraintAlignment(private val kind: Int) : (Any?) -> Any? {
    /**
     * Casts p1 to ConstraintScope, so any other argument throws ClassCastException; both branches
     * return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as ConstraintScope
                val start = scope.start
                val parent = scope.parent
                LayoutUtils.linkTo(start, parent.start, 0.0f, 6)
                AnchorUtils.link(scope.top, parent.top)
                val spec = DimensionSpec(Dimensions.constrained)
                scope.tasks.add(DimensionTask(scope, spec, 1))
                return Unit
            }

            else -> {
                val scope = p1 as ConstraintScope
                val bottom = scope.bottom
                val parent = scope.parent
                AnchorUtils.link(bottom, parent.bottom)
                LayoutUtils.linkTo(scope.end, parent.end, 0.0f, 6)
                LayoutUtils.linkTo(scope.start, parent.start, 0.0f, 6)
                return Unit
            }
        }
    }

    /**
     * Shared instances let the header remember one block per slot without ever rebuilding it.
     */
    companion object {
        val startAligned: ConstraintAlignment = ConstraintAlignment(0)
        val bottomAligned: ConstraintAlignment = ConstraintAlignment(1)
    }
}
