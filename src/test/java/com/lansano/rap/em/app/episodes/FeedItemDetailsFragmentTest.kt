package com.lansano.rap.em.app.episodes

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

/** The feed item's details: a chapter's play plays the episode from that chapter; the menu's download opens its dialog. */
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
            idleUntil { player.stateSubject.value?.mediaId == 10111L }
            assertEquals(10111L, player.stateSubject.value?.mediaId)
        }
        service.destroy()
    }

    /** The menu's download passes the storage check, starts the download and opens its dialog over the episode. */
    @Test
    fun theMenusDownloadOpensTheDownloadDialog() {
        signedInRepository()
        val screen = videoDetailsScreen(bundleOf("feed_item_id" to "101"))
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            val state = screen.viewModel.value
            val item = state.episode!!.toFeedItem(state.feedItemType).fromFeedItem(state.user!!)
            screen.viewModel.onMenuAction(EpisodeMenuAction.Download(item, null)) { _, _, _ -> }
            idleUntil { shown.navController.currentDestination?.id == R.id.downloadProgressDialog }
            assertEquals(R.id.downloadProgressDialog, shown.navigatedTo.first)
            assertEquals("101", shown.navigatedTo.second?.getString("episode_id"))
        }
    }
}
