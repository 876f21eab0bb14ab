/*
 * Turns the Firestore helpers of this package into static calls and names the repository's
 * collections. Each collection method reads its name from AppContext.paths at the time of the
 * call. So the reference it returns uses whatever paths are loaded at that moment. Reads go
 * through the snapshot streams in Firestore.kt.
 */
package app.firestore

import app.core.AppContext
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import io.reactivex.rxjava3.core.Observable

/** The repository's Firestore reads, and its collections by their Firestore path names. */
object FirestoreQueries {
    /**
     * Gives back the document stream from documentUpdates. Each subscriber gets its own snapshot
     * listener.
     */
    @JvmStatic
    fun observeDocument(document: DocumentReference, includeCache: Boolean): Observable<DocumentSnapshot> =
        document.documentUpdates(includeCache)

    @JvmStatic
    fun observeQuery(query: Query, includeCache: Boolean): Observable<QuerySnapshot> = query.queryUpdates(includeCache)

    /**
     * A document that exists but does not map to clazz throws here. Use toObjectOrNull when such a
     * document should yield null instead.
     */
    @JvmStatic
    fun <T> toObject(document: DocumentSnapshot, clazz: Class<T>): T? = document.toEntity(clazz)

    /**
     * Every collection lookup below goes through here unless a Firestore.kt extension already
     * names that collection.
     */
    private fun FirebaseFirestore.named(name: String?): CollectionReference = collection(name ?: "")

    @JvmStatic
    fun userCollection(firestore: FirebaseFirestore) = firestore.named(AppContext.paths?.v1?.marketingModalViews)

    @JvmStatic
    fun playbackCollection(firestore: FirebaseFirestore) = firestore.named(AppContext.paths?.v2?.playbacks)

    /**
     * This one and the content, detail and recent-searches methods call the matching Firestore.kt
     * extensions, which read AppContext.paths in the same way.
     */
    @JvmStatic
    fun playlistCollection(firestore: FirebaseFirestore) = firestore.playlistsCollection()

    @JvmStatic
    fun publishedContentCollection(firestore: FirebaseFirestore) = firestore.named(AppContext.paths?.v2?.episodes)

    @JvmStatic
    fun contentCollection(firestore: FirebaseFirestore) = firestore.displayItemsCollection()

    @JvmStatic
    fun detailCollection(firestore: FirebaseFirestore) = firestore.shortnameCollection()

    @JvmStatic
    fun primaryUserCollection(firestore: FirebaseFirestore) = firestore.named(AppContext.paths?.v1?.accountCalloutViews)

    /** The account's claimed CME document: whether one exists. */
    @JvmStatic
    fun secondaryUserCollection(firestore: FirebaseFirestore) = firestore.named(AppContext.paths?.v1?.accountClaimedCme)

    @JvmStatic
    fun recentSearchesCollection(firestore: FirebaseFirestore) = firestore.userDocumentsCollection()

    @JvmStatic
    fun userDataCollection(firestore: FirebaseFirestore) =
        firestore.named(AppContext.paths?.v1?.accountDismissedContinueListeningItems)
}
