/*
 * Analytics event named "Add_Favorite" that carries one media object. BaseEvent.mediaParams
 * converts it and nests it under the "Media" parameter, and equality, hash and text form depend on
 * that media alone.
 */
package analytics3

import app.events.BaseEvent
import maps.CollectionSizing
import app.analytics.AnalyticsMediaProperties
import tuples.Pair2

internal class AddChapterToFavoriteEvent(val media: AnalyticsMediaProperties) : AnalyticsEvent(3) {

    override fun getEventName(): String = "Add_Favorite"

    /**
     * AddEpisodeToFavoriteEvent uses the same event name, so this "Media" key is what sets the two
     * apart in the parameters.
     */
    override fun getParams() = CollectionSizing.mapOfPair(
        Pair2("Media", BaseEvent.mediaParams(media))
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddChapterToFavoriteEvent) return false

        if (media != other.media) return false

        return true
    }

    override fun hashCode(): Int {
        return media.hashCode()
    }

    override fun toString(): String {
        return EventUtils.concatMedia("AddChapterToFavorite(media=", media, ")")
    }

}
