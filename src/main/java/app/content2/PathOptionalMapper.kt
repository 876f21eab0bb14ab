package app.content2

import com.lansano.rap.em.app.api.entities.FirestorePaths
import data.FirestoreQueries
import callbacks.ValueCallback

/**
 * useActiveData is passed unchanged to every document observation.
 */
class PathOptionalMapper(val repository: ContentRepository, val documentId: String, val useActiveData: Boolean, val kind: Int) : ValueCallback<FirestorePaths, Any?> {
    override operator fun invoke(value: FirestorePaths): Any {
        // Kind 0 reads the content collection, kind 1 the detail collection, and any other kind
        // the published collection. mapOptional drops emissions for which the mapper yields
        // nothing.
        return when (kind) {
            0 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.contentCollection(repository.firestore).document(documentId),
                    useActiveData
            ).mapOptional(ContentFunctions.contentDocumentMapper)

            1 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.detailCollection(repository.firestore).document(documentId),
                    useActiveData
            ).mapOptional(ContentFunctions.detailDocumentMapper)

            else -> FirestoreQueries.observeDocument(
                    FirestoreQueries.publishedContentCollection(repository.firestore).document(documentId),
                    useActiveData
            ).mapOptional(ContentFunctions.publishedDocumentMapper)
        }
    }
}
