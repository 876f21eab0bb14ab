/*
 * Holds the group shortname string as the "group_shortname" profile field.
 */
package app.profile.model

data class GroupShortName(
    val groupShortName: String
) : ProfileField("group_shortname")
