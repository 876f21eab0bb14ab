/*
 * Reports a seek under the name Player_Seeked, not the class name, and hands its media over
 * through getSource.
 */
package analytics3

import app.analytics.AnalyticsMediaProperties

/**
 * Event Name
 * Player_Seeked
 */

data class SeekPlayer(
    val media: AnalyticsMediaProperties,
) : AnalyticsEvent(
    7
) {
    companion object {
        const val EVENT_NAME = "Player_Seeked"
    }

    override fun getSource(): AnalyticsMediaProperties =
        media

    override fun getEventName(): String {
        return EVENT_NAME
    }
}
