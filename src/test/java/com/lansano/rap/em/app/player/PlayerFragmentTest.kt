/*
 * Exercises PlayerFragment in two hosts. showPlayer builds it directly over the component's
 * providers in a bare activity, while showPlayerInMainActivity takes the instance that
 * MainActivity places at player_fragment. Tests either push a PlayerState into the view model by
 * hand or start playback of episode 101 through the connected player view model. They then wait
 * with idleUntil for the state before clicking controls. trackedEvents hooks an Amplitude plugin
 * so analytics events can be checked, and every test destroys the service from connectedPlayer at
 * its end.
 */
package com.lansano.rap.em.app.player

import android.net.Uri
import android.view.View
import app.downloads.PlayerStatus
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalApiServer
import android.os.Looper
import android.webkit.WebResourceRequest
import androidx.compose.ui.platform.ViewRootForTest
import app.layout2.BrandPreviewFragment
import app.settings.PreferenceStore
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import testsupport.clickText
import testsupport.componentKinds
import testsupport.idleUntil
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.downloads.EpisodeItem
import app.downloads.PlayerState
import app.queue.InClauseBuilder
import app.feed.PlaybackViewModelFactory
import app.playback.PlayerViewModel
import com.bumptech.glide.RequestManager
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.connectedPlayer
import testsupport.signedInRepository

