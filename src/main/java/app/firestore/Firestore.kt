package app.firestore

import app.core.AppContext
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

// The app's collections, by the names in the Firestore paths that Remote Config publishes.

fun FirebaseFirestore.accountsCollection(): CollectionReference = collection(AppContext.paths?.v1?.accounts ?: "")

fun FirebaseFirestore.playlistsCollection(): CollectionReference = collection(AppContext.paths?.v2?.playlists ?: "")

fun FirebaseFirestore.shortnameCollection(): CollectionReference = collection(AppContext.paths?.v1?.adminPlaylists ?: "")

fun FirebaseFirestore.displayItemsCollection(): CollectionReference =
    collection(AppContext.paths?.v2?.episodePlaylists ?: "")

fun FirebaseFirestore.userDocumentsCollection(): CollectionReference =
    collection(AppContext.paths?.v1?.recentSearches ?: "")

/**
 * Every snapshot of the document while subscribed; a listener error ends the stream. The flag asks
 * for cache snapshots too, which the in-process store does not tell apart.
 */
fun DocumentReference.documentUpdates(includeCache: Boolean): Observable<DocumentSnapshot> =
    Observable.create { emitter ->
        val registration = addSnapshotListener { snapshot, error ->
            if (error != null) emitter.tryOnError(error) else if (snapshot != null) emitter.onNext(snapshot)
        }
        emitter.setCancellable { registration.remove() }
    }

/** Every result of the query while subscribed; a listener error ends the stream. */
fun Query.queryUpdates(includeCache: Boolean): Observable<QuerySnapshot> =
    Observable.create(QueryOnSubscribe(this, 0))

/** The document as [clazz]; null when it does not exist. A document that does not map throws. */
fun <T> DocumentSnapshot.toEntity(clazz: Class<T>): T? = toObject(clazz)

/** The document as [clazz]; null when it does not exist or does not map. */
fun <T> DocumentSnapshot.toObjectOrNull(clazz: Class<T>): T? =
    try {
        toObject(clazz)
    } catch (e: RuntimeException) {
        null
    }

/** Completes when the task succeeds; its failure is the Completable's error. */
fun Task<*>.toCompletable(): Completable = Completable.create { emitter ->
    addOnSuccessListener { emitter.onComplete() }
    addOnFailureListener { emitter.tryOnError(it) }
}
