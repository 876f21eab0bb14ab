/*
 * Analytics event named "Close_Player" whose media is returned from getSource instead of being
 * placed in a parameter map. Two instances are equal when their media values are equal, and the
 * hash follows the same value.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

internal class ClosePlayerEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(7) {

    override fun getEventName(): String = "Close_Player"

    override fun getSource() = media

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClosePlayerEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("ClosePlayer(media=", media, ")")
    }

}
