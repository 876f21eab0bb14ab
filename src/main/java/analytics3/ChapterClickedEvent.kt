package analytics3

import app.analytics.AnalyticsMediaProperties

/** A chapter was opened from the episode screen; its media properties go out under "Media" (event code 6). */
internal class ChapterClickedEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(6) {
    override fun getEventName(): String = "Chapter_Clicked"

    override fun getSource(): AnalyticsMediaProperties = media
}
