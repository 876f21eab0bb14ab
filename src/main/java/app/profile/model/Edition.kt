/*
 * Holds the edition string as the "edition" profile field.
 */
package app.profile.model

data class Edition(
    val edition: String
) : ProfileField("edition")
