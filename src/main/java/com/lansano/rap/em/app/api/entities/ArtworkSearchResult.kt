/*
 * Gson maps one artwork search hit's JSON id and nullable url here.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class ArtworkSearchResult(
	@field:b_2("id") val id: Long,
	@field:b_2("url") val url: String?
)
