package app.account.state

import app.dispatch6.LabelKt

/**
 * referralCode may be null.
 */
data class ReferAFriend(
    val referralCode: String?
) : LabelKt()
