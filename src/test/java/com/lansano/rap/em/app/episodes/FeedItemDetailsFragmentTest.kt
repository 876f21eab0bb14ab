/*
 * Exercises the feed item details fragment for episode 101 of the signed-in sample under
 * Robolectric. Each test builds the screen from a bundle holding only the item id and waits for a
 * loaded state. It then acts either through the UI (taps, the menu's popup) or straight on the
 * view model. Playback is checked on a connected player, and downloads are checked through the
 * navigation to the download dialog and through the service intents the app starts.
 */
package com.lansano.rap.em.app.episodes

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.util4.formatFileSize
import download.DownloadMediaInfo
import org.robolectric.Shadows.shadowOf
import testsupport.clickText
import testsupport.latestPopupRoot
import testsupport.recordDownloaded
import testsupport.withPopups
import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episodes.EpisodeActionsProvider
import app.episodes.ServiceBindingFactory
import app.episode.ui.EpisodeMenuAction
import app.episodes2.ScreenStateProvider
import app.feed2.fromFeedItem
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.toFeedItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.videoDetailsScreen
import testsupport.connectedPlayer
import testsupport.idleUntil
import testsupport.onScreen
import testsupport.signedInRepository

/**
 * The feed item's details: a chapter's play plays the episode from that chapter; the menu's download opens its dialog;
 * a downloaded episode's menu removes it.
 */
@RunWith(RobolectricTestRunner::class)
class FeedItemDetailsFragmentTest {
    @Test
    fun aChaptersPlayPlaysFromThatChapter() {
        signedInRepository()
        val (player, service) = connectedPlayer()
        val screen = videoDetailsScreen(bundleOf("feed_item_id" to "101"))
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            assertTrue(shown.texts.toString(), shown.texts.containsAll(listOf("Airway Essentials", "Difficult airway")))
            shown.tap("Play chapter")
            // The player's media changes asynchronously, so the test waits on idleUntil for media
            // 10111 before asserting it.
            idleUntil { player.stateSubject.value?.mediaId == 10111L }
            assertEquals(10111L, player.stateSubject.value?.mediaId)
        }
        // Stops the player service from connectedPlayer once the screen is done, so that it does
        // not keep running into later tests.
        service.destroy()
    }

    /** The menu's download passes the storage check, starts the download and opens its dialog over the episode. */
    @Test
    fun theMenusDownloadOpensTheDownloadDialog() {
        signedInRepository()
        val screen = videoDetailsScreen(bundleOf("feed_item_id" to "101"))
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            val state = screen.viewModel.value
            // Builds the menu's row item from the loaded episode, its feed item type and the user.
            val item = state.episode!!.toFeedItem(state.feedItemType).fromFeedItem(state.user!!)
            // The trailing callback ignores its three arguments; only the navigation that follows
            // is checked.
            screen.viewModel.onMenuAction(EpisodeMenuAction.Download(item, null)) { _, _, _ -> }
            idleUntil { shown.navController.currentDestination?.id == R.id.downloadProgressDialog }
            assertEquals(R.id.downloadProgressDialog, shown.navigatedTo.first)
            assertEquals("101", shown.navigatedTo.second?.getString("episode_id"))
        }
    }

    /** The user's edition downloaded (the other edition's media left out), the menu offers the removal, which removes it. */
    @Test
    fun aDownloadedEpisodesMenuRemovesIt() {
        signedInRepository()
        val screen = videoDetailsScreen(bundleOf("feed_item_id" to "101"))
        withPopups {
            var media = emptyList<DownloadMediaInfo>()
            onScreen(screen, {
                val state = screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
                media = recordDownloaded(state.episode!!, state.user!!)
                // Waits before the screen is shown until the recorded files appear in the view
                // model's downloadStatus as 3, so that the menu opened later reflects the
                // download.
                screen.viewModel.valueSubject.awaitFirst { it.downloadStatus == 3 }
            }) { shown ->
                // The menu's button: the rightmost of the header's two unlabelled buttons (back is the other).
                val openMenu = {
                    (shown.view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                        .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
                        .maxBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
                    shadowOf(Looper.getMainLooper()).idle()
                }
                // Opens the menu and idles the main looper so its popup exists before
                // latestPopupRoot reads it.
                openMenu()
                // Each served file is 16044 bytes.
                clickText(latestPopupRoot(), "Remove Download (${formatFileSize(16044L * media.size)})")
                // The download service is asked to remove each of the episode's downloaded media.
                val app = shadowOf(screen.requireActivity().application)
                // Started services come off Robolectric's queue one at a time, and each is
                // returned once, so removals are collected across polls rather than per poll.
                val removed = mutableListOf<String>()
                // Each removal is expected under a content id made of the episode id, an
                // underscore and the media id.
                val downloaded = media.map { "101_${it.id}" }
                idleUntil {
                    // generateSequence stops at the first null, when the queue of started services
                    // is empty; intents with other actions are dropped.
                    generateSequence { app.nextStartedService }.filter { it.action?.endsWith("REMOVE_DOWNLOAD") == true }
                        .forEach { removed.add(it.getStringExtra("content_id")!!) }
                    removed.containsAll(downloaded)
                }
                assertTrue(removed.toString(), removed.containsAll(downloaded))
                // The rows are gone, so the menu offers the download again.
                idleUntil { screen.viewModel.value.downloadStatus != 3 }
                // The popup is opened again so that its texts show the menu as it stands after the
                // removal.
                openMenu()
                val offered = latestPopupRoot().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                    .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
                assertTrue(offered.toString(), "Download (${formatFileSize(16044L * media.size)})" in offered)
            }
        }
    }
}
