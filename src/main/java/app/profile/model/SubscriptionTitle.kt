package app.profile.model

/**
 * Registers this model under the key "subscription_title" with SubscriptionBase.
 */
data class SubscriptionTitle(
    val subscriptionTitle: String
) : SubscriptionBase("subscription_title")
