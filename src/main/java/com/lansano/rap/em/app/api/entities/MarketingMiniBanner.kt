/*
 * Mini-banner display strings (colors, button title, description, link), each empty by default,
 * implementing MarketingItem through linkUrl. Every annotated property passes the same snake_case
 * key from Fields to x_2 on both its getter and setter; description has no such annotation.
 */
package com.lansano.rap.em.app.api.entities

import bk.w_2
import bk.x_2

@w_2
data class MarketingMiniBanner(

    @get:x_2(Fields.BANNER_BACKGROUND_COLOR)
    @set:x_2(Fields.BANNER_BACKGROUND_COLOR)
    var bannerBackgroundColor: String = "",

    @get:x_2(Fields.BUTTON_TEXT_COLOR)
    @set:x_2(Fields.BUTTON_TEXT_COLOR)
    var buttonTextColor: String = "",

    @get:x_2(Fields.BUTTON_TITLE)
    @set:x_2(Fields.BUTTON_TITLE)
    var buttonTitle: String = "",

    @get:x_2(Fields.DESCRIPTION_TEXT_COLOR)
    @set:x_2(Fields.DESCRIPTION_TEXT_COLOR)
    var descriptionTextColor: String = "",

    var description: String = "",

    @get:x_2(Fields.LINK_URL)
    @set:x_2(Fields.LINK_URL)
    override var linkUrl: String = "",

) : MarketingItem {

    /**
     * Keys used by both accessor annotations, so a property's getter and setter always share one
     * string.
     */
    object Fields {
        const val BANNER_BACKGROUND_COLOR = "banner_background_color"
        const val BUTTON_TEXT_COLOR = "button_text_color"
        const val BUTTON_TITLE = "button_title"
        const val DESCRIPTION_TEXT_COLOR = "description_text_color"
        const val LINK_URL = "link_url"
    }
}
