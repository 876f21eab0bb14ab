/*
 * A per-theme header style for playlist details, made of a shortname, a background colour and an
 * SVG string, with field names given through b_2; the placeholder supplies lightMode and darkMode
 * entries with empty SVGs.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class PlaylistDetailsTheme(
    val shortname: String,
    @field:b_2("header_background_color") val headerBackgroundColor: String,
    @field:b_2("header_background_svg") val headerBackgroundSvg: String
) {
    companion object {
        val placeholder = listOf(
            PlaylistDetailsTheme(
                "lightMode", "#FF09A689", ""
            ),
            PlaylistDetailsTheme(
                "darkMode", "#FF1F1F1F", ""
            )
        )
    }
}
