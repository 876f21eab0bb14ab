/*
 * Gson model of response metadata; server time and time zone stay raw strings.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as b_2

data class MetaInformation(
    @b_2("serverTime") val serverTime: String,
    @b_2("timeZone") val timeZone: String
)
