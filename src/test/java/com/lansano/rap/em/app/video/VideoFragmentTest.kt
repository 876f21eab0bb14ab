/*
 * Drives the video tab fragment in a Robolectric activity and checks where its taps lead.
 * aPlaylistOpensItsList holds the fragment at CREATED until its view model stops loading, resumes
 * it, attaches a hand-built NavController over ScreenNavigator to its view, and fires the See all
 * node's click action straight from the Compose semantics tree. continueWatchingResumes stores a
 * saved playback, taps the continue-watching card through onScreen, then opens the details screen
 * with the navigated arguments and waits for the connected player to reach the saved position in
 * full screen.
 */
package com.lansano.rap.em.app.video

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.media.events.VideoViewModel
import app.media.events.VideoViewModelFactory
import app.media.events.VideoViewState
import com.lansano.rap.em.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import androidx.core.os.bundleOf
import app.content2.FirestoreTask
import app.episodes.EpisodeActionsProvider
import app.episodes.ServiceBindingFactory
import app.episodes2.ScreenStateProvider
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.episodes.VideoFeedItemDetailsFragment
import java.util.Date
import org.junit.Assert.assertTrue
import testsupport.awaitComplete
import testsupport.connectedPlayer
import testsupport.idleUntil
import testsupport.onScreen
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.videoDetailsScreen
import testsupport.signedInRepository

/** The video tab: the first commit's EpisodesContent over the view model. */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    /** The playlist's See all opens the video list with the playlist's id. */
    @Test
    fun aPlaylistOpensItsList() {
        signedInRepository()
        // Both tests pass the same kind indices, in the same order, to VideoViewModelFactory, so a
        // change to its constructor must be made in both.
        val kind = componentKinds()
        val screen = VideoFragment(
            ViewModelProviderFactory(
                VideoViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(4), kind(14), kind(0), kind(9))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        // The fragment is capped at CREATED while the view model is awaited and only then resumed,
        // so the screen starts from a finished load.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        (screen.viewModel as VideoViewModel).valueSubject.awaitFirst { !(it as VideoViewState).isLoading }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        val navigator = ScreenNavigator()
        val navController = NavController(activity).apply { navigatorProvider.addNavigator(navigator) }
        // The suppression covers the id-based createGraph and NavDestinationBuilder. The graph
        // holds only two destinations and one global action, and NavController throws on a
        // navigation to anything outside it.
        @Suppress("DEPRECATION")
        navController.graph = navController.createGraph(startDestination = R.id.videoFragment) {
            destination(NavDestinationBuilder(navigator, R.id.videoFragment))
            destination(NavDestinationBuilder(navigator, R.id.videoListFragment))
            action(R.id.action_global_videoListFragment) { destinationId = R.id.videoListFragment }
        }
        // Navigation.findNavController walks up from a view to the controller set here. The call
        // therefore comes after the resume, so that requireView returns a view, and before the
        // click.
        Navigation.setViewNavController(screen.requireView(), navController)
        shadowOf(Looper.getMainLooper()).idle()
        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config }
        // With merging on, a clickable node carries its children's text. last takes the final
        // match in tree order, so if there are several See all links, the asserted id depends on
        // that order. The action is invoked directly, with no touch events.
        nodes.last { config -> config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "See all" } }[SemanticsActions.OnClick].action!!()

        assertEquals(R.id.videoListFragment, navController.currentDestination?.id)
        // getLong returns 0 for a missing key, so 601 shows that the id was really passed.
        assertEquals(601L, navController.currentBackStackEntry!!.arguments!!.getLong("playlist_id"))
        // Removing the fragment and draining the looper lets its teardown run within this test.
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }
    /**
     * A continue-watching card opens its video's details to play; the details play it in the player's full-screen
     * state from its saved position.
     */
    @Test
    fun continueWatchingResumes() {
        val repository = signedInRepository()
        val progress = PlayBack(
            accountId = 1001L, currentPoint = 120.0, highPoint = 150.0, duration = 300.0, episodeId = 201L,
            programType = "hd", mediaId = 20111L, lastPlayed = Timestamp(Date())
        )
        // awaitComplete blocks until this stream completes, so the tab below is built only
        // afterwards.
        repository.observeOnce(FirestoreTask(0, repository, listOf(progress))).awaitComplete()
        val (player, service) = connectedPlayer()
        // The player screen's view model hands the saved playbacks to the player in the app.
        player.updateUiState(player.state.copy(playbacksByMediaId = mapOf(20111L to progress)))
        val kind = componentKinds()
        val tab = VideoFragment(
            ViewModelProviderFactory(
                VideoViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(4), kind(14), kind(0), kind(9))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        // onScreen returns the block's last value, here the navigated arguments. Its wait requires
        // unfinishedVideos to be non-empty, so the card exists before the tap.
        val arguments = onScreen(tab, {
            (tab.viewModel as VideoViewModel).valueSubject.awaitFirst { (it as VideoViewState).unfinishedVideos.isNotEmpty() }
        }) { shown ->
            shown.tap("Procedures on Video")
            assertEquals(R.id.feedItemDetailsFragment, shown.navigatedTo.first)
            shown.navigatedTo.second!!
        }
        assertEquals("201", arguments.getString("feed_item_id"))
        assertTrue(arguments.getBoolean("autoplay"))

        // The details screen gets a copy of the navigated arguments, as if the navigation had
        // opened it.
        val details = videoDetailsScreen(bundleOf(*arguments.keySet().map { it to arguments.get(it) }.toTypedArray()))
        onScreen(details, { details.viewModel.valueSubject.awaitFirst { !it.isLoading } }) {
            // 120_000 is the saved point of 120.0 seconds in milliseconds (120.0 × 1000). A null
            // controller counts as 0, so the wait goes on until the player is connected.
            idleUntil { player.state.mediaId == 20111L && (player.controller()?.currentPosition ?: 0) >= 120_000 }
            assertEquals(20111L, player.state.mediaId)
            assertTrue(player.controller()!!.currentPosition >= 120_000)
            assertTrue(player.state.isFullScreen)
        }
        service.destroy()
    }
}
