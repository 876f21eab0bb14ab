/*
 * Carries one required claim link, and placeholder supplies a fixed instance with a preset link.
 */
package com.lansano.rap.em.app.api.entities

import ll.b_2

data class CmeTheme constructor(
    @field:b_2("cme_claim_link_android")
    val cmeClaimLink: String) {

    companion object {
        val placeholder =  CmeTheme(cmeClaimLink =  "https://www.podcast.example/Claim-CME")
    }
}
