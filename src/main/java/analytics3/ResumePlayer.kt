/*
 * Reports Resume_Player and hands its media properties over through getSource instead of
 * overriding getParams.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

/**
 * Event Name
 * Resume_Player
 */

data class ResumePlayer(
    val media: AnalyticsMediaProperties
) : AnalyticsEvent(
    7
) {
    companion object {
        const val EVENT_NAME = "Resume_Player"
    }

    override fun getSource(): AnalyticsMediaProperties =
        media

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
