/*
 * Holds the continue-listening items an account has dismissed, stored in Firestore under
 * dismissed_feed_items, with an empty list when the key is absent.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.PropertyName as SerializedName

data class AccountDismissedContinueListeningItems(
    @get:SerializedName(Fields.DISMISSED_FEED_ITEMS)
    @set:SerializedName(Fields.DISMISSED_FEED_ITEMS)
    var dismissedFeedItems: List<DismissedContinueListeningItems> = listOf(),
) {
    object Fields {
        const val DISMISSED_FEED_ITEMS = "dismissed_feed_items"
    }
}
