/*
 * Groups v1 endpoints and v2 search endpoints, read by Gson from the JSON keys v1 and v2.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as Json

data class ApiUrls(
    @field:Json("v1") val v1: V1Endpoints,
    @field:Json("v2") val v2: SearchEndpoints
)
