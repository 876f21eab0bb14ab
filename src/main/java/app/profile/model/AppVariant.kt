/*
 * Holds the app variant string as the "app_variant" profile field.
 */
package app.profile.model

data class AppVariant(
    val variant: String
) : ProfileField("app_variant")
