/*
 * Reacts to each emitted Episode by gathering the player, media items, user, playlists and any
 * download status from the view model and passing them all to Channels.sendEpisode. It reads the
 * view model's state at the moment the episode arrives, so it uses whatever VideoViewModel last
 * published.
 */
package app.media.events

import app.player.Channels
import app.episodes.toMediaItems
import app.downloads.EpisodeItem
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.toFeedItem
import io.reactivex.rxjava3.functions.Consumer

class EpisodeSelectionHandler(
    private val viewModel: VideoViewModel,
    private val selectedItemShortName: String,
    private val selectedItemId: Long
) : Consumer<Episode> {
    override fun accept(episode: Episode) {
        val currentPlayer = viewModel.player
        // requireUser throws IllegalArgumentException while the state's user is null, which stops
        // the send.
        val mediaItems = episode.toMediaItems(viewModel.state.requireUser())
        val episodeItem = EpisodeItem(selectedItemShortName)
        val user = viewModel.state.requireUser()
        val playlists = viewModel.state.playlists
        // The downloads map is keyed by episode id, so download status is computed only when this
        // episode has an entry; otherwise null is passed on.
        val downloadItem = viewModel.state.downloads[episode.id]
        val downloadState = if (downloadItem != null) {
            download.downloadStatusByMedia(
                downloadItem,
                episode.toFeedItem().getMediaForUser(viewModel.state.requireUser())
            )
        } else {
            null
        }
        Channels.sendEpisode(
            currentPlayer,
            mediaItems,
            episodeItem,
            selectedItemId,
            user,
            playlists,
            downloadState
        )
    }
}
