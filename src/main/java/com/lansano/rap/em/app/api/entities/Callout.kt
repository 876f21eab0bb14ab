/*
 * Describes a banner callout: a required title and description, with an optional button, link and
 * colours that are null when absent.
 */
package com.lansano.rap.em.app.api.entities

interface Callout {
    val title: String
    val description: String
    val buttonTitle: String?
    val linkUrl: String?
    val bannerBackgroundColor: String?
    val titleTextColor: String?
    val descriptionTextColor: String?
    val buttonTextColor: String?
}
