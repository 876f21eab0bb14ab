/*
 * Runs the media library service that serves playback to the app's controllers and to media
 * browsers. onCreate first pulls its collaborators from the application component. It then builds
 * a PlaybackPreparer, which both answers session callbacks and builds the custom command buttons,
 * and a session over the switcher's current player. Two subscriptions keep the session current:
 * one moves it onto each player the switcher publishes, the other recomputes whether the playing
 * media is a favorite and what the speed is, and hands that pair to the button updater on the main
 * thread. onDestroy ends both subscriptions before releasing the player and the session.
 */
package com.lansano.rap.em.app.player

import app.playback.PlayerServiceConsumer
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.SessionManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.PlaybackSpeed
import app.playback.PlaybackPreparer
import app.playback.EmMediaController
import app.playback.PlayerSwitcher
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.core.EmrapApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional

/**
 * The media session service: it plays through [PlayerSwitcher]'s current player, follows its
 * switches, and serves the app's controllers and media browsers.
 */
class PlayerService : MediaLibraryService() {

    // Injected
    lateinit var repository: ContentRepository
    lateinit var authService: SessionManager
    lateinit var crashlyticsService: ErrorLogger
    lateinit var downloadManager: EpisodeDownloadManager
    lateinit var stringProvider: StringProvider
    lateinit var schedulers: SchedulerHolder
    lateinit var preferenceStore: PreferenceStore
    lateinit var emMediaController: EmMediaController
    lateinit var playerSwitcher: PlayerSwitcher

    /**
     * Built once in onCreate over the player current at that moment, and handed out unchanged by
     * onGetSession.
     */
    lateinit var mediaSession: MediaLibrarySession
    /**
     * Serves as the session's callback and also builds its initial custom layout.
     */
    lateinit var playbackPreparer: PlaybackPreparer
    /**
     * Holds the switcher and favorite-and-speed subscriptions so onDestroy can end both with one
     * call.
     */
    val disposables = CompositeDisposable()

    /**
     * Every lateinit field is assigned here, so reading one before onCreate throws
     * UninitializedPropertyAccessException. Each provider result is cast to its concrete type, so
     * a provider bound to another type fails here with ClassCastException.
     */
    override fun onCreate() {
        val component = (application as EmrapApplication).component
        repository = component.firestoreServiceProvider.get() as ContentRepository
        authService = component.authServiceProvider.get() as SessionManager
        crashlyticsService = component.createCrashlytics()
        downloadManager = component.emDownloadManagerProvider.get() as EpisodeDownloadManager
        stringProvider = component.resolveStringProvider()
        schedulers = component.appStateProvider.get() as SchedulerHolder
        preferenceStore = component.preferenceStoreProvider.get() as PreferenceStore
        emMediaController = component.mediaControllerProvider.get() as EmMediaController
        playerSwitcher = component.playbackComponentProvider.get() as PlayerSwitcher
        super.onCreate()
        // Media browsers' search services are not built (SearchQueryObserver is missing).
        playbackPreparer = PlaybackPreparer(
            repository, null, schedulers, null, authService, downloadManager, stringProvider, emMediaController, null,
            crashlyticsService, this, "android.resource://$packageName/drawable/"
        )
        // A missing stored speed reads as 1f, the normal rate, before PlaybackSpeed maps it.
        val speed = PlaybackSpeed.fromValue(preferenceStore.preferences.getFloat("playback_speed", 1f))
        // The first layout assumes the media is not a favorite; the combined stream below then
        // emits the real flag. For example, when the favorites playlist holds a chapter with media
        // id m1 and the controller reports m1, it emits (true, speed). No favorites playlist, or
        // no match, gives false.
        @Suppress("UNCHECKED_CAST")
        mediaSession = MediaLibrarySession.Builder(this, playerSwitcher.currentPlayer, playbackPreparer)
            .setCustomLayout(playbackPreparer.buildCommandButtons(speed, false) as List<CommandButton>)
            .build()
        // The session follows the switcher onto the cast or the local player.
        disposables.add(playerSwitcher.playerSubject.subscribe(PlayerServiceConsumer(this, 0)))
        // The speed and favorite buttons follow the controller's speed and whether the current
        // media is in the favorites playlist (the root's playlist titled with string 11).
        disposables.add(
            Observable.combineLatest(
                repository.observeRoot().map { playlists ->
                    Optional.ofNullable((playlists as List<Playlist>).firstOrNull { it.title == stringProvider.getString(11) })
                }.onErrorReturnItem(Optional.empty()), // signed out: no playlists, no favorite
                emMediaController.stateSubject.map { Pair(PlaybackSpeed.fromValue(it.playbackSpeed), it.mediaId) }.distinctUntilChanged()
            ) { favorites, (playbackSpeed, mediaId) ->
                Pair(favorites.orElse(null)?.chapters?.any { chapter -> chapter.media.any { it.id == mediaId } } == true, playbackSpeed)
            }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlayerServiceConsumer(this, 1))
        )
    }

    /**
     * Every controller gets the same session; none is refused here.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession = mediaSession

    override fun onDestroy() {
        // Subscriptions stop first, so no consumer reacts while the player and session are being
        // released.
        disposables.dispose()
        // Released on its own, because releasing a media3 session does not release its player.
        mediaSession.player.release()
        mediaSession.release()
        super.onDestroy()
    }
}
