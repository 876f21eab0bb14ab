/*
 * Implements VerticalVideo with id, file size and vertical-only flag, all defaulted, the flag to
 * true.
 */
package com.lansano.rap.em.app.api.entities

import bk.x_2

data class SimpleVerticalVideo(
    override var id: Long = 0,
    @get:x_2("filesize") @set:x_2("filesize") override var fileSize: Long = 0,
    @get:x_2("vertical_only") @set:x_2("vertical_only") override var isVerticalOnly: Boolean = true
): VerticalVideo
