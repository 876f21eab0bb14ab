/*
 * Holds the specialty shortname string as the "specialty_shortname" profile field.
 */
package app.profile.model

data class SpecialtyShortname(
    val specialtyShortname: String
) : ProfileField("specialty_shortname")
