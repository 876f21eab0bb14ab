/*
 * Three loading states for a collection: LOADING, LOADED and ALL_RETRIEVED.
 */
package com.lansano.rap.em.app.api.entities

enum class CollectionLoadingState {
    LOADING,
    LOADED,
    ALL_RETRIEVED
}
