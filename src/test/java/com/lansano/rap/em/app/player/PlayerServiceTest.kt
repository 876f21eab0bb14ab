/*
 * Runs PlayerService under Robolectric's service controller and reaches it in three ways. The
 * first is the app's own controller from the service's emMediaController, the second a media3
 * MediaBrowser and the third the platform's legacy MediaBrowser. startPlayer registers a Binder
 * that routes bind requests to the service's onBind, creates the service and polls until the
 * controller connects. The await extension spins the main looper until a future completes. The
 * After method destroys the service after each test.
 */
package com.lansano.rap.em.app.player

import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaBrowser
import android.service.media.MediaBrowserService
import com.google.common.util.concurrent.SettableFuture
import android.media.browse.MediaBrowser as LegacyBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.Timestamp
import androidx.media3.session.SessionCommand
import androidx.test.core.app.ApplicationProvider
import app.downloads.EpisodeItem
import app.downloads.PlaybackSpeed
import app.content2.SessionManager
import app.di2.ModuleProvider
import androidx.media3.session.CommandButton
import app.playback.PlayerViewModel
import app.queue.InClauseBuilder
import app.strings.StringProvider
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.idleUntil
import testsupport.signedInRepository
import java.util.concurrent.TimeUnit

/** The player service as the app's controller and the session callback reach it. */
@RunWith(RobolectricTestRunner::class)
class PlayerServiceTest {

    private val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
    /**
     * One service controller per test instance: startPlayer calls create, and stopService calls
     * destroy.
     */
    private val service = Robolectric.buildService(PlayerService::class.java)

    @After
    fun stopService() {
        service.destroy()
    }

    @Test
    fun theSpeedCommandStepsThePlayersSpeed() {
        signedInRepository()
        val viewModel = startPlayer()
        // The custom command is matched by its action name; both bundles are empty.
        viewModel.controller()!!.sendCustomCommand(SessionCommand("PLAYBACK_SPEED_COMMAND_NAME", Bundle.EMPTY), Bundle.EMPTY)

        // From the default 1.0x the button steps to 1.2x, through the app's controller to the player.
        viewModel.stateSubject.awaitFirst { it.playbackSpeed == 1.2f }
        shadowOf(Looper.getMainLooper()).idle()
        // The speed is read from the player the service's switcher currently uses.
        assertEquals(1.2f, service.get().playerSwitcher.currentPlayer.playbackParameters.speed)
        // The session's speed button follows it (PlayerServiceConsumer flag 1).
        val stepped = service.get().playbackPreparer.buildCommandButtons(PlaybackSpeed.fromValue(1.2f), false)[2] as CommandButton
        // The suppression covers the deprecated customLayout getter.
        @Suppress("DEPRECATION")
        assertEquals(stepped.icon, service.get().mediaSession.customLayout[2].icon)
    }

    @Test
    fun playingAChapterSavesItsProgressForTheAccount() {
        val repository = signedInRepository()
        val viewModel = startPlayer()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode

        // Taken before play, so only a progress record written during this test has lastPlayed at
        // or after it.
        val started = Timestamp.now()
        viewModel.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        viewModel.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }
        // saveProgress is called directly with false as it stands, so the write does not wait on
        // playback advancing.
        viewModel.saveProgress(false)

