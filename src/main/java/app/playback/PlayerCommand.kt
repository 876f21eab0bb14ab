package app.playback

import androidx.lifecycle.viewModelScope
import app.analytics.episodeMediaProperties
import app.content2.PlaylistWriter
import app.downloads.PlayerStatus
import app.feed.PlaybackViewModel
import app.rx.applySchedulers
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.addOrReplacePlaylist
import com.lansano.rap.em.app.player.PlayerFragment
import analytics3.AddChapterToFavoriteEvent
import analytics3.Forward15sPlayerEvent
import analytics3.MinimizePlayerEvent
import analytics3.SkipPlayer as NextPlayer
import analytics3.PreviousPlayer
import analytics3.RemoveChapterFromFavorite
import analytics3.RewindPlayer
import callbacks.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import kotlinx.coroutines.launch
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
            val episode = viewModel.playerState.currentEpisode
            val properties = if (episode != null) {
                episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analyticsClient.trackEvent(RewindPlayer(properties))
            }
            val controller = viewModel.player as PlayerViewModel
            // Without a connected media controller the rewind is skipped, but the analytics event
            // has already been sent.
            val player = controller.controller()
            if (player != null) {
                // Jump back 15 seconds, but not before the start
                var position = player.currentPosition - 15000L
                // Clamp at zero. From 9,000 ms, the target of -6,000 becomes 0.
                if (position < 0L) {
                    position = 0L
                }
                controller.controller()?.seekTo(position)
            }
            Unit
        }
        1 -> {
            // Throws if the fragment's binding has been cleared.
            val binding = fragment.binding!!
            val isFavorite = binding.controls.favorite
            // The favorites playlist is found by its title string, not by id. If the title
            // differs, no playlist matches and the create branch adds a new one.
            val favorites = fragment.playlists.firstOrNull { it.title == fragment.getString(2132017501) }
            // Favorited with a playlist removes the chapter. With no playlist, one is created even
            // if isFavorite is true. Otherwise the chapter is added.
            if (isFavorite && favorites != null) {
                // Remove the current chapter from the favorites playlist
                val viewModel = fragment.viewModel
                val playlistId = favorites.id
                val playback = viewModel.playerState
                val episode = playback.currentEpisode
                val chapter = playback.currentChapter
                if (episode != null && chapter != null) {
                    val properties = episodeMediaProperties(episode, playback.mediaId, playback, emptyList(), null)
                    if (properties != null) {
                        viewModel.analyticsClient.trackEvent(RemoveChapterFromFavorite(properties))
                    }
                    val currentEpisode = playback.currentEpisode!!
                    // This looks the playlist up again in the view model's state, not in
                    // fragment.playlists. If it is missing there, nothing changes, although the
                    // removal event was already tracked.
                    val existing = viewModel.value.playlists.firstOrNull { it.id == playlistId }
                    if (existing != null) {
                        val updated = existing.deleteChapterFromPlaylist(listOf(chapter), currentEpisode)
                        val previous = viewModel.value.playlists
                        // Replaces by id only. Unlike the add branch, this never appends.
                        val playlists = previous.map { if (it.id == updated.id) updated else it }
                        // The UI shows the change before the repository write completes. A failed
                        // write puts the pre-change list back.
                        viewModel.setValue(viewModel.value.copy(playlists = playlists))
                        val completable = viewModel.firestoreService.observePlaylist(updated).applySchedulers(viewModel.schedulers)
                        val onComplete = LoggingCallbacks(29)
                        val onError = FavoriteRemovedCallback(10, viewModel, previous)
                        completable.subscribe(CallbackObserver(0, onError, onComplete))
                    }
                }
            } else if (favorites == null) {
                // No favorites playlist yet: create one holding the current chapter
                val viewModel = fragment.viewModel
                val title = fragment.getString(2132017501)
                val playback = viewModel.playerState
                val episode = playback.currentEpisode
                if (episode != null) {
                    val chapter = playback.currentChapter
                    if (chapter != null) {
                        val repository = viewModel.firestoreService
                        val chapters = listOf(chapter)
                        val user = viewModel.playerState.user
                        // Without a user, no playlist is created or written, yet the add event
                        // below is still tracked.
                        if (user != null) {
                            val newId = repository.buildKey(title)
                            val timestamp = Timestamp(Date())
                            val dateFormat = episode.dateFormat
                            // True when no media item has type "video", including when the chapter
                            // has no media at all.
                            val audioOnly = chapter.media.firstOrNull { it.type == "video" } == null
                            val userId = user.id
                            val created = Playlist(newId, title, audioOnly, "playlist", chapters, timestamp,
                                dateFormat, emptyList(), "", "", userId)
                            val previous = viewModel.value.playlists
                            // Appended without checking for an existing playlist with the same id
                            // or title.
                            val playlists = previous + created
                            viewModel.setValue(viewModel.value.copy(playlists = playlists))
                            val completable = repository.observeOnce(PlaylistWriter(repository, created, 1))
                                .applySchedulers(viewModel.schedulers)
                            val onComplete = LoggingCallbacks(29)
                            val onError = FavoriteCreatedCallback(10, viewModel, previous)
                            completable.subscribe(CallbackObserver(0, onError, onComplete))
                        }
                        // Tracked whether or not a playlist was created above.
                        val properties = episodeMediaProperties(episode, playback.mediaId, playback, emptyList(), null)
                        if (properties != null) {
                            viewModel.analyticsClient.trackEvent(AddChapterToFavoriteEvent(properties))
                        }
                    }
                }
            } else {
                // Add the current chapter to the existing favorites playlist
                val viewModel = fragment.viewModel
                val playlistId = favorites.id
                val playback = viewModel.playerState
                val episode = playback.currentEpisode
                val chapter = playback.currentChapter
                if (episode != null && chapter != null) {
                    val properties = episodeMediaProperties(episode, playback.mediaId, playback, emptyList(), null)
                    if (properties != null) {
                        viewModel.analyticsClient.trackEvent(AddChapterToFavoriteEvent(properties))
                    }
                    val currentEpisode = playback.currentEpisode!!
                    val existing = viewModel.value.playlists.firstOrNull { it.id == playlistId }
                    if (existing != null) {
                        // The chapter is added to a copy, which then replaces or joins the list in
                        // the UI state before the write.
                        val updated = existing.addChaptersToCopyOfPlaylist(listOf(chapter), currentEpisode)
                        val previous = viewModel.value.playlists
                        val playlists = previous.addOrReplacePlaylist(updated)
                        viewModel.setValue(viewModel.value.copy(playlists = playlists))
                        val completable = viewModel.firestoreService.observePlaylist(updated).applySchedulers(viewModel.schedulers)
                        val onComplete = LoggingCallbacks(29)
                        val onError = FavoriteAddedCallback(10, viewModel, previous)
                        completable.subscribe(CallbackObserver(0, onError, onComplete))
                    }
                }
            }
            Unit
        }
        2 -> {
            fragment.viewModel.loadFeedItem()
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
            val speed = fragment.binding!!.controls.playerState.playbackSpeed
            // Runs in viewModelScope, so the toggle is cancelled if the view model is cleared
            // first.
            viewModel.viewModelScope.launch { viewModel.toggleSpeed(speed) }
            Unit
        }
        5 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playerState.currentEpisode
            val chapter = viewModel.playerState.currentChapter
            if (episode != null && chapter != null) {
                // The episode and chapter are captured before launch, so the dialog uses the
                // values from click time.
                viewModel.viewModelScope.launch { viewModel.showDownloadDialog(episode, chapter) }
            }
            Unit
        }
        6 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playerState.currentEpisode
            val properties = if (episode != null) {
                episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analyticsClient.trackEvent(MinimizePlayerEvent(properties))
            }
            // Tracked before the mode switch, so the event describes the full-player state.
            (viewModel.player as PlayerViewModel).showMode(PlayerStatus.MINI)
            Unit
        }
        7 -> {
            fragment.viewModel.togglePlayback()
            Unit
        }
        8 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playerState.currentEpisode
            val properties = if (episode != null) {
                episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analyticsClient.trackEvent(NextPlayer(properties))
            }
            val controller = viewModel.player as PlayerViewModel
            val player = controller.controller()
            if (player != null) {
                // After the seek, the controller is told about the player so that observers pick
                // up the new item.
                player.seekToNext()
                PlayerViewModel.onPlayerChanged(controller, player)
            }
            Unit
        }
        9 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playerState.currentEpisode
            val properties = if (episode != null) {
                episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analyticsClient.trackEvent(PreviousPlayer(properties))
            }
            val controller = viewModel.player as PlayerViewModel
            val player = controller.controller()
            if (player != null) {
                player.seekToPrevious()
                PlayerViewModel.onPlayerChanged(controller, player)
            }
            Unit
        }
        10 -> {
            val viewModel = fragment.viewModel
            val episode = viewModel.playerState.currentEpisode
            val properties = if (episode != null) {
                episodeMediaProperties(episode, viewModel.playerState.mediaId, viewModel.playerState, emptyList(), null)
            } else {
                null
            }
            if (properties != null) {
                viewModel.analyticsClient.trackEvent(Forward15sPlayerEvent(properties))
            }
            val controller = viewModel.player as PlayerViewModel
            val player = controller.controller()
            if (player != null) {
                // Jump forward 15 seconds, but not past the end
                var target = player.duration
                val forward = player.currentPosition + 15000L
                if (target > forward) {
                    target = forward
                }
                controller.controller()?.seekTo(target)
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

/** The completion of a favourites write (kind 29 of an R8 group of actions): nothing more to do. */
private fun LoggingCallbacks(kind: Int) = io.reactivex.rxjava3.functions.Action { }

/** A failed favourites write (kind 10 of an R8 group of callbacks): the view state's playlists from before it come back. */
private fun FavoriteRemovedCallback(kind: Int, viewModel: PlaybackViewModel, previous: List<Playlist>) =
    Consumer<Throwable> { viewModel.setValue(viewModel.value.copy(playlists = previous)) }

private fun FavoriteCreatedCallback(kind: Int, viewModel: PlaybackViewModel, previous: List<Playlist>) =
    FavoriteRemovedCallback(kind, viewModel, previous)

private fun FavoriteAddedCallback(kind: Int, viewModel: PlaybackViewModel, previous: List<Playlist>) =
    FavoriteRemovedCallback(kind, viewModel, previous)

/** RxJava's observer of a Completable by its error and completion callbacks (the order of its constructor). */
private fun CallbackObserver(kind: Int, onError: Consumer<in Throwable>, onComplete: io.reactivex.rxjava3.functions.Action) =
    CallbackCompletableObserver(onError, onComplete)
