/*
 * Holds the profession string as the "profession_title" profile field.
 */
package app.profile.model

data class ProfessionTitle(
    val profession: String
) : ProfileField("profession_title")
