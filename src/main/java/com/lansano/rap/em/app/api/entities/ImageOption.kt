/*
 * A sealed choice: one image URL, a list of URLs (QuadImage, size not checked), or no image.
 */
package com.lansano.rap.em.app.api.entities

sealed class ImageOption {
    data class SingleImage(val imageUrl: String) : ImageOption()

    data class QuadImage(val images: List<String>) : ImageOption()

    object MissingImage : ImageOption()
}
