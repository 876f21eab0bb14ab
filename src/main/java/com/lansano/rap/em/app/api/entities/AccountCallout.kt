/*
 * Models a themed account callout banner with its title, description, colors, button title, link,
 * theme name and id, and implements the Callout properties. The no-argument constructor supplies
 * empty defaults. A companion list holds fixed light and dark placeholders, and getThemeCallout in
 * AccountCalloutKt picks one of them by theme.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.w_2
import bk.x_2

/**
 * Mapped properties carry x_2 on both getter and setter, keyed by the snake_case names in Fields;
 * theme, description, title and id have no x_2 annotation.
 */
@w_2
data class AccountCallout(
    val theme: String,
    @get:x_2(Fields.BANNER_BACKGROUND_COLOR)
    @set:x_2(Fields.BANNER_BACKGROUND_COLOR)
    override var bannerBackgroundColor: String,
    @get:x_2(Fields.BUTTON_TEXT_COLOR)
    @set:x_2(Fields.BUTTON_TEXT_COLOR)
    override var buttonTextColor: String,
    @get:x_2(Fields.BUTTON_TITLE)
    @set:x_2(Fields.BUTTON_TITLE)
    override var buttonTitle: String,
    @get:x_2(Fields.DESCRIPTION_TEXT_COLOR)
    @set:x_2(Fields.DESCRIPTION_TEXT_COLOR)
    override var descriptionTextColor: String,
    override var description: String,
    @get:x_2(Fields.LINK_URL)
    @set:x_2(Fields.LINK_URL)
    override var linkUrl: String,
    override var title: String,
    @get:x_2(Fields.TITLE_TEXT_COLOR)
    @set:x_2(Fields.TITLE_TEXT_COLOR)
    override var titleTextColor: String,
    var id: Int,
) : Callout {
    /**
     * Every string is set to empty and id to -1, which sets a default instance apart from the
     * placeholders, whose id is 0.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", -1)

    /**
     * Snake_case keys passed to the x_2 getter and setter annotations of the matching camelCase
     * properties.
     */
    object Fields {
        const val ID = ""
        const val BANNER_BACKGROUND_COLOR = "banner_background_color"
        const val BUTTON_TEXT_COLOR = "button_text_color"
        const val BUTTON_TITLE = "button_title"
        const val DESCRIPTION_TEXT_COLOR = "description_text_color"
        const val LINK_URL = "link_url"
        const val TITLE_TEXT_COLOR = "title_text_color"
    }

    companion object {
        /**
         * There are two entries, "lightMode" and "darkMode", that are otherwise identical, so
         * getThemeCallout finds a match for either theme setting.
         */
        @get:j_2
        val placeholder = listOf(
            AccountCallout(
                theme = "lightMode",
                bannerBackgroundColor = "",
                buttonTextColor = "",
                buttonTitle = "CLOSE",
                descriptionTextColor = "",
                description = "Your profile can now be found in the upper corner of the Dashboard. You'll still have access to all your features and settings, it just lives in a new place.",
                linkUrl = "",
                title = "Your Profile's New Home!",
                titleTextColor = "",
                id = 0,
            ),
            AccountCallout(
                theme = "darkMode",
                bannerBackgroundColor = "",
                buttonTextColor = "",
                buttonTitle = "CLOSE",
                descriptionTextColor = "",
                description = "Your profile can now be found in the upper corner of the Dashboard. You'll still have access to all your features and settings, it just lives in a new place.",
                linkUrl = "",
                title = "Your Profile's New Home!",
                titleTextColor = "",
                id = 0,
            ),
        )
    }
}
