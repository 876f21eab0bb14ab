package app.playback

import android.app.Application
import android.os.Parcel
import android.os.RemoteException
import android.widget.Toast

import androidx.media3.exoplayer.ExoPlayer

import com.google.android.gms.internal.cast.zza
import com.google.android.gms.internal.cast.zzc

import jm.AnalyticsClient
import analytics3.AnalyticsEvent
import analytics3.CastPlaybackStarted
import analytics3.LocalPlaybackStarted
import app.analytics2.AnalyticsTracker
import app.dispatch8.IndexedConsumer
import app.account.CastStateCallback
import app.downloads.PlayerState
import xo.StringProvider

class PlayerSwitcher(
    val application: Application,
    val dataSourceFactory: r6.e_2,
    castContext: nf.b_2?,
    val emMediaController: EmMediaController,
    stringProvider: StringProvider,
    val analyticsClient: AnalyticsClient
) {
    /**
     * Starts on a cast player only when a current cast session exists and its a() check passes.
     * Otherwise it starts on a local ExoPlayer.
     */
    var currentPlayer: k6.u0_2 = if (castContext == null) {
        createExoPlayer()
    } else {
        com.google.android.gms.common.internal.a0_2.e()
        val castSession = castContext.c.c()
        if (castSession != null && castSession.a()) j6.m_2(castContext) else createExoPlayer()
    }

    /**
     * switchPlayer returns to this instance, not to the player first built for currentPlayer.
     */
    val defaultPlayer: t6.b0_2 = createExoPlayer()

    val castPlayer: j6.m_2? = if (castContext != null) j6.m_2(castContext) else null

    var playerState = PlayerState()

    val playerSubject = rq.b_2.d(currentPlayer)

    init {
        if (castContext == null) {
            Toast.makeText(application, stringProvider.getString(17), Toast.LENGTH_LONG).show()
        }
        val castUnavailable = castContext == null
        emMediaController.updateState(
            emMediaController.state.copy(
                showMediaRouteButton = castUnavailable
            )
        )
        if (castPlayer != null) {
            // This back-reference lets the cast player reach the switcher.
            castPlayer.l = this
        }
        if (castContext != null) {
            val listener = CastStateCallback(this, 2)
            com.google.android.gms.common.internal.a0_2.e()
            val sessionManager = castContext.c
            // Registers the cast state listener with the remote session manager
            try {
                val delegate: zza = sessionManager.a
                val listenerStub = nf.n_2(listener)
                val data: Parcel = delegate.zza()
                zzc.zze(data, listenerStub)
                // A failed registration is only logged, and construction continues without the
                // listener.
                delegate.zzc(4, data)
            } catch (e: RemoteException) {
                nf.i_2.c.b("Unable to call %s on %s.", "addCastStateListener", nf.f0_2::class.java.simpleName)
            }
        }
        emMediaController.activeChanges.distinctUntilChanged().subscribe(IndexedConsumer(this, 26))
    }

    /**
     * Each setter is guarded by !builder.t, so t must be set true after all other settings.
     */
    fun createExoPlayer(): t6.b0_2 {
        val extractorsFactory = o7.l()
        val mediaSourceFactory = f7.r_2(dataSourceFactory, extractorsFactory)
        val builder = t6.n_2(application)
        n6.e_2.g(!builder.t)
        builder.d = f7.p_2(mediaSourceFactory, 1)
        // Seek back and forward by 15 seconds
        n6.e_2.g(!builder.t)
        builder.n = 15000L
        n6.e_2.g(!builder.t)
        builder.o = 15000L
        n6.e_2.g(!builder.t)
        builder.t = true
        val player = t6.b0_2(builder)
        player.c0(k6.c_2(1, 0, 1, 1, 0, false), true)
        player.y1()
        player.z.t(true)
        return player
    }

    /**
     * The target is the cast player when its t is non-null, otherwise defaultPlayer.
     */
    fun switchPlayer() {
        var playWhenReady = false
        val castPlayer = this.castPlayer
        val switchToCast = castPlayer != null && castPlayer.t != null
        val nextPlayer: k6.e_2 = if (switchToCast) castPlayer!! else defaultPlayer

        val position: Long
        val mediaItemIndex: Int
        // 4 is the ended state; otherwise keep the current position, index and play state
        if (currentPlayer.e() != 4) {
            position = currentPlayer.K0()
            playWhenReady = currentPlayer.t()
            mediaItemIndex = currentPlayer.o0()
        } else {
            // These are Media3's C.TIME_UNSET and C.INDEX_UNSET, so the next player starts from
            // its defaults.
            position = -9223372036854775807L
            mediaItemIndex = -1
        }

        // The old player's state is read before it is stopped. Subscribers receive the new player
        // before its items are loaded.
        currentPlayer.stop()
        currentPlayer.u()

        currentPlayer = nextPlayer
        playerSubject.onNext(nextPlayer)

        // On a local player, the queue mode picks the local or the full list. A cast player always
        // gets the full list.
        val mediaItems = if (nextPlayer is ExoPlayer) {
            when (playerState.queueMode.ordinal) {
                0 -> playerState.localMediaItems
                1 -> playerState.mediaItems
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            playerState.mediaItems
        }
        nextPlayer.U(mediaItems, mediaItemIndex, position)
        nextPlayer.W(playWhenReady)
        nextPlayer.b()

        val state = playerState
        val episode = state.episode
        // An event is tracked only when an episode is set and event data is built. The event type
        // follows the target player.
        if (episode != null) {
            val eventData = com.bumptech.glide.d_2.o(episode, state.source, state, emptyList<Any>(), null)
            if (eventData != null) {
                val event: AnalyticsEvent =
                    if (switchToCast) CastPlaybackStarted(eventData) else LocalPlaybackStarted(eventData)
                (analyticsClient as AnalyticsTracker).track(event)
            }
        }
    }
}
