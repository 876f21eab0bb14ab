/*
 * Section for an episodes carousel whose title is the program type and whose items are the
 * unfinished episodes alone.
 */
package app.episodes2

import com.lansano.rap.em.app.api.entities.EpisodePlaylist

data class EpisodesCarouselInfo(
    val playlists: List<EpisodePlaylist>,
    val unfinishedEpisodes: List<Any>,
    val programType: String?
) :
    Section() {
    /**
     * Null when programType is null.
     */
    override fun getTitle(): String? = programType

    /**
     * Returns only unfinishedEpisodes, not playlists.
     */
    override fun getItems(): List<Any> {
        return unfinishedEpisodes
    }
}
