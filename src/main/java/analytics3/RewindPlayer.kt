/*
 * Reports a rewind as Rewind_15S_Player and hands its media properties over through getSource
 * instead of overriding getParams.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

/**
 * Event Name
 * Rewind_15S_Player
 */

data class RewindPlayer(
    val media: AnalyticsMediaProperties,
) : AnalyticsEvent(
    7
) {
    companion object {
        const val EVENT_NAME = "Rewind_15S_Player"
    }

    override fun getSource(): AnalyticsMediaProperties =
        media

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
