package app.episodes2

data class EpisodesCarouselInfo(
    val playlists: List<PlaylistSummary>,
    val unfinishedEpisodes: List<FeedItem>,
    val programType: String?
) :
    Section() {
    override fun <T> getTitle(): String? = programType

    /**
     * Returns only unfinishedEpisodes, not playlists. The cast is unchecked, so a wrong T fails
     * only when an element is read.
     */
    override fun <T> getItems(): List<T> {
        return unfinishedEpisodes as List<T>
    }
}
