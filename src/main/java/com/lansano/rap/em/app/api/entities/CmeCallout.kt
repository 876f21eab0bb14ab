/*
 * Holds a callout's button title, plural and singular descriptions, destination and title, all
 * mutable and defaulting to empty values.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class CmeCallout (
        @get:x_2("button_title") @set:x_2("button_title")
        var buttonTitle: String = "",
        var description: String = "",
        @get:x_2("description_singular") @set:x_2("description_singular")
        var descriptionSingular: String = "",
        var destination: CmeDestination = CmeDestination(),
        var title: String = ""
) {
    /**
     * These key strings match the x_2 names on the two annotated accessors above; the other
     * properties carry no such annotation.
     */
    object Fields {
        const val BUTTON_TITLE = "button_title"
        const val DESCRIPTION_SINGULAR = "description_singular"
    }
}
