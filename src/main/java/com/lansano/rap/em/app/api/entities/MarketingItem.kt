/*
 * Declares only a read-only linkUrl, which both marketing entities override as a mutable var.
 */
package com.lansano.rap.em.app.api.entities

interface MarketingItem {
    val linkUrl: String
}
