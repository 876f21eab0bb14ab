/*
 * Identifies one item by a numeric id and a feed item type, which default to zero and an empty
 * string.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class DismissedContinueListeningItems constructor(

        @get:x_2("id") @set:x_2("id")
        var id: Int = 0,

        @get:x_2("feed_item_type") @set:x_2("feed_item_type")
        var feedItemType: String = ""
) {
    /**
     * These constants must match the annotation keys above.
     */
    object Fields {
        const val ID = "id"
        const val FEED_ITEM_TYPE = "feed_item_type"
    }

}
