/*
 * A mutable modal model that adds an Int id, image URL, title, title color, button background and
 * close-button color to the mini-banner's strings, all defaulting to zero or empty. It implements
 * MarketingItem through linkUrl. Annotated properties pass one key from Fields to x_2 on both
 * getter and setter; id, description and title carry no annotation.
 */
package com.lansano.rap.em.app.api.entities

import bk.w_2
import bk.x_2

/**
 * Because every parameter has a default, the JVM class also gets a no-argument constructor; w_2
 * marks the class as it does MarketingMiniBanner.
 */
@w_2
data class MarketingModal(

    var id: Int = 0,

    @get:x_2(Fields.BANNER_BACKGROUND_COLOR)
    @set:x_2(Fields.BANNER_BACKGROUND_COLOR)
    var bannerBackgroundColor: String = "",

    @get:x_2(Fields.BUTTON_BACKGROUND_COLOR)
    @set:x_2(Fields.BUTTON_BACKGROUND_COLOR)
    var buttonBackgroundColor: String = "",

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

    @get:x_2(Fields.IMAGE_URL)
    @set:x_2(Fields.IMAGE_URL)
    var imageUrl: String = "",

    var title: String = "",

    @get:x_2(Fields.TITLE_TEXT_COLOR)
    @set:x_2(Fields.TITLE_TEXT_COLOR)
    var titleTextColor: String = "",

    @get:x_2(Fields.CLOSE_BUTTON_COLOR)
    @set:x_2(Fields.CLOSE_BUTTON_COLOR)
    var closeButtonColor: String = "",
) : MarketingItem {
    /**
     * Several keys repeat MarketingMiniBanner's strings but are declared separately here.
     */
    object Fields {
        const val BANNER_BACKGROUND_COLOR = "banner_background_color"
        const val BUTTON_BACKGROUND_COLOR = "button_background_color"
        const val BUTTON_TEXT_COLOR = "button_text_color"
        const val BUTTON_TITLE = "button_title"
        const val DESCRIPTION_TEXT_COLOR = "description_text_color"
        const val LINK_URL = "link_url"
        const val IMAGE_URL = "image_url"
        const val TITLE_TEXT_COLOR = "title_text_color"
        const val CLOSE_BUTTON_COLOR = "close_button_color"
    }
}
