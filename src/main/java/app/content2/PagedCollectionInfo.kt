/*
 * Pairs a list of loaded values with the collection's loading status.
 */
package app.content2

import com.lansano.rap.em.app.api.entities.CollectionLoadingState

data class PagedCollectionInfo(
    val values: List<Any?>,
    val status: CollectionLoadingState,
)
