package app.callout.ui

/**
 * Links the constrained view's start to the parent's start.
 */
object ParentStartConstraint : (a4.g_2) -> Unit {
    /**
     * This holds no state, so one instance can be remembered once and shared.
     */
    override fun invoke(scope: a4.g_2) {
        du.q_2.K(scope.e, scope.c.c)
    }
}
