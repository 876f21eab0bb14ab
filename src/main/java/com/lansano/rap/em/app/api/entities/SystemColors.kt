/*
 * Holds system colors, some as single color strings and some as lists of SystemColor entries
 * tagged by mode, which getThemeColor resolves. It also supplies a fixed placeholder instance with
 * preset values.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class SystemColors(
    @b_2("system_color_brand_primary") val systemColorBrandPrimary: List<SystemColor>,
    @b_2("system_color_navigation_icon_selected") val systemColorNavigationIconSelected: String,
    @b_2("loader_gradient_start_color") val loaderGradientStartColor: String,
    @b_2("loader_gradient_end_color") val loaderGradientEndColor: String,
    @b_2("loader_background_color") val loaderBackgroundColor: List<SystemColor>
) {
    companion object {
        /**
         * Both entries hold the same color, so getThemeColor returns one value whichever mode is
         * asked for.
         */
        private val placeholderSystemColorBrandPrimary = listOf(
            SystemColor(
                shortname = "lightMode",
                color = "#FFFF6C2C"
            ),
            SystemColor(
                shortname = "darkMode",
                color = "#FFFF6C2C"
            )
        )
        /**
         * Only the loader background list differs between modes. Its shortnames must equal the
         * constants in SystemThemeKt, or lookups return an empty string.
         */
        public val placeholder: SystemColors = SystemColors(
            systemColorBrandPrimary = placeholderSystemColorBrandPrimary,
            systemColorNavigationIconSelected = "#FFFF6C2C",
            loaderGradientStartColor = "#FFFF9E2C",
            loaderGradientEndColor = "#FFFF6C2C",
            loaderBackgroundColor = listOf(
                SystemColor(
                    shortname = "lightMode",
                    color = "#FFFF6C2C"
                ),
                SystemColor(
                    shortname = "darkMode",
                    color = "#FF1F1F1F"
                )
            )
        )
    }
}
