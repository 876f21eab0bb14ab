/*
 * Records whether an item is featured and its display order. Both properties are annotated with
 * keys from Fields.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class FeaturedStatus(

    @get:x_2(Fields.DISPLAY_ORDER)
    @set:x_2(Fields.DISPLAY_ORDER)
    var displayOrder: Int = 0,

    @get:x_2(Fields.IS_FEATURED)
    @set:x_2(Fields.IS_FEATURED)
    var isFeatured: Boolean = true
) {
    object Fields {
        const val DISPLAY_ORDER = "featured_display_order"
        const val IS_FEATURED = "is_featured"
    }

    companion object {
        /**
         * Each read builds a new instance with order 0 and featured true, so a caller can mutate
         * the result without affecting any other caller.
         */
        val placeholder: FeaturedStatus
            get() {
                return FeaturedStatus(0,true)
            }
    }
}
