/*
 * Models a subscription period with a CME flag, titles, an optional group and an optional API
 * credential, all defaulted so an empty instance constructs. formattedExpiryDate and isActive are
 * recomputed from the timestamps and the current clock on every read. placeHolder is a fixed
 * instance with no expiry, group or credential.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2
import com.google.firebase.Timestamp
import java.time.format.DateTimeFormatter
import java.util.Date
import app.support.toZonedDateTime

/**
 * 365 × 86400 seconds; leap days are not counted.
 */
const val ONE_YEAR_IN_SECONDS = 31536000

data class Subscription(
    @get:x_2("start_date") @set:x_2("start_date")
    var startDate: Timestamp = Timestamp(Date()),
    @get:x_2("expiry_date") @set:x_2("expiry_date")
    var expiryDate: Timestamp? = Timestamp(Date()),
    @get:x_2("has_cme") @set:x_2("has_cme")
    var hasCme: Boolean = false,
    var title: String = "Free",
    @get:x_2("shortname") @set:x_2("shortname")
    var shortName: String = "",
    @get:x_2("group") @set:x_2("group")
    var group: Group? = Group(),
    @get:x_2("api_credential") @set:x_2("api_credential")
    var apiCredential: APICredential? = APICredential()
) {
    @get:j_2
    val formattedExpiryDate: String? get() {
        if (this.expiryDate === null) {
            return null
        }
        val formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy")
        return formatter.format(this.expiryDate!!.toZonedDateTime())
    }

    // A missing expiry date counts as one year from now.
    @get:j_2
    val isActive: Boolean get() {
        val now = Timestamp(Date())
        val oneYearFromNow = Timestamp(Timestamp(Date()).seconds + ONE_YEAR_IN_SECONDS, 0)
        // Elvis binds tighter than <=; with a null expiry the second test is always true, so only
        // the inclusive start check decides.
        return this.startDate <= now && now <= (this.expiryDate) ?: oneYearFromNow
    }

    companion object {
        @get:j_2
        val placeHolder: Subscription = Subscription(
            startDate = Timestamp(Date()),
            expiryDate = null,
            hasCme = true,
            title = "Emergency Doctor",
            shortName = "EM Doc",
            group = null,
            apiCredential = null,
        )
    }
}
