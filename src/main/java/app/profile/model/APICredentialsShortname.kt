/*
 * Holds the API credentials shortname string as the "api_credentials_shortname" profile field.
 */
package app.profile.model

data class APICredentialsShortname(
    val apiCredentialsShortname: String
) : ProfileField("api_credentials_shortname")
