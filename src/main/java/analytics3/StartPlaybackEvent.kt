/*
 * Analytics event named "Start_Playback" that supplies its media through getSource. Equality and
 * hash depend only on the media, and toString prints it inside a "StartPlayback(...)" label.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

internal class StartPlaybackEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(6) {

    override fun getEventName(): String = "Start_Playback"

    override fun getSource() = media

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartPlaybackEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("StartPlayback(media=", media, ")")
    }

}
