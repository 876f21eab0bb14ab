/*
 * Adapts a one-argument function to one of seven call shapes picked by kind. Depending on kind, it
 * binds the argument to the delegate, casts and forwards it, records the delegate as an inspector
 * property, or registers a returned snapshot's id.
 */
package app.coroutine

import app.inspect.InspectorDetails
import app.snapshot.SnapshotEntry
import app.snapshot.SnapshotRegistry
import com.lansano.rap.em.app.api.entities.MarketingItem

class FunctionWrapper(
    private val delegate: (Any?) -> Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? { when (kind) {
        0 -> return BoundCallback(p1 as CallbackTarget, delegate)
        1 -> { delegate(p1 as Long); return Unit }
        2 -> { val t = p1 as InspectorDetails; t.name = "offset"; t.properties.record(delegate, "offset"); return Unit }
        3 -> { delegate(p1 as MarketingItem); return Unit }
        // Unlike kind 1, this branch returns the delegate's own result instead of Unit.
        4 -> return delegate(p1 as Long)
        5 -> {
            val snapshot = delegate(p1) as SnapshotEntry
            synchronized(SnapshotRegistry.lock) {
                // Replacing openIds while holding the registry lock keeps concurrent registrations
                // from overwriting each other's ids.
                SnapshotRegistry.openIds = SnapshotRegistry.openIds.including(snapshot.snapshotId())
            }
            return snapshot
        }
        else -> { delegate(p1 as String); return Unit }
    } }

}
