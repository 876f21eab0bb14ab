/*
 * Analytics event named "Download" with one "Media" parameter built by BaseEvent.mediaParams from
 * the media. Equals, hashCode and toString all depend on that media alone.
 */
package analytics3

import app.events.BaseEvent
import maps.CollectionSizing
import app.analytics.AnalyticsMediaProperties
import tuples.Pair2

internal class DownloadChapterEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(3) {

    override fun getEventName(): String = "Download"

    /**
     * The map is built afresh on every getParams call; the event itself caches nothing.
     */
    override fun getParams() = CollectionSizing.mapOfPair(
        Pair2("Media", BaseEvent.mediaParams(media))
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadChapterEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("DownloadChapter(media=", media, ")")
    }

}
