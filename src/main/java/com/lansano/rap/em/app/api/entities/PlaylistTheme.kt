/*
 * Holds a playlist's visual theme: a shortname plus background, header and icon colors and a
 * header SVG.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class PlaylistTheme(
    val shortname: String,
    @b_2("widget_background_color") val widgetBackgroundColor: String,
    @b_2("header_background_color") val headerBackgroundColor: String,
    @b_2("icon_tint_color") val iconTintColor: String,
    @b_2("header_background_svg") val headerBackgroundSvg: String
)
