/*
 * Builds a Remove_Download event for a chapter, with the media properties nested under a single
 * Media key by BaseEvent.mediaParams.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties
import app.events.BaseEvent

/**
 * Event Name
 * Remove_Download
 */

data class RemoveChapterDownload(val media: AnalyticsMediaProperties) : AnalyticsEvent(
    3
) {
    companion object {
        const val EVENT_NAME = "Remove_Download"
    }

    override fun getParams(): Map<String, Any> = mapOf(
        "Media" to BaseEvent.mediaParams(media)
    )

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
