/*
 * Handles two HomeViewModel callbacks, chosen by kind. Kind 0 takes a feed item and a timestamp,
 * finds the matching episode in the current home state and, if there is one, starts mini-player
 * playback with the user's queue, bookmarks and any saved progress. Every other kind takes a
 * playlist id and an optional Playlist, stores the Playlist in the mutable home state and then
 * calls showError with the id. Both branches return Unit, so callers see only the side effects.
 */
package app.feed.ui2

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import app.feed2.FeedItemDto
import home.HomeUiState
import home.HomeViewModel
import playback.PlayerLauncher
import player.FeedItemSource
import player.PlayerMode
import progress.PlaybackProgress
import queue.QueueBuilder

/**
 * kind is fixed at construction: 0 selects the playback path and any other value the playlist
 * path. p1 and p2 must have the types that branch casts them to, or the cast throws a
 * ClassCastException.
 */
class FeedUpdateHandler(private val owner: HomeViewModel, private val kind: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val item = p1 as FeedItemDto
                val episodeFeedTimestamp = p2 as Long
                val stateFlow = owner.state
                // Episodes are matched by id against item.episodeId. With no match, firstOrNull
                // gives null and nothing is played.
                val episode = (stateFlow.a.value as HomeUiState).episodes
                    .firstOrNull { (it as Episode).id == item.episodeId } as Episode?
                if (episode != null) {
                    val state = stateFlow.a.value as HomeUiState
                    val user = state.currentUser()
                    val metadata = QueueBuilder.build(episode, user)
                    val player = owner.player
                    val source = FeedItemSource(episode.id)
                    val bookmarks = state.bookmarks
                    // Progress is keyed by episode id. With none saved, an empty map is passed in
                    // place of the value built from the progress and the user's media.
                    val progress = state.progress[episode.id] as PlaybackProgress?
                    PlayerLauncher.play(
                        player, metadata, source, episodeFeedTimestamp, user, bookmarks,
                        if (progress != null) {
                            com.bumptech.glide.d_2.r(progress, episode.getMediaForUser(user))
                        } else {
                            emptyMap()
                        },
                        true, PlayerMode.MINI, false, null, 6720
                    )
                }
                Unit
            }
            else -> {
                val playlistId = p1 as String
                val playlistType = p2 as Playlist?
                val flow = owner.mutableState
                // state.copy replaces only playlist, so the other fields keep their values, and a
                // null Playlist is stored as null.
                val state = flow.value as HomeUiState
                flow.k(state.copy(playlist = playlistType))
                // showError receives the playlist id only after the state has been replaced.
                owner.showError(playlistId)
                Unit
            }
        }
    }
}
