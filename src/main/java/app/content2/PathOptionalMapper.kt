/*
 * Maps a Firestore path update to a stream of one document, addressed by documentId and taken from
 * a collection chosen by kind. Kind 0 reads content and kind 1 reads details; any other kind,
 * negative ones included, reads published content. The value argument is unused, and useActiveData
 * goes straight to observeDocument. mapOptional drops each snapshot for which the mapper returns
 * an empty Optional.
 */
package app.content2

import com.lansano.rap.em.app.api.entities.FirestorePaths
import app.firestore.FirestoreQueries

class PathOptionalMapper(val repository: ContentRepository, val documentId: String, val useActiveData: Boolean, val kind: Int) : (FirestorePaths) -> Any {
    override fun invoke(value: FirestorePaths): Any {
        return when (kind) {
            0 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.contentCollection(repository.firestore).document(documentId),
                    useActiveData
            ).mapOptional(ContentFunctions.contentDocumentMapper as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)

            1 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.detailCollection(repository.firestore).document(documentId),
                    useActiveData
            ).mapOptional(ContentFunctions.detailDocumentMapper as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)

            else -> FirestoreQueries.observeDocument(
                    FirestoreQueries.publishedContentCollection(repository.firestore).document(documentId),
                    useActiveData
            ).mapOptional(ContentFunctions.publishedDocumentMapper as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)
        }
    }
}
