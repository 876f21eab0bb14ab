/*
 * Reacts to player data on behalf of a PlayerViewModel, with kind choosing the behaviour. As a
 * receiver, kind 1 merges an episode and its playlists into the view model's UI state. Other kinds
 * send a StartPlaybackEvent to analytics once an episode, controller, media id and media item are
 * all present. As a mapper, a login flag chooses between following the user repository and
 * emitting the current state.
 */
package app.playback

import analytics3.StartPlaybackEvent
import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.DateFormat
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import functions.Mapper
import functions.Receiver
import java.util.Optional
import mapping.StateMapper
import app.episodes2.PlayerViewState
import reactive.Source
import app.analytics2.AnalyticsTracker
import tuples.Pair2

class EpisodeUpdater(
    @JvmField val viewModel: PlayerViewModel,
    // Selects which of the combined behaviours this instance performs
    @JvmField val kind: Int
) : Mapper<Any?, Any?>, Receiver<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                val (first, second) = value as Pair2<*, *>
                val episode = first as Episode
                val playlists = second as List<*>
                val viewModel = this.viewModel
                // True only when a media is selected and the matching media, searched across all
                // chapters, has type "video"; no match gives false.
                val isVideo = if (viewModel.state.isMediaSelected) {
                    val media = episode.chapters.flatMap { it.media }
                        .firstOrNull { it.id == viewModel.state.mediaId }
                    media?.type == "video"
                } else {
                    false
                }
                // Takes the first item, across all playlists, whose episodeId equals the episode's
                // docId.
                val playlistItem = playlists.flatMap { (it as EpisodePlaylist).items }
                    .firstOrNull { it.episodeId == episode.docId }
                val updatedEpisode: Episode
                if (playlistItem != null) {
                    // Episodes that belong to a playlist show the short month-day-year date
                    updatedEpisode = episode.copy(dateFormat = DateFormat.SHORT_MONTH_DAY_YEAR)
                    // docId is assigned again on the copy, so the updated episode carries the same
                    // id as the one received.
                    updatedEpisode.docId = episode.docId
                } else {
                    updatedEpisode = episode
                }
                // Builds the next UI state from the current one, passing the possibly reformatted
                // episode and isVideo.
                viewModel.updateUiState(
                    PlayerViewState.copyDefault(
                        viewModel.state, null, false, null, 0L, updatedEpisode, null, false, false, false, 0.0f,
                        null, null, null, false, null, 0.0, isVideo, null, false, null, false, false, null, null,
                        null, null, 133890029
                    )
                )
            }
            else -> {
                val episodeOptional = value as Optional<*>
                // An empty Optional leaves everything as it is and tracks nothing.
                val episode = episodeOptional.orElse(null) as Episode?
                if (episode != null) {
                    val viewModel = this.viewModel
                    // A missing controller, unparsable media id or null media item ends the chain
                    // without tracking anything.
                    val controller = viewModel.getController()
                    if (controller != null) {
                        val mediaId = PlayerViewModel.parseMediaId(controller)
                        if (mediaId != null) {
                            val mediaItem = d_2.o(episode, mediaId, viewModel.state, emptyList<Any>(), null)
                            if (mediaItem != null) {
                                val analytics = viewModel.analytics
                                val event = StartPlaybackEvent(mediaItem)
                                (analytics as AnalyticsTracker).track(event)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // value must be a non-null Boolean; anything else makes the cast throw.
        val isLoggedIn = value as Boolean
        val viewModel = this.viewModel
        if (isLoggedIn) {
            // When logged in, each user emission is mapped through StateMapper(viewModel, 21);
            // otherwise the result is a source of the state as it stands at this call.
            return viewModel.userRepository.observeUser().map(StateMapper(viewModel, 21))
        }
        return Source.just(viewModel.state)
    }
}
