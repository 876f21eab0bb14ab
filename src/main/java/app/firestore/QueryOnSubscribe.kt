/*
 * Bridges a Firestore query's snapshot listener into an RxJava Observable. queryUpdates creates it
 * with kind 0. Each subscription registers its own listener.
 */
package app.firestore

import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/** Emits each result of [query] while subscribed; the listener is removed on dispose. */
class QueryOnSubscribe(val query: Query, val kind: Int) : ObservableOnSubscribe<QuerySnapshot> {
    override fun subscribe(emitter: ObservableEmitter<QuerySnapshot>) {
        // tryOnError ends the stream on a listener error. A callback with neither a snapshot nor
        // an error emits nothing.
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) emitter.tryOnError(error) else if (snapshot != null) emitter.onNext(snapshot)
        }
        // Without this, the listener would keep receiving snapshots after the subscriber disposes.
        emitter.setCancellable { registration.remove() }
    }
}
