/*
 * Owns the player the session plays on and moves playback between players: a local ExoPlayer built
 * with 15-second seek steps, or a cast player when one is built. The current player is published
 * through playerSubject. switchPlayer, run on every cast state change, stops the old player,
 * carries over position, index and play state, and reloads the items kept in playerState. Because
 * castPlayer always returns null, every switch goes to defaultPlayer and reports local playback to
 * analytics.
 */
package app.playback

import android.app.Application
import android.widget.Toast

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener

import app.analytics.AnalyticsClient
import app.analytics.episodeMediaProperties
import analytics3.AnalyticsEvent
import analytics3.BeginRemotePlayEvent as CastPlaybackStarted
import analytics3.StopRemotePlay as LocalPlaybackStarted
import app.analytics2.AnalyticsTracker
import app.downloads.PlayerState
import app.strings.StringProvider
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PlayerSwitcher(
    val application: Application,
    val dataSourceFactory: DataSource.Factory,
    castContext: CastContext?,
    val emMediaController: EmMediaController,
    stringProvider: StringProvider,
    val analyticsClient: AnalyticsClient
) {
    /**
     * Starts on the cast player only when a connected cast session exists and a cast player is
     * built. Otherwise it starts on a local ExoPlayer.
     */
    var currentPlayer: Player = if (castContext == null) {
        // This ExoPlayer is a separate instance from defaultPlayer, so the first switch releases
        // it.
        createExoPlayer()
    } else {
        val castSession = castContext.sessionManager.currentCastSession
        if (castSession != null && castSession.isConnected) castPlayer ?: createExoPlayer() else createExoPlayer()
    }

    val defaultPlayer: ExoPlayer = createExoPlayer()

    // media3-cast is not served, so no cast player is built and casting takes the unavailable path.
    val castPlayer: Player? get() = null

    var playerState = PlayerState()

    /**
     * Declared after currentPlayer, so its seed is the already built player; subscribers get the
     * current player at once and each later one from switchPlayer.
     */
    val playerSubject = BehaviorSubject.createDefault(currentPlayer)

    init {
        if (castContext == null) {
            // Without a cast context the user sees a toast, the UI state records that casting is
            // unavailable, and no cast listener is added.
            Toast.makeText(application, stringProvider.getString(17), Toast.LENGTH_LONG).show()
        }
        val castUnavailable = castContext == null
        emMediaController.updateUiState(
            emMediaController.state.copy(
                castingContextIsNull = castUnavailable
            )
        )
        if (castContext != null) {
            // Every cast state change switches players, even when the target is the player already
            // in use.
            castContext.addCastStateListener(CastStateListener { switchPlayer() })
        }
    }

    /**
     * A local player on the given data sources, seeking 15 seconds back and forward, playing speech with audio focus.
     */
    fun createExoPlayer(): ExoPlayer {
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, extractorsFactory)
        val builder = ExoPlayer.Builder(application)
        builder.setMediaSourceFactory(mediaSourceFactory)
        // Seek back and forward by 15 seconds
        builder.setSeekBackIncrementMs(15000L)
        builder.setSeekForwardIncrementMs(15000L)
        val player = builder.build()
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).setUsage(C.USAGE_MEDIA).build(), true)
        // The player pauses when audio output becomes noisy, such as when headphones are
        // unplugged.
        player.setHandleAudioBecomingNoisy(true)
        return player
    }

    /**
     * The target is the cast player when one is built, otherwise defaultPlayer.
     */
    fun switchPlayer() {
        var playWhenReady = false
        val castPlayer = this.castPlayer
        val switchToCast = castPlayer != null
        val nextPlayer: Player = if (switchToCast) castPlayer!! else defaultPlayer

        val position: Long
        val mediaItemIndex: Int
        // 4 is the ended state; otherwise keep the current position, index and play state
        if (currentPlayer.playbackState != Player.STATE_ENDED) {
            position = currentPlayer.currentPosition
            playWhenReady = currentPlayer.playWhenReady
            mediaItemIndex = currentPlayer.currentMediaItemIndex
        } else {
            // After playback has ended, the next player starts from fixed placeholders rather than
            // the old position, and it stays paused because playWhenReady remains false.
            position = -9223372036854775807L
            mediaItemIndex = -1
        }

        // The old player is stopped and cleared before the switch so that two players never play
        // at once; only a player that is neither defaultPlayer nor the cast player is released,
        // since those two are reused.
        currentPlayer.stop()
        currentPlayer.clearMediaItems()
        if (currentPlayer !== defaultPlayer && currentPlayer !== castPlayer) currentPlayer.release()

        currentPlayer = nextPlayer
        playerSubject.onNext(nextPlayer)

        // The items come from playerState because the old player's list was just cleared.
        val mediaItems = playerState.mediaItems
        nextPlayer.setMediaItems(mediaItems, mediaItemIndex, position)
        nextPlayer.playWhenReady = playWhenReady
        nextPlayer.prepare()

        val state = playerState
        val episode = state.currentEpisode
        if (episode != null) {
            val eventData = episodeMediaProperties(episode, state.mediaId, state, emptyList(), null)
            // No event is tracked when no episode is playing or episodeMediaProperties gives null.
            if (eventData != null) {
                val event: AnalyticsEvent =
                    if (switchToCast) CastPlaybackStarted(eventData) else LocalPlaybackStarted(eventData)
                (analyticsClient as AnalyticsTracker).trackEvent(event)
            }
        }
    }
}
