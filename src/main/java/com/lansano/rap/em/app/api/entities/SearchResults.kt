/*
 * Top-level Gson model of a search response: hits under "search", plus "meta".
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class SearchResults(
  @b_2("search") val search: List<SearchResult>,
  @b_2("meta") val meta: MetaInformation
)
