/*
 * Holds the search endpoint string used by the search API.
 */
package com.lansano.rap.em.app.api.entities

data class SearchEndpoints (
        val search : String
)
