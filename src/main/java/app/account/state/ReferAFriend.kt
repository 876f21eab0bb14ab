/*
 * Carries a single referral code, which may be null.
 */
package app.account.state


data class ReferAFriend(
    val referralCode: String?
)
