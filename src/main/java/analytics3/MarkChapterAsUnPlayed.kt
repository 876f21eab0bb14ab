/*
 * Builds a Mark_Unplayed analytics event for a chapter, with the media properties nested under a
 * single Media key by BaseEvent.mediaParams.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties
import app.events.BaseEvent

/**
 * Event Name
 * Mark_Unplayed
 */


data class MarkChapterAsUnPlayed(val media: AnalyticsMediaProperties) : AnalyticsEvent(
    3
) {
    companion object {
        /**
         * MarkEpisodeAsUnPlayed sends this same name as a literal.
         */
        const val EVENT_NAME = "Mark_Unplayed"
    }

    override fun getParams(): Map<String, Any> = mapOf(
        "Media" to BaseEvent.mediaParams(media)
    )

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
