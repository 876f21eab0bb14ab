/*
 * Holds access, Firebase and sign-in token strings, each annotated with its snake_case key.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class V1Endpoints(

    @b_2("access_token")
    val accessToken: String,

    @b_2("firebase_token")
    val firebaseToken: String,

    @b_2("sign_in_token")
    val signInToken: String
)
