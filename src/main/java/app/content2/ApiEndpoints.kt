/*
 * Holds four endpoint strings: search, access token, Firebase token and sign-in.
 */
package app.content2

data class ApiEndpoints(
    val search: String,
    val accessToken: String,
    val firebaseToken: String,
    val signInToken: String
)
