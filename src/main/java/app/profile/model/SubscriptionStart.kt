/*
 * Holds the start date as an unparsed string under "subscription_start_date".
 */
package app.profile.model

data class SubscriptionStart(
    val subscriptionStart: String
) : ProfileField("subscription_start_date")
