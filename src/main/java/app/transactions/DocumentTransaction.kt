/*
 * Adds a search term inside a Firestore transaction: it reads the document as RecentSearches, adds
 * the term, and writes the result back in one transaction.
 */
package app.transactions

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Transaction
import com.lansano.rap.em.app.api.entities.RecentSearches

/** Read-modify-write steps run in a Firestore transaction; kind 16 adds a recent search term. */
class DocumentTransaction(
    @JvmField val kind: Int,
    @JvmField val document: DocumentReference,
    @JvmField val value: String,
) : Transaction.Function<Any?> {
    override fun apply(transaction: Transaction): Any? {
        when (kind) {
            16 -> {
                // A missing document makes toObject return null, so the first term starts from an
                // empty RecentSearches.
                val current = transaction.get(document).toObject(RecentSearches::class.java) ?: RecentSearches()
                transaction.set(document, current.addTerm(value))
            }
            else -> throw IllegalStateException("No transaction of kind $kind")
        }
        return null
    }
}
