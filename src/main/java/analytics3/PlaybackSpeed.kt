/*
 * Reports Playback_Speed_Player, exposing the media both through getSource and, nested under
 * Media, in getParams alongside the old and new speeds.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties
import app.events.BaseEvent

/**
 * Event Name
 * Playback_Speed_Player
 */

data class PlaybackSpeed(
    val media: AnalyticsMediaProperties,
    val previousSpeed: Float,
    val selectedSpeed: Float,
) : AnalyticsEvent(
    7
) {
    companion object {
        const val EVENT_NAME = "Playback_Speed_Player"
    }

    override fun getSource(): AnalyticsMediaProperties =
        media

    override fun getEventName(): String {
        return EVENT_NAME
    }

    /**
     * Speeds go out as raw Float values; a change from 1.0 to 1.5 sends previous_speed 1.0 and
     * selected_speed 1.5.
     */
    override fun getParams(): Map<String, Any> = mapOf(
        "Media" to BaseEvent.mediaParams(media),
        "previous_speed" to previousSpeed,
        "selected_speed" to selectedSpeed
    )
}
