/*
 * Declares Retrofit endpoints for fetching sign-in and Firebase tokens and exchanging credentials
 * for an access token; every call takes its full URL through @Url and emits one result as an
 * RxJava Single.
 */
package com.lansano.rap.em.app.api

import com.lansano.rap.em.app.api.entities.FirebaseAuthToken
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single as z_2

interface AuthApi {
    @GET
    fun getSignInToken(@Url url: String): z_2<String>

    @GET
    fun getFirebaseToken(@Url url: String): z_2<FirebaseAuthToken>

    /**
     * Email, password and mode are posted as form fields; authType is not sent to the server but
     * is attached to the request as a String tag.
     */
    @FormUrlEncoded
    @POST
    fun getAccessToken(
        @Url url: String,
        @Field("x_auth_username") email: String,
        @Field("x_auth_password") password: String,
        @Field("x_auth_mode") mode: String,
        @Tag authType: String,
    ): z_2<String>
}
