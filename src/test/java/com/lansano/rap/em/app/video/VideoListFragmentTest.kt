/*
 * Exercises the video list fragment for the sample hd playlist 601 that dailyDose builds.
 * aVideoOpensToPlay follows the same steps as the video tab's test: it holds the fragment at
 * CREATED until loaded, resumes it, wires a hand-built NavController, reads the Compose semantics
 * tree, taps the row, then opens the details screen with the navigated arguments and waits for the
 * player to take media 20111. The other two tests run under withPopups and onScreen. Each opens a
 * "More actions" button chosen by its vertical position, clicks an entry in the latest popup, and
 * checks either the share intent or the navigation.
 */
package com.lansano.rap.em.app.video

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.media.events.FeedPresenterFactory
import app.episodes.EpisodeActionsProvider
import com.lansano.rap.em.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.clickText
import testsupport.componentKinds
import testsupport.connectedPlayer
import testsupport.idleUntil
import testsupport.latestPopupRoot
import testsupport.onScreen
import testsupport.signedInRepository
import testsupport.videoDetailsScreen
import testsupport.withPopups

/** The video list: the first commit's PlaylistScreen2 over the presenter and the list's stream. */
@RunWith(RobolectricTestRunner::class)
class VideoListFragmentTest {
    /**
     * Records navigations without showing screens, so the back stack entry's arguments can be
     * read. The name annotation is required by addNavigator.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    /** The hd playlist's title, count, length and video show; a tap on the video opens its episode's details, which play it. */
    @Test
    fun aVideoOpensToPlay() {
        val screen = dailyDose()
        // The player is connected before the list is shown, so the details screen opened at the
        // end has a player to play in.
        val (player, service) = connectedPlayer()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        // The list loads before the screen composes (Compose recomposes no more after an earlier Compose test).
        screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        val navigator = ScreenNavigator()
        val navController = NavController(activity).apply { navigatorProvider.addNavigator(navigator) }
        // The row tap has to navigate by action R.id.add or straight to the details destination.
        // NavController throws on any other id, because this graph holds nothing else.
        @Suppress("DEPRECATION")
        navController.graph = navController.createGraph(startDestination = R.id.videoListFragment) {
            destination(NavDestinationBuilder(navigator, R.id.videoListFragment))
            destination(NavDestinationBuilder(navigator, R.id.feedItemDetailsFragment))
            action(R.id.add) { destinationId = R.id.feedItemDetailsFragment }
        }
        // This must follow the resume, since requireView only returns a view from then on.
        Navigation.setViewNavController(screen.requireView(), navController)
        shadowOf(Looper.getMainLooper()).idle()
        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config }
        // Each merged node's Text is a list of AnnotatedStrings, and these are flattened into one
        // list of plain strings.
        val texts = nodes.flatMap { it.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        // The list of texts is the failure message, so a failed assertion shows what was actually
        // on screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Dose", "Chest tube placement", "1 item", "5 min")))

        // single fails if no node or more than one node carries the title. With merging, the match
        // is the row's clickable node.
        nodes.single { config -> config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Chest tube placement" } }[SemanticsActions.OnClick].action!!()

        assertEquals(R.id.feedItemDetailsFragment, navController.currentDestination?.id)
        val arguments = navController.currentBackStackEntry!!.arguments!!
        // The title and autoplay flag travel with the id, so the details screen can start playing
        // without another lookup.
        assertEquals("201", arguments.getString("feed_item_id"))
        assertEquals("Daily Dose", arguments.getString("playlist_title"))
        assertTrue(arguments.getBoolean("autoplay"))
        // The list is removed before the details screen is shown, so only one screen is composed
        // at a time.
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()

        val details = videoDetailsScreen(bundleOf(*arguments.keySet().map { it to arguments.get(it) }.toTypedArray()))
        onScreen(details, { details.viewModel.valueSubject.awaitFirst { !it.isLoading } }) {
            // Only the media id is awaited here. VideoFragmentTest also checks the position.
            idleUntil { player.state.mediaId == 20111L }
        }
        service.destroy()
    }

    /** The top bar's menu entry shares the playlist: its title and link go to the share sheet. */
    @Test
    fun theTopBarMenuSharesThePlaylist() {
        val screen = dailyDose()
        withPopups {
            onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
                // The top bar's button (each row has one of its own, lower down).
                (shown.view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .filter { "More actions" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                    .minBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
                // Draining the looper lets the popup compose before latestPopupRoot looks for it.
                shadowOf(Looper.getMainLooper()).idle()
                // The entry's label is read through getString, so the match follows the string
                // resource's text rather than a literal.
                clickText(latestPopupRoot(), screen.getString(2132017875))
                val activity = shadowOf(screen.requireActivity())
                // peek leaves the intent in place. nextStartedActivity then takes it, and its
                // EXTRA_INTENT holds the intent wrapped inside the started one.
                idleUntil { activity.peekNextStartedActivity() != null }
                @Suppress("DEPRECATION")
                val sent = activity.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                // The expected text is the playlist title, a newline, then the playlist's link
                // with its query parameters.
                assertEquals("Daily Dose\nhttps://example.org/playlists/601?utm_source=share&utm_medium=android", sent.getStringExtra(Intent.EXTRA_TEXT))
            }
        }
    }

    /** A row's menu entry opens the add-to-playlist sheet for its video. */
    @Test
    fun aRowMenuAddsToPlaylist() {
        val screen = dailyDose()
        withPopups {
            onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
                (shown.view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .filter { "More actions" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
                    .maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
                shadowOf(Looper.getMainLooper()).idle()
                clickText(latestPopupRoot(), "Add to playlist")
                val (destination, arguments) = shown.navigatedTo
                assertEquals(R.id.addToPlaylistBottomSheetDialog, destination)
                // The episode id is the row's video, 201, as a string.
                assertEquals("201", arguments!!.getString("episode_id"))
            }
        }
    }

    /** The list of the signed-in sample user's hd playlist "Daily Dose" (601), over the component's instances. */
    private fun dailyDose(): VideoListFragment {
        signedInRepository()
        val kind = componentKinds()
        // The presenter factory takes an EpisodeActionsProvider built from kinds 5, 12, 2, 7, 14,
        // 0, 3 and 4, then ten more kinds in a fixed order. The bundle carries playlist 601 and an
        // explicit null chapter id.
        return VideoListFragment(
            ViewModelProviderFactory(
                FeedPresenterFactory(EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4)), kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker()
        ).apply { arguments = bundleOf("playlist_id" to 601L, "chapter_id" to null) }
    }
}
