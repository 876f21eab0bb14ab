package com.lansano.rap.em.app.player

import android.net.Uri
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
 * The player shows the loaded chapter in its mini player and its details; next and previous move through its queue;
 * its menu's add-to-playlist opens the playlists sheet; an image tapped in the summary opens its preview.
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
        val chapter = episode.getChaptersForUser(user, false).first()
        val state = screen.viewModel.value
        screen.viewModel.setValue(state.copy(playerState = PlayerState(currentEpisode = episode, mediaId = chapter.media.first().id, user = user)))
        shadowOf(Looper.getMainLooper()).idle()
        val binding = screen.binding!!
        assertEquals(chapter.title, (binding.miniPlayer!!.titleText as TextView).text.toString())
        assertEquals(chapter.episodeTitle, (binding.details!!.episodeTitle as TextView).text.toString())
        service.destroy()
    }

    /** Without Google Play services there is no cast context: a toast says so and the cast button is off. */
    @Test
    fun withoutCastTheCastButtonIsOff() {
        signedInRepository()
        val (player, service) = connectedPlayer()
        assertEquals(EmrapApplication.component.resolveStringProvider().getString(17), ShadowToast.getTextOfLatestToast())
        val (screen, _) = showPlayer(player)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.binding!!.controls.binding.castButton.isEnabled)
        service.destroy()
    }

    @Test
    fun nextAndPreviousMoveThroughTheQueue() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        val (screen, activity) = showPlayer(player)
        player.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        player.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }

        val controls = screen.binding!!.controls.binding
        controls.nextButton.performClick()
        player.stateSubject.awaitFirst { it.currentMedia?.id != 10111L }
        controls.previousButton.performClick()
        player.stateSubject.awaitFirst { it.currentMedia?.id == 10111L }
        service.destroy()
    }

    @Test
    fun theMenusAddToPlaylistOpensThePlaylistsSheet() {
        val repository = signedInRepository()
        val user = repository.observeAll().awaitFirst() as User
        val episode = repository.observeEpisode("101").awaitFirst() as Episode
        val (player, service) = connectedPlayer()
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.player_fragment) as PlayerFragment
        player.play(InClauseBuilder.episodeQueue(episode, user), EpisodeItem(episode.id), 10111L, user, emptyList())
        idleUntil { screen.viewModel.playerState.currentChapter != null }

        screen.binding!!.controls.binding.menuButton.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.add_to_playlist))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("AddToPlaylistBottomSheetDialog") is AddToPlaylistBottomSheetDialog)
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
        val preview = activity.supportFragmentManager.findFragmentByTag("ImagePreviewBottomSheet") as BrandPreviewFragment
        assertEquals(image.toString(), preview.imageUrl)
        val root = preview.binding!!.cvSubscribe.getChildAt(0) as ViewRootForTest
        clickText(root, "Close")
        assertNull(activity.supportFragmentManager.findFragmentByTag("ImagePreviewBottomSheet"))
        service.destroy()
    }

    /** The player screen over the component's own providers, shown in an activity. */
    private fun showPlayer(player: PlayerViewModel): Pair<PlayerFragment, FragmentActivity> {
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
