/*
 * Gson-mapped program type search hit, where title is read from the "display" key.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName

data class ProgramTypeSearchResult(
    @SerializedName("id") val id: Long,
    @SerializedName("display") val title: String
)
