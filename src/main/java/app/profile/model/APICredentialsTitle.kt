/*
 * Holds the API credentials title string as the "api_credentials_title" profile field.
 */
package app.profile.model

data class APICredentialsTitle(
    val apiCredentialsTitle: String
) : ProfileField("api_credentials_title")
