/*
 * Describes one provider, the CmeCredit entries it offers, and singular and plural titles for its
 * credits. Every property has a default, so a no-argument instance has an empty list and empty
 * strings.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class CmeProvider constructor(

        @get:x_2("available_credits") @set:x_2("available_credits")
        var cmeCredits:  List<CmeCredit>  = emptyList(),

        @get:x_2("provider_title") @set:x_2("provider_title")
        var providerTitle: String = "",

        @get:x_2("credit_title") @set:x_2("credit_title")
        var creditTitle: String = "",

        @get:x_2("credit_title_plural") @set:x_2("credit_title_plural")
        var creditTitlePlural: String = ""

) {
    /**
     * The property cmeCredits is keyed as available_credits, so its constant is AVAILABLE_CREDITS,
     * not a name taken from the property.
     */
    object Fields {
        const val AVAILABLE_CREDITS = "available_credits"
        const val PROVIDER_TITLE = "provider_title"
        const val CREDIT_TITLE = "credit_title"
        const val CREDIT_TITLE_PLURAL = "credit_title_plural"
    }

}
