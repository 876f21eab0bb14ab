/*
 * Analytics event named "Playback_Complete" whose media is provided by getSource instead of a
 * parameter map. Both equals and hashCode compare only the media, and toString wraps it in a
 * "MediaPlaybackCompleteEvent(...)" label.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

internal class MediaPlaybackCompleteEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(6) {

    override fun getEventName(): String = "Playback_Complete"

    override fun getSource() = media

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaPlaybackCompleteEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("MediaPlaybackCompleteEvent(media=", media, ")")
    }

}
