/*
 * Holds a callout's text, colours and link as eight mutable String properties and implements both
 * Callout and MarketingItem. Every property is an override, so each is declared by one of those
 * interfaces; MarketingItem supplies linkUrl. Six properties pass a Fields key to x_2 on both
 * getter and setter, while description and title carry no annotation.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class MarketingCallout(@get:x_2(Fields.BANNER_BACKGROUND_COLOR)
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
                            override var titleTextColor: String
) : Callout, MarketingItem {
    /**
     * Keys are const so they can be annotation arguments; editing a value changes what x_2
     * receives on both accessors.
     */
    object Fields {
        const val BANNER_BACKGROUND_COLOR = "banner_background_color"
        const val BUTTON_TEXT_COLOR = "button_text_color"
        const val BUTTON_TITLE = "button_title"
        const val DESCRIPTION_TEXT_COLOR = "description_text_color"
        const val LINK_URL = "link_url"
        const val TITLE_TEXT_COLOR = "title_text_color"
    }

    /**
     * Passes eight empty strings by position, one for each property in declaration order, so the
     * argument count must track the primary constructor.
     */
    constructor() : this("", "", "", "", "", "", "", "")
}
