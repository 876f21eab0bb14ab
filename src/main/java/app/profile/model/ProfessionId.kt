/*
 * Holds the profession id string as the "profession_id" profile field.
 */
package app.profile.model

data class ProfessionId(
    val id: String
) : ProfileField("profession_id")
