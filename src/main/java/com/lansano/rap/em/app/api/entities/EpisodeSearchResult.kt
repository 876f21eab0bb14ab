/*
 * Gson model for an episode hit, whose id is kept as a String.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class EpisodeSearchResult(@b_2("id") val id: String)
