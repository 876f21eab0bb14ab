package app.playback

import androidx.lifecycle.viewModelScope
import callbacks.FavoriteAddedCallback
import callbacks.FavoriteCreatedCallback
import callbacks.FavoriteRemovedCallback
import com.bumptech.glide.d_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.addOrReplacePlaylist
import com.lansano.rap.em.app.player.PlayerFragment
import analytics3.AddChapterToFavoriteEvent
import analytics3.Forward15sPlayerEvent
import analytics3.MinimizePlayerEvent
import events.NextPlayer
import analytics3.PreviousPlayer
import analytics3.RemoveChapterFromFavorite
import analytics3.RewindPlayer
import functions.Action
import helpers.CollectionHelpers
import kotlinx.coroutines.launch
import logging.LoggingCallbacks
import observers.CallbackObserver
import playerstate.PlayerMode
import repository.PlaylistWriteTask
import rxutil.RxExtensions
import java.util.Date

/**
 * Runs one player UI action chosen by `action`. Codes 0 to 10 return Unit, 11 returns a Float
 * dimension, and any other code returns a BottomSheetBehavior or null, so callers must cast by
 * code.
 */
class PlayerCommand(
    val fragment: PlayerFragment,
    val action: Int
) : Action {
    override fun invoke(): Any? = when (action) {
        0 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playbackState.episode
            val properties = if (episode != null) {
                d_2.o(episode, viewModel.playbackState.currentMedia, viewModel.playbackState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analytics.track(RewindPlayer(properties))
            }
            val controller = viewModel.controller
            // The player is read only after prepare(false). If currentPlayer() is still null, the
            // rewind is skipped, but the analytics event has already been sent.
            controller.prepare(false)
            val player = controller.currentPlayer()
            if (player != null) {
                // Jump back 15 seconds, but not before the start
                var position = player.currentPosition - 15000L
                // Clamp at zero. From 9,000 ms, the target of -6,000 becomes 0.
                if (position < 0L) {
                    position = 0L
                }
                // The player is fetched again after a second prepare. The seek goes to whichever
                // player is current then, and is dropped if none is.
                controller.prepare(false)
                controller.currentPlayer()?.seekTo(position)
            }
            Unit
        }
        1 -> {
            // Throws if the fragment's binding has been cleared.
            val binding = fragment.binding!!
            val isFavorite = binding.playerView.isFavorite
            // The favorites playlist is found by its title string, not by id. If the title
            // differs, no playlist matches and the create branch adds a new one.
            val favorites = fragment.playlists.firstOrNull { it.title == fragment.getString(2132017501) }
            // Favorited with a playlist removes the chapter. With no playlist, one is created even
            // if isFavorite is true. Otherwise the chapter is added.
            if (isFavorite && favorites != null) {
                // Remove the current chapter from the favorites playlist
                val viewModel = fragment.viewModel
                val playlistId = favorites.id
                val playback = viewModel.playbackState
                val episode = playback.episode
                val chapter = playback.chapter
                if (episode != null && chapter != null) {
                    val properties = d_2.o(episode, playback.currentMedia, playback, emptyList(), null)
                    if (properties != null) {
                        viewModel.analytics.track(RemoveChapterFromFavorite(properties))
                    }
                    val currentEpisode = playback.episode!!
                    // This looks the playlist up again in the view model's state, not in
                    // fragment.playlists. If it is missing there, nothing changes, although the
                    // removal event was already tracked.
                    val existing = viewModel.uiState.playlists.firstOrNull { it.id == playlistId }
                    if (existing != null) {
                        val updated = existing.deleteChapterFromPlaylist(CollectionHelpers.singletonListOf(chapter), currentEpisode)
                        val previous = viewModel.uiState.playlists
                        // Replaces by id only. Unlike the add branch, this never appends.
                        val playlists = previous.map { if (it.id == updated.id) updated else it }
                        // The UI shows the change before the repository write completes. The
                        // pre-change list is passed to the completion callback.
                        viewModel.updateUiState(viewModel.uiState.copy(playlists = playlists))
                        val completable = RxExtensions.withScheduler(viewModel.playlistRepository.updatePlaylist(updated), viewModel.scheduler)
                        val onError = LoggingCallbacks(29)
                        val onComplete = FavoriteRemovedCallback(10, viewModel, previous)
                        completable.runWith(CallbackObserver(0, onComplete, onError))
                    }
                }
            } else if (favorites == null) {
                // No favorites playlist yet: create one holding the current chapter
                val viewModel = fragment.viewModel
                val title = fragment.getString(2132017501)
                val playback = viewModel.playbackState
                val episode = playback.episode
                if (episode != null) {
                    val chapter = playback.chapter
                    if (chapter != null) {
                        val repository = viewModel.playlistRepository
                        val chapters = CollectionHelpers.singletonListOf(chapter)
                        val user = viewModel.playbackState.user
                        // Without a user, no playlist is created or written, yet the add event
                        // below is still tracked.
                        if (user != null) {
                            val newId = repository.generateId(title)
                            val timestamp = Timestamp(Date())
                            val dateFormat = episode.dateFormat
                            // True when no media item has type "video", including when the chapter
                            // has no media at all.
                            val audioOnly = chapter.media.firstOrNull { it.type == "video" } == null
                            val userId = user.id
                            val created = Playlist(newId, title, audioOnly, "playlist", chapters, timestamp,
                                dateFormat, emptyList(), "", "", userId)
                            val previous = viewModel.uiState.playlists
                            // Appended without checking for an existing playlist with the same id
                            // or title.
                            val playlists = previous + created
                            viewModel.updateUiState(viewModel.uiState.copy(playlists = playlists))
                            val completable = RxExtensions.withScheduler(
                                repository.runInBackground(PlaylistWriteTask(repository, created, 1)),
                                viewModel.scheduler
                            )
                            val onError = LoggingCallbacks(29)
                            val onComplete = FavoriteCreatedCallback(10, viewModel, previous)
                            completable.runWith(CallbackObserver(0, onComplete, onError))
                        }
                        // Tracked whether or not a playlist was created above.
                        val properties = d_2.o(episode, playback.currentMedia, playback, emptyList(), null)
                        if (properties != null) {
                            viewModel.analytics.track(AddChapterToFavoriteEvent(properties))
                        }
                    }
                }
            } else {
                // Add the current chapter to the existing favorites playlist
                val viewModel = fragment.viewModel
                val playlistId = favorites.id
                val playback = viewModel.playbackState
                val episode = playback.episode
                val chapter = playback.chapter
                if (episode != null && chapter != null) {
                    val properties = d_2.o(episode, playback.currentMedia, playback, emptyList(), null)
                    if (properties != null) {
                        viewModel.analytics.track(AddChapterToFavoriteEvent(properties))
                    }
                    val currentEpisode = playback.episode!!
                    val existing = viewModel.uiState.playlists.firstOrNull { it.id == playlistId }
                    if (existing != null) {
                        // The chapter is added to a copy, which then replaces or joins the list in
                        // the UI state before the write.
                        val updated = existing.addChaptersToCopyOfPlaylist(CollectionHelpers.singletonListOf(chapter), currentEpisode)
                        val previous = viewModel.uiState.playlists
                        val playlists = previous.addOrReplacePlaylist(updated)
                        viewModel.updateUiState(viewModel.uiState.copy(playlists = playlists))
                        val completable = RxExtensions.withScheduler(viewModel.playlistRepository.updatePlaylist(updated), viewModel.scheduler)
                        val onError = LoggingCallbacks(29)
                        val onComplete = FavoriteAddedCallback(10, viewModel, previous)
                        completable.runWith(CallbackObserver(0, onComplete, onError))
                    }
                }
            }
            Unit
        }
        2 -> {
            fragment.viewModel.refreshAnalytics()
            Unit
        }
        3 -> {
            fragment.viewModel.terminate()
            Unit
        }
        4 -> {
            val viewModel = fragment.viewModel
            // The speed is read from the view's player state at click time, not from the view
            // model.
            val speed = fragment.binding!!.playerView.playerState.speed
            // Runs in viewModelScope, so the toggle is cancelled if the view model is cleared
            // first.
            viewModel.viewModelScope.launch { viewModel.toggleSpeed(speed) }
            Unit
        }
        5 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playbackState.episode
            val chapter = viewModel.playbackState.chapter
            if (episode != null && chapter != null) {
                // The episode and chapter are captured before launch, so the dialog uses the
                // values from click time.
                viewModel.viewModelScope.launch { viewModel.showDownloadDialog(episode, chapter) }
            }
            Unit
        }
        6 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playbackState.episode
            val properties = if (episode != null) {
                d_2.o(episode, viewModel.playbackState.currentMedia, viewModel.playbackState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analytics.track(MinimizePlayerEvent(properties))
            }
            // Tracked before the mode switch, so the event describes the full-player state.
            viewModel.controller.setMode(PlayerMode.MINI)
            Unit
        }
        7 -> {
            fragment.viewModel.onTogglePlayback()
            Unit
        }
        8 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playbackState.episode
            val properties = if (episode != null) {
                d_2.o(episode, viewModel.playbackState.currentMedia, viewModel.playbackState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.trackEvent(NextPlayer(properties))
            }
            val controller = viewModel.controller
            controller.prepare(false)
            val player = controller.currentPlayer()
            if (player != null) {
                // After the seek, the controller is told about the player so that observers pick
                // up the new item.
                player.seekToNext()
                controller.notifyPlayerChanged(player)
            }
            Unit
        }
        9 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playbackState.episode
            val properties = if (episode != null) {
                d_2.o(episode, viewModel.playbackState.currentMedia, viewModel.playbackState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.trackEvent(PreviousPlayer(properties))
            }
            val controller = viewModel.controller
            controller.prepare(false)
            val player = controller.currentPlayer()
            if (player != null) {
                player.seekToPrevious()
                controller.notifyPlayerChanged(player)
            }
            Unit
        }
        10 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playbackState.episode
            val properties = if (episode != null) {
                d_2.o(episode, viewModel.playbackState.currentMedia, viewModel.playbackState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analytics.track(Forward15sPlayerEvent(properties))
            }
            val controller = viewModel.controller
            controller.prepare(false)
            val player = controller.currentPlayer()
            if (player != null) {
                // Jump forward 15 seconds, but not past the end
                var target = player.duration
                val forward = player.currentPosition + 15000L
                if (target > forward) {
                    target = forward
                }
                controller.prepare(false)
                controller.currentPlayer()?.seekTo(target)
            }
            Unit
        }
        // Returns a Float from a dimension resource, not Unit.
        11 -> fragment.resources.getDimension(2131166359)
        else -> {
            // Any unlisted code lands here. Null when the binding has no bottom sheet view.
            val bottomSheet = fragment.binding!!.bottomSheet
            if (bottomSheet != null) BottomSheetBehavior.from(bottomSheet) else null
        }
    }
}
