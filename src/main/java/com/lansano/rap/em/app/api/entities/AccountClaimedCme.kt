/*
 * Holds an account's claimed CME credits as a list of integers, read from and written to the
 * Firestore key claimed_credits.
 */
package com.lansano.rap.em.app.api.entities

import com.google.firebase.firestore.PropertyName as SerializedName

data class AccountClaimedCme(
    @get:SerializedName(Fields.CME_CLAIMED_CREDITS)
    @set:SerializedName(Fields.CME_CLAIMED_CREDITS)
    var cmeClaimedCredits: List<Int> = listOf(),
) {
    object Fields {
        const val CME_CLAIMED_CREDITS = "claimed_credits"
    }
}