/**
 * The player shows the loaded chapter in its mini player and its details; its controls run the player's commands
 * (forward, next and previous, full screen, collapse, the mini player's close); its menu's add-to-playlist opens the
 * playlists sheet, styled by its show listener; an image tapped in the summary opens its preview.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {
    @Test
    fun showsTheLoadedChapter() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        val (screen, activity) = showPlayer(player)
        // The first of this user's chapters, with the second argument false as it stands; its
        // first media id is what selects it in the PlayerState below.
        val chapter = episode.getChaptersForUser(user, false).first()
        val state = screen.viewModel.value
        // setValue swaps only playerState in a copy of the current state, bypassing the player
        // entirely; idling then lets the binding render it.
        screen.viewModel.setValue(state.copy(playerState = PlayerState(currentEpisode = episode, mediaId = chapter.media.first().id, user = user)))
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.binding!!
        // From the same chapter, the mini player shows the chapter title and the details pane
        // shows the episode title.
        assertEquals(chapter.title, (binding.miniPlayer!!.titleText as TextView).text.toString())
        assertEquals(chapter.episodeTitle, (binding.details!!.episodeTitle as TextView).text.toString())
        // A slide reported while the view is gone waits for the next view instead of failing.
        activity.supportFragmentManager.commitNow { detach(screen) }
        screen.onSlide(0.5f)
        activity.supportFragmentManager.commitNow { attach(screen) }
        // attach rebuilds the view, so a non-null binding shows the fragment recovered from a
        // slide reported while detached.
        assertTrue(screen.binding != null)
        service.destroy()
    }

    /** Without Google Play services there is no cast context: a toast says so and the cast button is off. */
    @Test
    fun withoutCastTheCastButtonIsOff() {
        signedInRepository()
        val (player, service) = connectedPlayer()
        // The toast is raised while the player connects, so it is checked before the screen
        // exists; getString(17) is compared as it stands.
        assertEquals(EmrapApplication.component.resolveStringProvider().getString(17), ShadowToast.getTextOfLatestToast())
        val (screen, _) = showPlayer(player)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.binding!!.controls.binding.castButton.isEnabled)
        service.destroy()
    }

    @Test
    fun theControlsRunThePlayersCommands() {
        // The sample media come from the local server.
        val server = LocalApiServer.start()
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        // Collection starts here, so only events caused by this test's playback and clicks are
        // seen.
        val seen = trackedEvents()
        val (player, service) = connectedPlayer()
        val (screen, activity) = showPlayerInMainActivity()
        // Starts episode 101's queue at media 10111 without autoplay. The wait then requires both
        // a current chapter and a seekable item, since the 15-second buttons depend on
        // seekability.
        player.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList(), autoPlay = false)
        idleUntil { screen.viewModel.playerState.let { it.currentChapter != null && it.isSeekable } }

        // ±15 s are enabled on a seekable item; rewind goes back through the first commit's handler, with its event.
        val controls = screen.binding!!.controls.binding
        assertEquals(listOf(true, true), listOf(controls.rewindButton.isEnabled, controls.fastForwardButton.isEnabled))
        val controller = player.controller()!!
        // From 800 ms a 15-second rewind would go below zero, so the expected position is clamped
        // to 0.
        controller.seekTo(800L)
        controls.rewindButton.performClick()
        assertEquals(0L, controller.currentPosition)
        // Analytics events arrive asynchronously, so the event is awaited before it is asserted.
        idleUntil { seen.any { it.eventType == "Rewind_15S_Player" } }
        assertTrue(seen.any { it.eventType == "Rewind_15S_Player" })

        // The favourite button puts the chapter in the favourites playlist, and a second tap takes it out again.
        fun inFavorites() = screen.viewModel.value.playlists.any { playlist ->
            playlist.title == activity.getString(R.string.library_favorites) && playlist.chapters.any { it.id == screen.viewModel.playerState.currentChapter!!.id }
        }
        // inFavorites matches the playlist by the localised library_favorites title and the
        // chapter by the current chapter's id.
        controls.favoriteButton.performClick()
        // Three things are awaited together: the analytics event, the playlist change in the view
        // model's state and the binding's favorite flag.
        idleUntil { seen.any { it.eventType == "Add_Favorite" } && inFavorites() && screen.binding!!.controls.favorite }
        assertTrue(inFavorites())
        controls.favoriteButton.performClick()
        idleUntil { !inFavorites() }
        assertTrue(!inFavorites())

        // Next moves off media 10111 and previous returns to it; both are checked on the player's
        // state stream, not on the view.
        controls.nextButton.performClick()
        player.stateSubject.awaitFirst { it.currentMedia?.id != 10111L }
        controls.previousButton.performClick()
        player.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }

        // The full-screen icon (autoplay_toggle) toggles full screen; collapse (collapse_button) minimizes.
        player.showMode(PlayerStatus.OPEN)
        // The player is put in OPEN mode just before, so the toggles and the minimize below start
        // from the open player.
        controls.autoplayToggle.performClick()
        assertTrue(player.state.isFullScreen)
        controls.autoplayToggle.performClick()
        // Idling after the second toggle lets it take effect before minimize, which must leave
        // full screen off and the player in MINI.
        shadowOf(Looper.getMainLooper()).idle()
        controls.minimizeButton.performClick()
        assertEquals(listOf(false, PlayerStatus.MINI), listOf(player.state.isFullScreen, player.state.playerVisibility))
        idleUntil { seen.any { it.eventType == "Minimize_Player" } }
        assertTrue(seen.any { it.eventType == "Minimize_Player" })

        // The mini player's close clears the last played source.
        val preferences = screen.viewModel.preferenceStore.preferences
        // Playback must first have stored a last played source, otherwise its absence after close
        // would prove nothing.
        idleUntil { preferences.contains("last_played_content_source") }
        (screen.binding!!.miniPlayer!!.closeButton as View).performClick()
        // Close hides the player; the extra idle lets the preference writes land before they are
        // read.
        idleUntil { player.state.playerVisibility == PlayerStatus.HIDDEN }
        shadowOf(Looper.getMainLooper()).idle()
        // After close the source key is gone, and the media id reads as the default 0.
        assertEquals(listOf(false, 0L), listOf(preferences.contains("last_played_content_source"), preferences.getLong("last_played_media_id", 0L)))
        service.destroy()
        server.stop()
    }

    @Test
    fun theMenusAddToPlaylistOpensThePlaylistsSheet() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        val (screen, activity) = showPlayerInMainActivity()
        player.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        idleUntil { screen.viewModel.playerState.currentChapter != null }

        // The menu is a PopupMenu, so its item click is invoked through Robolectric's shadow
        // listener instead of a tap on the popup.
        screen.binding!!.controls.binding.menuButton.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.add_to_playlist))
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found by the tag it was shown with in the activity's fragment manager.
        val sheet = activity.supportFragmentManager.findFragmentByTag("AddToPlaylistBottomSheetDialog") as AddToPlaylistBottomSheetDialog
        // The sheet's show listener styled it: it opens at the display's full height.
        val frame = sheet.requireDialog().findViewById<View>(R.id.design_bottom_sheet)!!
        assertEquals(activity.resources.displayMetrics.heightPixels, BottomSheetBehavior.from(frame).peekHeight)
        service.destroy()
    }

    @Test
    fun anImageTappedInTheSummaryOpensItsPreview() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        val (screen, activity) = showPlayer(player)
        val chapter = episode.getChaptersForUser(user, false).first()
        screen.viewModel.setValue(screen.viewModel.value.copy(playerState = PlayerState(currentEpisode = episode, mediaId = chapter.media.first().id, user = user)))
        shadowOf(Looper.getMainLooper()).idle()

        // What the summary's WebView does with a tapped image link.
        val webView = screen.binding!!.summary!!.webView
        // Only the WebView client's shouldOverrideUrlLoading is called, with a minimal request for
        // an image URL that is flagged as a main-frame gesture.
        val image = Uri.parse("https://example.org/figure.png")
        webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = image
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The preview is a child fragment of the player screen, and it keeps the tapped URL as its
        // imageUrl.
        val preview = screen.childFragmentManager.findFragmentByTag("ImagePreviewBottomSheet") as BrandPreviewFragment
        assertEquals(image.toString(), preview.imageUrl)
        // The preview's Close sits in a Compose view inside cvSubscribe, whose first child is the
        // semantics root that clickText searches.
        val root = preview.binding!!.cvSubscribe.getChildAt(0) as ViewRootForTest
        clickText(root, "Close")
        // After Close, the preview is no longer in the child fragment manager.
        assertNull(screen.childFragmentManager.findFragmentByTag("ImagePreviewBottomSheet"))
        service.destroy()
    }

    /** The player as MainActivity hosts it. */
    private fun showPlayerInMainActivity(): Pair<PlayerFragment, MainActivity> {
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        // setup drives the activity to resumed; the idle that follows lets the player fragment
        // finish attaching before it is looked up by id.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.player_fragment) as PlayerFragment to activity
    }

    /** The analytics events that the component's tracker sends from now on. */
    private fun trackedEvents(): List<BaseEvent> {
        // A copy-on-write list, because events may be added from the analytics client's thread
        // while the test thread reads it.
        val seen = CopyOnWriteArrayList<BaseEvent>()
        (EmrapApplication.component.analyticsClientProvider.get() as app.analytics2.AnalyticsTracker).amplitudeClient.add(object : Plugin {
            // A Before plugin sees each event ahead of the client's later stages; it records the
            // event and returns it unchanged, so delivery continues.
            override val type = Plugin.Type.Before
            override lateinit var amplitude: com.amplitude.core.Amplitude
            override fun execute(event: BaseEvent): BaseEvent { seen += event; return event }
        })
        // The list is returned live and keeps filling as events arrive.
        return seen
    }

    /** The player screen over the component's own providers, shown in an activity. */
    private fun showPlayer(player: PlayerViewModel): Pair<PlayerFragment, FragmentActivity> {
        // The view model factory takes ten of the component's providers by index, in the order it
        // needs them. The player is the connected view model passed in, not one taken from the
        // component.
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val screen = PlayerFragment(
            ViewModelProviderFactory(
                PlaybackViewModelFactory(kind(12), kind(7), kind(5), kind(10), kind(16), kind(0), kind(4), kind(14), kind(9), kind(3))
            ),
            AnalyticsTracker(), player, kind(11).get() as RequestManager
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        return screen to activity
    }
}
