/*
 * Analytics event named "Playback_Begin" that exposes its media through getSource and builds no
 * parameter map of its own. Equality, hash and text form follow that single media value.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

internal class MediaPlaybackBeginEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(6) {

    override fun getEventName(): String = "Playback_Begin"

    override fun getSource() = media

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPlaybackBeginEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("MediaPlaybackBeginEvent(media=", media, ")")
    }

}
