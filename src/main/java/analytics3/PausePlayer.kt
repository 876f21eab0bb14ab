package analytics3

import app.analytics.AnalyticsMediaProperties

/**
 * Event Name
 * Pause_Player
 */

data class PausePlayer(
    val media: AnalyticsMediaProperties
) : AnalyticsEvent(
    eventCategoryID = 7
) {
    companion object {
        const val EVENT_NAME = "Pause_Player"
    }

    /**
     * Media is exposed through source rather than a getParams override, like the other category 7
     * player events.
     */
    override val source: AnalyticsMediaProperties
        get() = media

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
