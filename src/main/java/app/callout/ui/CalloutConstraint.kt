package app.callout.ui

import com.lansano.rap.em.app.api.entities.AccountCallout

/**
 * Places a view after [anchor] when there is a callout, else against the parent.
 * Kind 0 links both horizontal anchors with a 0.1 bias; other kinds link the start
 * anchor and apply a dimension to the scope.
 */
class CalloutConstraint(
    val callout: AccountCallout?,
    val anchor: a4.h_2,
    val kind: Int
) : (a4.g_2) -> Unit {

    override fun invoke(scope: a4.g_2) {
        when (kind) {
            0 -> {
                val parent = scope.c
                // With no callout the view links to the parent's c anchor instead of anchor.e; 0.1
                // is the bias passed with both anchors.
                val targetAnchor = if (callout == null) parent.c else anchor.e
                a4.g_2.a(scope, targetAnchor, parent.e, 0.1f)
            }
            else -> {
                val contentAnchor = scope.e
                if (callout == null) {
                    val parentStart = scope.c.c
                    du.q_2.K(contentAnchor, parentStart)
                } else {
                    val anchorEnd = anchor.e
                    du.q_2.K(contentAnchor, anchorEnd)
                }
                // The dimension is applied for every kind other than 0, whether or not there is a
                // callout.
                scope.b(lf.h_2(a4.v_2.d))
            }
        }
    }
}
