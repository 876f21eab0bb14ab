/*
 * Holds the specialty title string as the "specialty_title" profile field.
 */
package app.profile.model

data class SpecialtyTitle(
    val specialtyTitle: String
) : ProfileField("specialty_title")
