/*
 * Drives audio playback through a Media3 MediaController bound to PlayerService, and keeps one
 * PlayerState that the UI reads from stateSubject. Every change goes through updateUiState, which
 * writes the state field and then emits it, so readers of state and subscribers see the same
 * value. Controller events reach onPlayerChanged, which copies the player's position, flags and
 * current media into the state. When a different group starts, it also subscribes to that group's
 * episode and feed. play loads a queue into the controller, saveProgress stores the position as a
 * PlayBack for the signed-in user, and clearQueue and release tear things down.
 */
package app.playback

import android.app.Application
import android.content.ComponentName
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player as Media3Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayerMedia
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.player.PlayerService
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.SessionManager
import app.downloads.PlaybackState
import app.downloads.Player
import app.downloads.PlayerItem
import app.downloads.PlayerState
import app.downloads.PlayerStatus
import app.downloads.PlaylistBase
import app.logging.CrashReporter
import app.dispatch3.ErrorConsumerC
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.ExecutionException

/**
 * The collaborators are public vals, so the companion's onPlayerChanged can reach firestoreService
 * and schedulersProvider through the instance it is given.
 */
class PlayerViewModel(
    val context: Application,
    val schedulersProvider: SchedulerHolder,
    val firestoreService: ContentRepository,
    val authService: SessionManager,
    val preferenceStore: PreferenceStore,
    val analyticsClient: AnalyticsClient,
    val firestoreMediaHelper: PlaylistRepository
) : Player {

    /**
     * Holds the current episode-and-feed subscription; onPlayerChanged disposes it before
     * replacing it, and clearQueue and release dispose it.
     */
    var subscription: Disposable? = null

    /**
     * The connection is started when the view model is built; controller() reads the result
     * without blocking.
     */
    val controllerFuture: ListenableFuture<MediaController> =
        MediaController.Builder(context, SessionToken(context, ComponentName(context, PlayerService::class.java)))
            .buildAsync()

    init {
        // Runs once the connection completes, on the completing thread because of directExecutor,
        // and forwards every batch of player events to onPlayerChanged.
        controllerFuture.addListener({
            controller()?.addListener(object : Media3Player.Listener {
                override fun onEvents(player: Media3Player, events: Media3Player.Events) {
                    onPlayerChanged(this@PlayerViewModel, player)
                }
            })
        }, MoreExecutors.directExecutor())
    }

    val disposables = CompositeDisposable()
    /**
     * BehaviorSubject replays the latest state to each new subscriber, starting from an empty
     * PlayerState.
     */
    val stateSubject: BehaviorSubject<PlayerState> = BehaviorSubject.createDefault(PlayerState())
    /**
     * Synchronous copy of the last emitted state that every method reads; assign it only through
     * updateUiState so the two stay equal.
     */
    var state = PlayerState()
    val pendingMedia = ArrayList<PlayerMedia>()
    val pendingEpisodes = ArrayList<PlayerMedia>()

    init {
        // Each session change switches to a new source. When signed in, every value from
        // observeAll becomes the user after a cast to User. When signed out, the user is set to
        // null once. switchMap drops the previous source, and each copy is taken from state at the
        // moment its value arrives.
        authService.sessionState.applySchedulers(schedulersProvider)
            .switchMap { isLoggedIn -> if (isLoggedIn) firestoreService.observeAll().map { state.copy(user = it as User) } else Observable.just(state.copy(user = null)) }
            .subscribe({ updateUiState(it) }, ErrorConsumerC(CrashReporter.logger, 7))
    }

    /**
     * Gives the controller only once the future has completed without being cancelled; a failed
     * connection gives null, and callers treat null as "do nothing".
     */
    fun controller(): MediaController? {
        val future = this.controllerFuture
        if (future.isDone && !future.isCancelled) return try { future.get() } catch (e: ExecutionException) { null }
        return null
    }

    /**
     * Returns the id of the first player item whose media list holds the controller's current
     * media id; null when nothing is loaded or that id is not in the queue.
     */
    fun findGroupKey(player: Media3Player): String? {
        val group = state.playerItems.firstOrNull { item ->
            item.mediaItems.any { media -> media.id == parseMediaId(player) }
        }
        return group?.id
    }

    /**
     * Steps down one level per call, fullscreen to open and open to mini; returns false and
     * changes nothing when neither applies.
     */
    override fun collapseIfOpen(): Boolean {
        val currentState = state
        return when {
            currentState.isFullScreen -> {
                this.updateUiState(currentState.copy(playerVisibility = PlayerStatus.OPEN, isFullScreen = false))
                true
            }

            currentState.playerVisibility == PlayerStatus.OPEN -> {
                this.updateUiState(currentState.copy(playerVisibility = PlayerStatus.MINI))
                true
            }

            else -> false
        }
    }

    fun seekToSavedPosition(player: Media3Player) {
        val saved = state.playbacksByMediaId[parseMediaId(player)]
        // The saved point is in seconds and seekTo takes milliseconds, so 12.5 s seeks to 12500
        // ms.
        if (saved != null) player.seekTo((saved.currentPoint * 1000).toLong())
    }

    /**
     * The preference and the state are updated even with no controller, and play later applies
     * state.playbackSpeed to the controller.
     */
    fun setPlaybackSpeed(speed: Float) {
        controller()?.setPlaybackSpeed(speed)
        preferenceStore.putValue("playback_speed", speed)
        updateUiState(state.copy(playbackSpeed = speed))
    }

    /** The player's speed as the speed dialog shows it, on every state change. */
    val speedUpdates: Observable<app.downloads.PlaybackSpeed>
        get() = stateSubject.map { app.downloads.PlaybackSpeed.fromValue(it.playbackSpeed) }

    /**
     * The field is set before onNext, so a subscriber that reads state during emission sees the
     * new value.
     */
    fun updateUiState(state: PlayerState) {
        this.state = state
        stateSubject.onNext(state)
    }

    /** Sets fullscreen on or off; the rest of the state stays. */
    fun setFullScreen(fullScreen: Boolean) {
        updateUiState(state.copy(isFullScreen = fullScreen))
    }

    /**
     * Closes the player: saves the progress, empties the controller's queue and the player's items, lets go of the
     * episode (its stream and group, so that nothing stores it as last played again) and hides it.
     */
    fun clearQueue() {
        // Saved first, while the controller still holds the current item and position.
        saveProgress(false)
        controller()?.clearMediaItems()
        subscription?.dispose()
        updateUiState(state.copy(playerItems = emptyList(), mediaItems = emptyList(), currentEpisode = null, groupKey = null, playerVisibility = PlayerStatus.HIDDEN))
    }

    override fun release() {
        // Saved before stop and release, while the position is still readable.
        this.saveProgress(false)
        this.controller()?.stop()
        this.controller()?.release()
        pendingEpisodes.clear()
        pendingMedia.clear()
        subscription?.dispose()
        this.disposables.dispose()
        val current = state
        // Resets to a default state and keeps only the playback speed and persistsAcrossReset.
        this.updateUiState(
            PlayerState(
                playbackSpeed = current.playbackSpeed,
                persistsAcrossReset = current.persistsAcrossReset
            )
        )
    }

    /**
     * Returns without saving when the controller, the user, the current media, the episode id or
     * the program type is missing.
     */
    fun saveProgress(completed: Boolean) {
        val player = controller() ?: return
        // currentPosition is in milliseconds, and points are stored in seconds.
        val calculated = player.currentPosition / 1000.0
        val current = state
        val user = current.user ?: return
        val media = current.currentMedia ?: return
        val currentEpisodeId = current.currentEpisode?.id?.toLong() ?: return
        val programType = state.currentEpisode?.programType ?: return
        // prev is the furthest point reached so far: the full duration when completed, otherwise
        // the stored highPoint, or 0.
        val prev = if (completed) media.duration.toDouble() else (state.playbacksByMediaId[media.id]?.highPoint ?: 0.0)
        // Within the last 15 seconds the episode counts as finished and its resume point goes back to 0.
        val position = if (completed || calculated >= media.duration - 15) media.duration.toDouble() else calculated
        // For example, with a duration of 1800 and a position of 1790, 1790 >= 1785, so position
        // becomes 1800, currentPoint 0 and highPoint 1800. At 900 with a stored highPoint of 1200,
        // currentPoint is 900 and highPoint stays 1200.
        val currentPoint = if (position == media.duration.toDouble()) 0.0 else calculated
        val highPoint = if (position > prev) position else prev

        val savedPoint = PlayBack(
            user.id,
            currentPoint,
            highPoint,
            media.duration.toDouble(),
            episodeId = currentEpisodeId,
            programType = programType,
            mediaId = media.id,
            lastPlayed = Timestamp(Date())
        )
        // Errors are sent to the crash logger, and success needs no action.
        this.firestoreService.savePlayBack(savedPoint)
            .applySchedulers(schedulersProvider)
            .subscribe({}, ErrorConsumerC(CrashReporter.logger, 8))
    }

    /**
     * Loads the queue into the controller and starts at mediaId from its saved point. A media with
     * a download plays from its download URL (served by the downloads cache), any other from its URL.
     */
    fun play(
        queue: List<PlayerItem>,
        source: PlaylistBase,
        mediaId: Long,
        user: User,
        bookmarks: List<Any?>,
        downloads: Map<out Media, Int> = emptyMap(),
        playerStatus: PlayerStatus? = null,
        autoPlay: Boolean = true,
    ) {
        // Without a connected controller nothing happens, not even a state update.
        val controller = controller() ?: return
        val medias = queue.flatMap { it.mediaItems }
        // One MediaItem per media across all queue items, in order. The id is stored as a string,
        // which parseMediaId reads back as a Long.
        val items = medias.map { media ->
            val downloaded = downloads.keys.any { it.id == media.id }
            MediaItem.Builder()
                .setMediaId(media.id.toString())
                .setUri(if (downloaded) media.downloadUrl else media.url)
                .setMediaMetadata(MediaMetadata.Builder().setTitle(media.title).setArtworkUri(media.artworkUrl?.let { android.net.Uri.parse(it) }).build())
                .build()
        }
        // The queue and its source enter the state before the controller is loaded, so the first
        // player events already find the items for findGroupKey.
        updateUiState(state.copy(playerItems = queue, mediaContentSource = source, mediaId = mediaId, user = user, mediaItems = items))
        // A restore (the dashboard's resume) shows the player in the given state and leaves it paused.
        if (playerStatus != null) updateUiState(state.copy(playerVisibility = playerStatus))
        // Falls back to the first item when mediaId is not in the queue.
        val start = medias.indexOfFirst { it.id == mediaId }.coerceAtLeast(0)
        // Seconds to milliseconds: a saved point of 75.2 starts at 75200 ms.
        val saved = state.playbacksByMediaId[mediaId]?.currentPoint ?: 0.0
        controller.setMediaItems(items, start, (saved * 1000).toLong())
        controller.setPlaybackSpeed(state.playbackSpeed)
        controller.prepare()
        // With autoPlay false, the queue is prepared but stays paused.
        if (autoPlay) controller.play()
    }

    fun showMode(openPlayer: PlayerStatus) {
        // Shows the requested mode only when signed in, connected and holding a non-empty queue;
        // otherwise the player is hidden.
        if (authService.isLoggedIn() && this.controller() != null && !state.playerItems.isEmpty()) {
            updateUiState(state.copy(playerVisibility = openPlayer))
            return
        }
        updateUiState(state.copy(playerVisibility = PlayerStatus.HIDDEN))
    }

    companion object {

        @JvmStatic
        fun onPlayerChanged(viewModel: PlayerViewModel, player: Media3Player) {
            val firestore = viewModel.firestoreService
            val current = viewModel.state
            val groupKey = viewModel.findGroupKey(player)
            if (groupKey != null && current.groupKey != groupKey) {
                groupKey == "-1"
            }
            // A null media id always counts as a change, and the position is compared exactly, in
            // seconds.
            val mediaId = parseMediaId(player)
            if (mediaId == null || mediaId != current.mediaId ||
                player.isLoading != current.isLoadingDetails ||
                player.hasPreviousMediaItem() != current.hasPrevious ||
                player.hasNextMediaItem() != current.hasNext ||
                player.isCurrentMediaItemSeekable != current.isSeekable ||
                playbackStatusOf(player.playbackState, player.playWhenReady) != current.playbackState ||
                player.currentPosition / 1000.0 != current.currentPoint
            ) {
                val playWhenReady = player.playWhenReady
                val playbackState = player.playbackState
                val newGroupKey = viewModel.findGroupKey(player)
                val newMediaId = parseMediaId(player)
                // A different group started playing: show loading and follow its episode and feed.
                if (viewModel.state.groupKey != newGroupKey && newGroupKey != null && newGroupKey != "-1") {
                    val loading = viewModel.state
                    viewModel.updateUiState(
                        loading.copy(
                            error = null,
                            shouldShowSplash = true,
                            mediaId = newMediaId ?: loading.mediaId,
                            groupKey = newGroupKey
                        )
                    )
                    // Only the latest group's episode may update the state.
                    viewModel.subscription?.dispose()
                    // combineLatest emits once both sources have emitted, and then on every
                    // emission of either one.
                    val combined = Observable.combineLatest(
                        firestore.observeEpisode(newGroupKey),
                        firestore.observeProgramTypes("hd", listOf("dailydose"), true)
                    ) { episode, feed -> Pair(episode as Episode, feed) }
                    // Both handlers copy viewModel.state at callback time, not loading, so changes
                    // made in between are kept.
                    viewModel.subscription = combined.applySchedulers(viewModel.schedulersProvider)
                        .subscribe({ viewModel.updateUiState(viewModel.state.copy(currentEpisode = it.first, isLoadingDetails = false)) },
                            { viewModel.updateUiState(viewModel.state.copy(error = it.message, isLoadingDetails = false)) })
                }
                // Re-read after the possible update above, so the splash flag and the new group
                // key are not overwritten.
                val latest = viewModel.state
                val latestMediaId = parseMediaId(player)
                // Keeps the previous media id when the controller has no current item.
                val resolvedMediaId = latestMediaId ?: viewModel.state.mediaId
                val isLoading = player.isLoading
                val hasPrevious = player.hasPreviousMediaItem()
                val hasNext = player.hasNextMediaItem()
                // didFinishTheEpisode also needs a positive duration, which an unknown duration
                // (Media3's negative unset value) fails.
                viewModel.updateUiState(
                    latest.copy(
                        mediaId = resolvedMediaId,
                        playbackState = playbackStatusOf(playbackState, playWhenReady),
                        hasPrevious = hasPrevious,
                        isLoadingDetails = isLoading,
                        hasNext = hasNext,
                        isSeekable = player.isCurrentMediaItemSeekable,
                        currentPoint = player.currentPosition / 1000.0,
                        didFinishTheEpisode = playbackState == Media3Player.STATE_ENDED && !player.isLoading && player.duration > 0
                    )
                )
            }
        }

        @JvmStatic
        fun parseMediaId(player: Media3Player): Long? {
            // Null when nothing is loaded or the id is not a number.
            return player.currentMediaItem?.mediaId?.toLongOrNull()
        }

        @JvmStatic
        fun playbackStatusOf(playbackState: Int, playWhenReady: Boolean): PlaybackState {
            // Buffering wins whatever playWhenReady is; STATE_READY with playWhenReady false gives
            // PAUSED.
            return when {
                playbackState == Media3Player.STATE_BUFFERING -> PlaybackState.BUFFERING
                playbackState == Media3Player.STATE_ENDED || playbackState == Media3Player.STATE_IDLE -> PlaybackState.STOPPED
                playbackState == Media3Player.STATE_READY && playWhenReady -> PlaybackState.PLAYING
                else -> PlaybackState.PAUSED
            }
        }
    }
}
