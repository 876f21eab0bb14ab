/*
 * Starts playback from the feed's current view state and then clears the selection from that
 * state. invoke reads the selected media id, sections, downloads, playlists and user from one
 * ViewState. It turns every non-playlist section into a player group and pairs each media item
 * with its matching downloads. It passes all of this to PlaybackLauncher.play, and only after that
 * call returns does it write a copied ViewState back.
 */
package app.media.events

import app.downloads.EpisodeItem
import app.launch.PlaybackLauncher
import app.feed2.PlayerContentDto
import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.PlayerMedia
import com.lansano.rap.em.app.core.entites.CarouselListType

class PlaybackSnapshotBuilder(
    private val state: FeedPresenter,
    private val prefetch: Boolean,
    private val shuffled: Boolean,
) : () -> Unit {
    override fun invoke() {
        val state2 = state
        // The !! throws if invoke runs while no media is selected, so callers must set a selection
        // first.
        val episodeId = (state2.uiState as ViewState).selectedMediaId!!
        val episodes = (state2.uiState as ViewState).sections.map { it.media }.flatten()
        val downloads = (state2.uiState as ViewState).downloads.values.map { it.items }.flatten()
        // Sections of type PLAYLIST never become player groups, and each item in the remaining
        // sections is cast to PlayerMedia, so an item of another type throws ClassCastException.
        val groups = (state2.uiState as ViewState).sections
            .filter { it.type != CarouselListType.PLAYLIST }
            .map { section ->
                PlayerContentDto(
                    section.key,
                    section.title,
                    section.subtitle,
                    section.media.mapTo(ArrayList()) { it as PlayerMedia }
                )
            }
        // The group that contains the selected media item.
        val players = groups.find { group -> group.items.any { it.id == episodeId } }
        val player = state2.player
        val selectedEpisode = EpisodeItem(players?.entityId ?: "")
        val user = (state2.uiState as ViewState).currentUser()
        val playlists = (state2.uiState as ViewState).playlists
        // A download counts for an episode when its mediaId matches the episode's own id or the id
        // of its vertical video; toMap keeps the last pair if the same episode appears in two
        // sections.
        val progressByMedia = episodes.map { episode ->
            Pair(
                episode,
                d_2.v(
                    downloads.filter {
                        it.mediaId == episode.id || it.mediaId == episode.verticalVideo?.id
                    }
                )
            )
        }.toMap()
        val landingEpisode = (state2.uiState as ViewState).episodePlaylist?.title
        PlaybackLauncher.play(
            player,
            groups,
            selectedEpisode,
            episodeId,
            user,
            playlists,
            progressByMedia,
            prefetch,
            null,
            shuffled,
            landingEpisode,
            832
        )
        // The state update runs after play, so the launcher still receives the old selection.
        state2.setState(ViewState.copyOf(state2.uiState as ViewState, null, null, 130047))
    }
}
