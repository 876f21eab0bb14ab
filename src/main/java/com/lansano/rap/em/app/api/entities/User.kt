/*
 * Describes an account holder: identity, profession, specialty, subscriptions, edition data and a
 * modified timestamp, along with values derived from them. Accessors stored under snake_case names
 * are annotated with x_2, and every derived getter is annotated with j_2. The derived getters read
 * the subscriptions list on each call. userEdition is the exception: it is fixed when the object
 * is built. A no-argument constructor fills empty or default values, and the companion object
 * holds a filled sample instance.
 */
package com.lansano.rap.em.app.api.entities

import bk.j_2
import bk.x_2

import com.google.firebase.Timestamp

@Suppress("PropertyName")
data class User(
    var id: Long,

    var email: String,

    @get:x_2("first_name")
    @set:x_2("first_name")
    var firstName: String,

    @get:x_2("last_name")
    @set:x_2("last_name")
    var lastName: String,

    var profession: Profession?,
    var specialty: Specialty,

    var suffix: String?,

    var subscriptions: List<Subscription>,
    var edition: String,
    var extras: List<String>,

    @get:x_2("referral_code")
    @set:x_2("referral_code")
    var referralCode: String?,

    @get:x_2("referral_donations")
    @set:x_2("referral_donations")
    var referralDonations: Boolean,

    @get:x_2("gravatar_url")
    @set:x_2("gravatar_url")
    var gravatarUrl: String,

    var commenting: Commenting,

    @get:x_2("gravatar_email")
    @set:x_2("gravatar_email")
    var gravatarEmail: String,

    @get:x_2("modified_date")
    @set:x_2("modified_date")
    var modifiedDate: Timestamp?

) {

    /**
     * Sets every field to an empty, zero, false or null value, except specialty and commenting,
     * which come from their Default objects.
     */
    @Suppress("unused", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    constructor() : this(
        id = 0,
        email = "",
        firstName = "",
        lastName = "",
        profession = null,
        specialty = Specialty.Default.specialty,
        suffix = null,
        subscriptions = emptyList(),
        edition = "",
        extras = emptyList(),
        referralCode = null,
        referralDonations = false,
        gravatarUrl = "",
        commenting = Commenting.Default.commenting,
        gravatarEmail = "",
        modifiedDate = null
    )

    /**
     * Built once at construction, so it keeps the extras and edition passed to the constructor
     * even if those properties are reassigned later.
     */
    @get:j_2
    val userEdition: UserEdition = UserEdition(
        extras = extras, edition = edition
    )

    /**
     * With suffix "MD" this gives "Alfred Pennyworth, MD"; a null suffix gives just "Alfred
     * Pennyworth".
     */
    @get:j_2
    val fullName: String
        get() = when (suffix == null) {
            true -> "$firstName $lastName"
            else -> "$firstName $lastName, $suffix"
        }

    /**
     * True when at least one subscription is active; an empty list gives false.
     */
    @get:j_2
    val isActive: Boolean
        get() = subscriptions?.any { it.isActive } ?: false

    /**
     * First active subscription in list order, or null when none is active.
     */
    @get:j_2
    val activeSubscription: Subscription?
        get() = subscriptions?.firstOrNull { it.isActive }

    /**
     * sortedBy places null expiry keys first, so a subscription without an expiry date is picked
     * only when none has one; an empty list gives null.
     */
    @get:j_2
    val latestSubscription: Subscription?
        get() = subscriptions.sortedBy { it.expiryDate?.seconds }.lastOrNull()

    // With no subscriptions at all the user counts as free
    @get:j_2
    val isActiveOrFree: Boolean
        get() = subscriptions.isEmpty() || subscriptions.any { it.isActive }

    /**
     * True if any subscription has hasCme true; a null hasCme counts as false.
     */
    @get:j_2
    val hasCme: Boolean
        get() = subscriptions?.any { it.hasCme ?: false } ?: false

    companion object {

        /**
         * Fixed sample user created with the companion object; its only subscription is
         * Subscription.placeHolder.
         */
        @get:j_2
        val placeHolder: User = User(
            id = 0,
            email = "alfred@placeholder.example",
            firstName = "Alfred",
            lastName = "Pennyworth",
            profession = null,
            specialty = Specialty.Default.specialty,
            suffix = "MD",
            subscriptions = listOf(Subscription.placeHolder),
            edition = "md",
            extras = listOf("canadian"),
            referralCode = "free stuff",
            referralDonations = false,
            gravatarUrl = "https://www.test.com",
            commenting = Commenting(),
            gravatarEmail = "alfred@placeholder.example",
            modifiedDate = null
        )
    }
}
