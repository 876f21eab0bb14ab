package app.playback

import android.app.Application
import android.content.ComponentName
import androidx.media3.common.Player as Media3Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayerMedia
import com.lansano.rap.em.app.player.PlayerService
import app.actions.CompletionAction
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.SessionManager
import app.core.CrashReporter
import app.dispatch3.ErrorConsumerB
import app.rx.completeOnSchedulers
import app.rx.subscribeOnSchedulers
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Date

/**
 * Holds the player UI state. It mirrors every change into stateSubject and connects to
 * PlayerService through a media controller.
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

    var subscription: Disposable? = null

    /**
     * The controller connects asynchronously, so controller() returns null until the connection is
     * done.
     */
    val controllerFuture: ListenableFuture<MediaController> =
        MediaController.Builder(context, SessionToken(context, ComponentName(context, PlayerService::class.java)))
            .buildAsync()

    init {
        // directExecutor runs this on whichever thread completes the future.
        controllerFuture.addListener({
            controller()?.addListener(object : Media3Player.Listener {
                override fun onEvents(player: Media3Player, events: Media3Player.Events) {
                    onPlayerChanged(this@PlayerViewModel, player)
                }
            })
        }, MoreExecutors.directExecutor())
    }

    /**
     * Initializers run in text order, so these exist before the init block below subscribes.
     */
    val disposables = CompositeDisposable()
    val stateSubject: BehaviorSubject<PlayerState> = BehaviorSubject.createDefault(PlayerState())
    var state = PlayerState()
    val pendingMedia = ArrayList<PlayerMedia>()
    val pendingEpisodes = ArrayList<PlayerMedia>()

    init {
        authService.userChanges.subscribeOnSchedulers(schedulersProvider)
            .switchMap(PlayerStreamHandler(this, 0))
            .subscribe(PlayerStateConsumer(this, 0), ErrorConsumerB(CrashReporter.instance, 7))
    }

    /**
     * Returns null while the connection is pending or after it was cancelled.
     */
    fun controller(): MediaController? {
        val future = this.controllerFuture
        if (future.isDone && !future.isCancelled) return future.get()
        return null
    }

    /**
     * Null when the current item has no numeric id or no group contains it.
     */
    fun findGroupKey(player: Media3Player): String? {
        val group = state.playerItems.firstOrNull { item ->
            item.mediaItems.any { media -> media.id == parseMediaId(player) }
        }
        return group?.id
    }

    /**
     * Collapses one level per call: fullscreen to open, then open to mini. Returns false when
     * there was nothing to collapse.
     */
    override fun collapseIfOpen(): Boolean {
        val currentState = state
        return when {
            currentState.isFullscreen -> {
                this.updateUiState(currentState.copy(playerVisibility = PlayerStatus.OPEN, isFullscreen = false))
                true
            }

            currentState.playerVisibility == PlayerStatus.OPEN -> {
                this.updateUiState(currentState.copy(playerVisibility = PlayerStatus.MINI))
                true
            }

            else -> false
        }
    }

    /**
     * No-op when no playback is stored for the current media.
     */
    fun seekToSavedPosition(player: Media3Player) {
        val saved = state.playbacksByMediaId[parseMediaId(player)]
        if (saved != null) player.seekTo(saved.currentPointMillis)
    }

    fun setPlaybackSpeed(speed: Float) {
        controller()?.setPlaybackSpeed(speed)
        // Stored so the chosen speed outlives this view model.
        preferenceStore.putFloat("playback_speed", speed)
        updateUiState(state.copy(playbackSpeed = speed))
    }

    fun updateUiState(state: PlayerState) {
        this.state = state
        stateSubject.onNext(state)
    }

    /**
     * Progress is saved first, while the controller can still report its position. Disposed
     * composites dispose anything added later. The reset keeps only speed and persistsAcrossReset.
     */
    override fun release() {
        this.saveProgress(false)
        this.controller()?.stop()
        this.controller()?.release()
        pendingEpisodes.clear()
        pendingMedia.clear()
        subscription?.dispose()
        this.disposables.dispose()
        val current = state
        this.updateUiState(
            PlayerState(
                playbackSpeed = current.playbackSpeed,
                persistsAcrossReset = current.persistsAcrossReset
            )
        )
    }

    /**
     * Saves nothing when the controller, user, media, episode id or program type is missing.
     */
    fun saveProgress(completed: Boolean) {
        val player = controller() ?: return
        val calculated = player.currentPosition / 1000.0
        val current = state
        val user = current.user ?: return
        val media = current.currentMedia ?: return
        val currentEpisodeId = current.currentEpisode?.id?.toLong() ?: return
        val programType = state.currentEpisode?.programType ?: return
        // The high point never goes down. For example, with a saved high of 400 and a position of
        // 300, it stays 400.
        val prev = if (completed) media.duration else (state.playbacksByMediaId[media.id]?.highPoint ?: 0.0)
        // Within the last 15 seconds the episode counts as finished and its resume point goes back to 0.
        val position = if (completed || calculated >= media.duration - 15) media.duration else calculated
        // Example with duration 600: a position of 590 is at least 585, so it counts as finished.
        // The resume point becomes 0 and the high point becomes 600.
        val currentPoint = if (position == media.duration) 0.0 else calculated
        val highPoint = if (position > prev) position else prev

        val savedPoint = PlayBack(
            user.id,
            currentPoint,
            highPoint,
            media.duration,
            couldIdEpi = currentEpisodeId,
            programType = programType,
            subProgramId = media.id,
            updatedTime = Timestamp(Date())
        )
        // Fire-and-forget. A failure goes only to the crash reporter.
        this.firestoreService.savePlayBack(savedPoint)
            .completeOnSchedulers(schedulersProvider)
            .subscribe(CompletionAction(29), ErrorConsumerB(CrashReporter.instance, 8))
    }

    /**
     * The requested visibility applies only when logged in, connected and with items. Otherwise
     * the player is hidden.
     */
    fun showMode(openPlayer: PlayerStatus) {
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
            val mediaId = parseMediaId(player)
            // Updates state only when a watched field changed. A null media id always forces an
            // update.
            if (mediaId == null || mediaId != current.mediaId ||
                player.isLoading != current.isLoading ||
                player.hasPreviousMediaItem() != current.hasPrevious ||
                player.hasNextMediaItem() != current.hasNext ||
                playbackStatusOf(player.playbackState, player.playWhenReady) != current.playbackState ||
                player.currentPosition / 1000.0 != current.currentPositionSeconds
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
                            errorMessage = null,
                            shouldShowSplash = true,
                            mediaId = newMediaId ?: loading.mediaId,
                            groupKey = newGroupKey
                        )
                    )
                    // Only one episode-with-feed stream may write state at a time.
                    viewModel.subscription?.dispose()
                    val combined = Observable.combineLatest(
                        firestore.observeEpisode(newGroupKey),
                        firestore.observeFeedItem("hd", listOf("dailydose"), true),
                        PlayerCombiners.episodeWithFeed
                    )
                    viewModel.subscription = combined.subscribeOnSchedulers(viewModel.schedulersProvider)
                        .subscribe(PlayerStreamHandler(viewModel, 1), PlayerStateConsumer(viewModel, 1))
                }
                // Read again because the update above may have replaced the state.
                val latest = viewModel.state
                val latestMediaId = parseMediaId(player)
                // Keeps the previous id while the player has no numeric media id.
                val resolvedMediaId = latestMediaId ?: viewModel.state.mediaId
                val isLoading = player.isLoading
                val hasPrevious = player.hasPreviousMediaItem()
                val hasNext = player.hasNextMediaItem()
                viewModel.updateUiState(
                    latest.copy(
                        mediaId = resolvedMediaId,
                        playbackState = playbackStatusOf(playbackState, playWhenReady),
                        hasPrevious = hasPrevious,
                        isLoading = isLoading,
                        hasNext = hasNext,
                        currentPositionSeconds = player.currentPosition / 1000.0,
                        didFinishTheEpisode = playbackState == Media3Player.STATE_ENDED && !player.isLoading && player.duration > 0
                    )
                )
            }
        }

        @JvmStatic
        fun parseMediaId(player: Media3Player): Long? {
            // Null for a missing item or a non-numeric media id.
            return player.currentMediaItem?.mediaId?.toLongOrNull()
        }

        @JvmStatic
        fun playbackStatusOf(playbackState: Int, playWhenReady: Boolean): PlaybackState {
            return when {
                playbackState == Media3Player.STATE_BUFFERING -> PlaybackState.BUFFERING
                playbackState == Media3Player.STATE_ENDED || playbackState == Media3Player.STATE_IDLE -> PlaybackState.STOPPED
                playbackState == Media3Player.STATE_READY && playWhenReady -> PlaybackState.PLAYING
                else -> PlaybackState.PAUSED
            }
        }
    }
}
