/*
 * String constants naming the two media kinds, video and audio.
 */
package com.lansano.rap.em.app.api.entities

object MediaType {
    const val VIDEO = "video"
    const val AUDIO = "audio"
}
