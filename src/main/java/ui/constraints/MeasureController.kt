/*
 * Holds the needsRemeasure flag, the keys gathered by DisposeLambda kind 0, a lazily created
 * main-thread handler, and a v1.q_2 built with ScopeCallback kind 0.
 */
package ui.constraints

import android.os.Handler
import java.util.ArrayList
import l1.q1_2

/**
 * Observes state read while applying constraints and flags [needsRemeasure] when it changes.
 */
class MeasureController(
    val scope: ConstraintScope2
) : q1_2 {
    var handler: Handler? = null
    val stateObserver = v1.q_2(ScopeCallback(this, 0))
    var needsRemeasure = true
    val observer = ScopeCallback(this, 1)
    val keys = ArrayList<ConstraintKey?>()

    override fun a() {
    }

    /**
     * Calls c() on any existing handle h before calling a() on stateObserver.
     */
    override fun b() {
        val observerHandle = stateObserver.h
        if (observerHandle != null) {
            observerHandle.c()
        }
        stateObserver.a()
    }

    override fun c() {
        stateObserver.d()
    }
}
