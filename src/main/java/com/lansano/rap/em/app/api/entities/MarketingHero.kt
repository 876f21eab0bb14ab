/*
 * Holds a hero banner's content as twelve mutable String properties: colours for the banner,
 * button, title, feature title and description, plus button title, description, feature title,
 * image URL, link URL and title. Ten of them pass a Fields key to x_2 on both getter and setter,
 * while description and title have none. Only linkUrl is an override, which satisfies
 * MarketingItem, so a hero can be used wherever a MarketingItem is expected.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class MarketingHero(@get:x_2(Fields.BANNER_BACKGROUND_COLOR)
                         @set:x_2(Fields.BANNER_BACKGROUND_COLOR)
                         var bannerBackgroundColor: String,
                         @get:x_2(Fields.BUTTON_BACKGROUND_COLOR)
                         @set:x_2(Fields.BUTTON_BACKGROUND_COLOR)
                         var buttonBackgroundColor: String,
                         @get:x_2(Fields.BUTTON_TEXT_COLOR)
                         @set:x_2(Fields.BUTTON_TEXT_COLOR)
                         var buttonTextColor: String,
                         @get:x_2(Fields.DESCRIPTION_TEXT_COLOR)
                         @set:x_2(Fields.DESCRIPTION_TEXT_COLOR)
                         var descriptionTextColor: String,
                         @get:x_2(Fields.FEATURE_TITLE_TEXT_COLOR)
                         @set:x_2(Fields.FEATURE_TITLE_TEXT_COLOR)
                         var featureTitleTextColor: String,
                         @get:x_2(Fields.TITLE_TEXT_COLOR)
                         @set:x_2(Fields.TITLE_TEXT_COLOR)
                         var titleTextColor: String,
                         @get:x_2(Fields.BUTTON_TITLE)
                         @set:x_2(Fields.BUTTON_TITLE)
                         var buttonTitle: String,
                         var description: String,
                         @get:x_2(Fields.FEATURE_TITLE)
                         @set:x_2(Fields.FEATURE_TITLE)
                         var featureTitle: String,
                         @get:x_2(Fields.IMAGE_URL)
                         @set:x_2(Fields.IMAGE_URL)
                         var imageUrl: String,
                         @get:x_2(Fields.LINK_URL)
                         @set:x_2(Fields.LINK_URL)
                         override var linkUrl: String,
                         var title: String
) : MarketingItem {

    // Six of these keys have the same strings as MarketingCallout.Fields but are separate
    // constants, so editing one set leaves the other unchanged; const is required for use as
    // annotation arguments.
    object Fields {
        const val BANNER_BACKGROUND_COLOR = "banner_background_color"
        const val BUTTON_BACKGROUND_COLOR = "button_background_color"
        const val BUTTON_TEXT_COLOR = "button_text_color"
        const val BUTTON_TITLE = "button_title"
        const val DESCRIPTION_TEXT_COLOR = "description_text_color"
        const val FEATURE_TITLE = "feature_title"
        const val FEATURE_TITLE_TEXT_COLOR = "feature_title_text_color"
        const val IMAGE_URL = "image_url"
        const val LINK_URL = "link_url"
        const val TITLE_TEXT_COLOR = "title_text_color"
    }

    // Gives a no-argument way to build an instance, with twelve empty strings filling the
    // properties by position; adding or removing a primary-constructor property requires changing
    // this count.
    constructor() : this("", "", "", "", "", "", "", "", "", "", "", "")
}
