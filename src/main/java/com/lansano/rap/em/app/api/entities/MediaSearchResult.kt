package com.lansano.rap.em.app.api.entities

import W8.b_2

/**
 * Duration is nullable, so a search result may come without one.
 */
data class MediaSearchResult(
	@field:b_2("duration") val duration: Long?,
)
