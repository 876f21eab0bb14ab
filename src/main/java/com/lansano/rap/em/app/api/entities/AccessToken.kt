/*
 * Holds an OAuth token and secret and builds them from a form-encoded response body.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class AccessToken(
    @field:b_2("oauth_token") val oauthToken: String,
    @field:b_2("oauth_token_secret") val oauthTokenSecret: String
) {
    companion object {
        // Parses a form-encoded "key=value&key=value" token response.
        fun fromResponseString(response: String): AccessToken = response
            .split('&')
            .map { it.split('=').run { getOrNull(0) to getOrNull(1)?.decode() } }
            .toMap()
            .run {
                // requireNotNull throws IllegalArgumentException when either key is missing or has
                // no '=' part, and toMap keeps the last duplicate, so
                // "oauth_token=a&oauth_token=b" yields "b"; a value such as "x%2By" decodes to
                // "x+y".
                AccessToken(
                    oauthToken = requireNotNull(get("oauth_token")),
                    oauthTokenSecret = requireNotNull(get("oauth_token_secret")),
                )
            }
    }
}
