package app.downloads

import app.feed2.AnalyticsSources

/** Data class to hold episode information **/
data class EpisodeItem (val episodeId: String) : PlaylistBase(AnalyticsSources.EPISODE) {
    /**
     * Shortens the generated label to Episode(...), while equality still compares only episodeId.
     */
    override fun toString(): String = "Episode(episodeId=$episodeId)"
}
