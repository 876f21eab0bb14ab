/*
 * Section for an episode list with its loading state. As in the carousel section, its title is
 * programType and its items are unfinishedEpisodes.
 */
package app.episodes2

import com.lansano.rap.em.app.api.entities.CollectionLoadingState

data class EpisodesListInfo(
    val episodes: List<Any?>,
    val loadingState: CollectionLoadingState,
    val unfinishedEpisodes: List<Any>,
    val programType: String?
) :
    Section() {
    override fun getTitle(): String? = programType

    /**
     * Returns only unfinishedEpisodes; episodes and loadingState are not items.
     */
    override fun getItems(): List<Any> {
        return unfinishedEpisodes
    }
}
