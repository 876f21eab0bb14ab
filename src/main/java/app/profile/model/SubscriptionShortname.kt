/*
 * Holds the subscription shortname string as "subscription_shortname" profile field.
 */
package app.profile.model

data class SubscriptionShortname(
    val subscriptionShortname: String
) : ProfileField("subscription_shortname")
