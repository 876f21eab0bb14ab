/*
 * Analytics event named "Video_Tab" with a single "series" parameter. Equals and hashCode use only
 * the series string, so events with the same series are interchangeable in hash-based collections.
 */
package analytics3

import app.core.HashHelper
import maps.CollectionSizing
import tuples.Pair2

internal class VideoTabEvent(val series: String): AnalyticsEvent(10) {

    override fun getEventName(): String = "Video_Tab"

    override fun getParams() = CollectionSizing.mapOfPair(Pair2("series", series))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoTabEvent) return false

        if (series != other.series) return false

        return true
    }

    override fun hashCode(): Int {
        return series.hashCode()
    }

    override fun toString(): String {
        return HashHelper.concat("VideoTab(series=", series,")")
    }
}
