/*
 * Describes a video by id, file size and vertical-only flag, with string field keys, and copies
 * those three values into a SimpleVerticalVideo.
 */
package com.lansano.rap.em.app.api.entities

interface VerticalVideo {
    val id: Long
    val fileSize: Long
    val isVerticalOnly: Boolean

    object Fields {
        const val ID = "id"
        const val VERTICAL_ONLY = "vertical_only"
        const val FILE_SIZE = "filesize"
        const val DOWNLOAD_URL = "download_url"
    }
}

fun VerticalVideo.toSimpleVerticalVideo(): SimpleVerticalVideo = SimpleVerticalVideo(
    id = id,
    fileSize = fileSize,
    isVerticalOnly = isVerticalOnly
)
