package app.profile.model

/**
 * Registers this model under the key "subscription_title" with ProfileField.
 */
data class SubscriptionTitle(
    val subscriptionTitle: String
) : ProfileField("subscription_title")
