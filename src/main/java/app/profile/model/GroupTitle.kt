/*
 * Holds the group title string as the "group_title" profile field.
 */
package app.profile.model

data class GroupTitle(
    val groupTitle: String
) : ProfileField("group_title")
