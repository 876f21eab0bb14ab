/*
 * Analytics event named "Forward_15S_Player" that returns its media from getSource. Two instances
 * match when their media matches, and toString prints the shorter label "ForwardPlayer" instead of
 * the event name.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

internal class Forward15sPlayerEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(7) {

    override fun getEventName(): String = "Forward_15S_Player"

    override fun getSource() = media

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Forward15sPlayerEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("ForwardPlayer(media=", media, ")")
    }

}
