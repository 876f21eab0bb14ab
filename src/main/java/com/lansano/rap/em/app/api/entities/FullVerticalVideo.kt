/*
 * A mutable data class that implements VerticalVideo; the x_2 annotations link download_url,
 * filesize and vertical_only to their camelCase properties.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class FullVerticalVideo(
        override var id: Long,
        @get:x_2(value = "download_url") @set:x_2(value = "download_url")
        var downloadUrl: String,
        @get:x_2(value = "filesize") @set:x_2(value = "filesize")
        override var fileSize: Long,
        var url: String,
        @get:x_2(value = "vertical_only") @set:x_2(value = "vertical_only")
        override var isVerticalOnly: Boolean
) : VerticalVideo {
        /**
         * Defaults to zero id and size, empty URLs and not vertical-only.
         */
        constructor() : this(0, "", 0, "", false)
}
