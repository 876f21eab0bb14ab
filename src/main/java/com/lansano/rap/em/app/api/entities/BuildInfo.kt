/*
 * Groups the API url, consumer key and secret, base URL and Amplitude key into one immutable
 * value.
 */
package com.lansano.rap.em.app.api.entities

data class BuildInfo(
    val apiUrl: String,
    val consumerKey: String,
    val consumerSecret: String,
    val baseURL: String,
    val amplitudeApiKey: String
)
