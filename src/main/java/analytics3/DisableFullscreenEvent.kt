/*
 * Analytics event named "Disable_Fullscreen" that hands its media out through getSource. Both
 * equals and hashCode compare only that media, and toString labels it "DisableFullScreen" with a
 * capital S.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

internal class DisableFullscreenEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(7) {

    override fun getEventName(): String = "Disable_Fullscreen"

    override fun getSource() = media

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DisableFullscreenEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("DisableFullScreen(media=", media, ")")
    }

}
