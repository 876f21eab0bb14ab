package app.episodes2

import com.lansano.rap.em.app.api.entities.CollectionLoadingState

data class EpisodesListInfo(
    val episodes: List<PlaylistSummary>,
    val loadingState: CollectionLoadingState,
    val unfinishedEpisodes: List<FeedItem>,
    val programType: String?
) :
    Section() {
    override fun <T> getTitle(): String? = programType

    /**
     * Returns only unfinishedEpisodes; episodes and loadingState are not items. The cast is
     * unchecked, so a wrong T fails only on element access.
     */
    override fun <T> getItems(): List<T> {
        return unfinishedEpisodes as List<T>
    }
}
