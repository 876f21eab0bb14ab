/*
 * Analytics event named "Select_Series" with a single "series" parameter. Equality and hash use
 * the series string alone, and toString prints it inside a "SelectSeries(...)" label.
 */
package analytics3

import app.core.HashHelper
import maps.CollectionSizing
import tuples.Pair2

internal class SelectSeriesEvent(val series: String): AnalyticsEvent(2) {

    override fun getEventName(): String = "Select_Series"

    override fun getParams() = CollectionSizing.mapOfPair(Pair2("series", series))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectSeriesEvent) return false

        if (series != other.series) return false

        return true
    }

    override fun hashCode(): Int {
        return series.hashCode()
    }

    override fun toString(): String {
        return HashHelper.concat("SelectSeries(series=", series,")")
    }
}