        // The program list maps media ids to PlayBack records; requiring a lastPlayed at or after
        // started skips records left by earlier tests.
        val byMedia = repository.observeProgramList()
            .awaitFirst { ((it as Map<*, *>)[10111L] as PlayBack?)?.lastPlayed?.let { time -> time >= started } == true } as Map<*, *>
        val saved = byMedia[10111L] as PlayBack
        // Account 1001, episode 101 and a duration of 600.0 are checked in one list comparison.
        assertEquals(listOf(1001L, 101L, 600.0), listOf(saved.accountId, saved.episodeId, saved.duration))
        // After a logout the player holds no user, so it saves no more progress for the account that left.
        (ModuleProvider(EmrapApplication.component, 1).get() as SessionManager).logout()
        viewModel.stateSubject.awaitFirst { it.user == null }
    }

    @Test
    fun theFavoriteCommandAddsAndThenRemovesTheCurrentChapter() {
        val repository = signedInRepository()
        val viewModel = startPlayer()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        viewModel.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        viewModel.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }
        // The favourites title is taken from StringProvider, as the app looks it up, rather than
        // written as a literal.
        val favorites = StringProvider(app).getString(11)
        fun inFavorites(playlists: Any) = (playlists as List<*>).any { p ->
            (p as Playlist).title == favorites && p.chapters.any { c -> c.media.any { it.id == 10111L } }
        }

        val command = SessionCommand("MARK_AS_FAVORITE_COMMAND_NAME", Bundle.EMPTY)
        // Each command is awaited before the repository is watched; the second identical command
        // takes the chapter out again.
        viewModel.controller()!!.sendCustomCommand(command, Bundle.EMPTY).await()
        repository.observeRoot().awaitFirst { inFavorites(it) }
        viewModel.controller()!!.sendCustomCommand(command, Bundle.EMPTY).await()
        repository.observeRoot().awaitFirst { !inFavorites(it) }
    }

    @Test
    fun theBrowserTreeListsTheRootMenuAndTheUsersPlaylists() {
        signedInRepository()
        startPlayer()
        // The session token connects through the binder registered in startPlayer.
        val browser = MediaBrowser.Builder(app, SessionToken(app, ComponentName(app, PlayerService::class.java))).buildAsync().await()

        // The root's media id is /, and its children are the three menu nodes in this order.
        assertEquals("/", browser.getLibraryRoot(null).await().value!!.mediaId)
        val root = browser.getChildren("/", 0, 50, null).await().value!!
        assertEquals(listOf("/home", "/programs", "/library"), root.map { it.mediaId })
        val programs = browser.getChildren("/programs", 0, 50, null).await().value!!
        assertEquals(listOf("Emergency Medicine Audio", "Procedures in HD", "Crunch Time Audio"), programs.map { it.mediaMetadata.title.toString() })
        // The /em node lists 102 before 101, with ids of the form episode followed by the episode
        // id.
        val episodes = browser.getChildren("/em", 0, 50, null).await().value!!
        assertEquals(listOf("Toxicology Rounds", "Airway Essentials"), episodes.map { it.mediaMetadata.title.toString() })
        assertEquals(listOf("episode:102", "episode:101"), episodes.map { it.mediaId })
        // A program with no list items (Crunch has only a carousel) answers with none.
        assertEquals(emptyList<MediaItem>(), browser.getChildren("/crunch", 0, 50, null).await().value!!)
        // Home lists the user's playlists, each id being playlist followed by the playlist's
        // document id.
        val home = browser.getChildren("/home", 0, 50, null).await().value!!
        assertTrue("playlist:1001-Road trip" in home.map { it.mediaId })
        val playlists = browser.getChildren("/playlists", 0, 50, null).await().value!!
        // The sample user's playlist (other tests may have added more).
        assertTrue("Road trip" in playlists.map { it.mediaMetadata.title.toString() })
    }

    /** A browser of another package (a car's, say) plays what the tree lists: a program's episode, the user's playlist. */
    @Test
    fun whatTheBrowserListsPlays() {
        val repository = signedInRepository()
        startPlayer()
        val user = repository.observeAll().awaitFirst() as User
        // Overriding getPackageName makes the connection come from a package other than the app's
        // own.
        val car = object : ContextWrapper(app) { override fun getPackageName() = "org.example.car" }
        val browser = MediaBrowser.Builder(car, SessionToken(app, ComponentName(app, PlayerService::class.java))).buildAsync().await()
        // The root's children are loaded before any deeper node is asked for.
        browser.getChildren("/", 0, 50, null).await()
        val player = service.get().playerSwitcher.currentPlayer
        fun play(item: MediaItem, media: List<String>) {
            browser.setMediaItem(item)
            browser.prepare()
            browser.play()
            // Playback starts asynchronously, so the queue's media ids are polled until they equal
            // the expected list in order, then asserted.
            idleUntil { (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId } == media }
            assertEquals(media, (0 until player.mediaItemCount).map { player.getMediaItemAt(it).mediaId })
        }

        // The media of the user's edition (other tests may have changed the edition and the playlist).
        val episode = (repository.observeEpisode("101").awaitFirst() as Episode).getMediaForUser(user).map { it.id.toString() }
        // Episode 101 from /em must queue every media id of the user's edition, in string form and
        // in order.
        play(browser.getChildren("/em", 0, 50, null).await().value!!.single { it.mediaId == "episode:101" }, episode)
        // Road trip's expected queue is derived from the playlist as it is stored now.
        val roadTrip = (repository.observeRoot().awaitFirst() as List<*>).map { it as Playlist }.single { it.id == "1001-Road trip" }
        play(browser.getChildren("/home", 0, 50, null).await().value!!.single { it.mediaId == "playlist:1001-Road trip" }, roadTrip.getMediaForUser(user).map { it.id.toString() })
    }

    @Test
    fun aLegacyMediaBrowserSeesTheSameRootMenu() {
        signedInRepository()
        startPlayer()
        // Completed from the subscription callback, which runs while await idles the main looper.
        val children = SettableFuture.create<List<String>>()
        // lateinit lets the connection callback refer to the browser it is being passed to.
        lateinit var browser: LegacyBrowser
        browser = LegacyBrowser(app, ComponentName(app, PlayerService::class.java), object : LegacyBrowser.ConnectionCallback() {
            override fun onConnected() = browser.subscribe(browser.root, object : LegacyBrowser.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, items: List<LegacyBrowser.MediaItem>) {
                    children.set(items.map { it.mediaId!! })
                }
            })
        }, null)
        browser.connect()

        // The legacy browser sees the same three root children as the media3 browser.
        assertEquals(listOf("/home", "/programs", "/library"), children.await())
        // The platform's browser action reaches this service alone.
        val browsers = app.packageManager.queryIntentServices(Intent(MediaBrowserService.SERVICE_INTERFACE), 0)
        // PlayerService is the only service that answers the MediaBrowserService action.
        assertEquals(listOf(PlayerService::class.java.name), browsers.map { it.serviceInfo.name })
    }

    /** The future's value, running the main looper meanwhile; an answer that never comes fails after 10 s. */
    private fun <T> ListenableFuture<T>.await(): T {
        // The deadline is checked before each idle, so a future that never completes throws an
        // IllegalStateException saying no answer after about 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!isDone) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return get()
    }

    /** The app's controller, connected to a PlayerService that the component fills. */
    private fun startPlayer(): PlayerViewModel {
        // The controller binds when the component builds it in the service's onCreate.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, PlayerService::class.java),
            object : Binder() {
                // A legacy browser asks for the platform's browser interface, the app's controller for media3's.
                override fun queryLocalInterface(descriptor: String) = service.get().onBind(Intent(
                    if ("IMediaBrowserService" in descriptor) MediaBrowserService.SERVICE_INTERFACE else MediaLibraryService.SERVICE_INTERFACE
                ))!!.queryLocalInterface(descriptor)
            }
        )
        // The binder above must be registered before create, or the controller's bind would find
        // no service.
        service.create()
        val viewModel = service.get().emMediaController
        // Polls every 10 ms until controller() is non-null, which marks the connection as
        // finished.
        Observable.interval(10, TimeUnit.MILLISECONDS).map { viewModel.controller() != null }
            .awaitFirst { it }
        return viewModel
    }
}
