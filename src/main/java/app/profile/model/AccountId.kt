/*
 * Holds the account id string as the profile field keyed "id".
 */
package app.profile.model

data class AccountId(
    val accountId: String
) : ProfileField("id")
