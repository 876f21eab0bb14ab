/*
 * Holds the "total" value of a JSON response, read by Gson into a TotalHits.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as JsonName

data class Meta(
    @field:JsonName("total") val total: TotalHits
)
