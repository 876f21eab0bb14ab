/*
 * Analytics event named "Add_Favorite" whose only parameter is the episode string under the
 * "episode" key. Two instances are equal exactly when their episode strings are equal.
 */
package analytics3

import app.core.HashHelper
import maps.CollectionSizing
import tuples.Pair2

internal class AddEpisodeToFavoriteEvent(val episode: String) : AnalyticsEvent(3) {

    override fun getEventName(): String = "Add_Favorite"

    override fun getParams() = CollectionSizing.mapOfPair(
        Pair2("episode", episode)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddEpisodeToFavoriteEvent) return false

        if (episode != other.episode) return false

        return true
    }

    /**
     * Uses only episode, matching equals, so equal events always hash alike.
     */
    override fun hashCode(): Int {
        return episode.hashCode()
    }

    override fun toString(): String {
        return HashHelper.concat("AddEpisodeToFavorite(episode=", episode,")")
    }
}
