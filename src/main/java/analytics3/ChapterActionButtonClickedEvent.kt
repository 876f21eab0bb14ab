/*
 * Analytics event named "Action_Button" that puts its media, converted by BaseEvent.mediaParams,
 * under the single "Media" parameter. Identity for equals and hashCode is the media value alone.
 */
package analytics3

import app.events.BaseEvent
import maps.CollectionSizing
import app.analytics.AnalyticsMediaProperties
import tuples.Pair2

internal class ChapterActionButtonClickedEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(3) {

    override fun getEventName(): String = "Action_Button"

    override fun getParams() = CollectionSizing.mapOfPair(
        Pair2("Media", BaseEvent.mediaParams(media))
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChapterActionButtonClickedEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    /**
     * The toString label reads "ChapterActionButtonClicked", not the event name "Action_Button".
     */
    override fun toString(): String {
        return EventUtils.concatMedia("ChapterActionButtonClicked(media=", media, ")")
    }

}
