/*
 * Maps any Media to FeedItemMedia, simplifying its vertical video and leaving out downloadUrl;
 * JvmName sets the Java class name.
 */
@file:JvmName("MediaKt")

package com.lansano.rap.em.app.api.entities

fun Media.toFeedItemMedia(): FeedItemMedia {
    return FeedItemMedia(
        id = id,
        duration = duration,
        edition = edition,
        fileSize = fileSize,
        isPrimary = isPrimary,
        verticalVideo = verticalVideo?.toSimpleVerticalVideo()
    )
}
