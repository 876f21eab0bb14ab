/*
 * Reports Stop_Remote_Play and hands its media properties over through getSource instead of
 * overriding getParams.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

/***
 * Event Name
 * Stop_Remote_Play
 */
data class StopRemotePlay(
    val media: AnalyticsMediaProperties,
) : AnalyticsEvent(
    7
) {
    companion object {
        const val EVENT_NAME = "Stop_Remote_Play"
    }

    override fun getSource(): AnalyticsMediaProperties =
        media

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
