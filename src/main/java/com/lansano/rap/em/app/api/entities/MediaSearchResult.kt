/*
 * Gson fills duration from JSON; it may be null when the JSON omits it.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class MediaSearchResult(
	@field:b_2("duration") val duration: Long?,
)
