/*
 * Holds the expiry as an unparsed string under "subscription_expiry_date".
 */
package app.profile.model

data class SubscriptionExpiry(
    val subscriptionExpiry: String
) : ProfileField("subscription_expiry_date")
