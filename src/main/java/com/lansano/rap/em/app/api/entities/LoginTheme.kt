/*
 * Holds login theme values that Gson reads from the JSON keys named in the annotations; the logo
 * and background colour come as lists, and the other fields as single strings.
 */
package com.lansano.rap.em.app.api.entities

import com.google.gson.annotations.SerializedName as JsonField

data class LoginTheme(
    @field:JsonField("logo_svg")
    val logoSvg: List<SystemThemeUrl>,
    @field:JsonField("background_art_android_svg")
    val backgroundArtSvg: String,
    @field:JsonField("sign_up_link_text")
    val signUpLinkText: String,
    @field:JsonField("sign_up_link_url")
    val signUpLinkUrl: String,
    @field:JsonField("forgot_password_link_url")
    val forgotPasswordLinkUrl: String,
    @field:JsonField("background_color")
    val backgroundColor: List<SystemColor>
)
