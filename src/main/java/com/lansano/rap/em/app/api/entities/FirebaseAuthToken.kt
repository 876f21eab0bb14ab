/*
 * Gson model that reads token from the authentication_token JSON field.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as JsonName

data class FirebaseAuthToken(
    @field:JsonName("authentication_token") val token: String,
)
