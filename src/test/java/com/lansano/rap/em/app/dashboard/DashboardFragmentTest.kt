package com.lansano.rap.em.app.dashboard

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.home.DashboardViewModelFactory
import com.lansano.rap.em.app.R
import app.firestore.FirestoreQueries
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingModal
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.lansano.rap.em.app.api.entities.MarketingModalViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.clickText
import testsupport.idleUntil
import org.robolectric.shadows.ShadowDialog
import testsupport.latestDialogRoot
import testsupport.componentKinds
import testsupport.videoDetailsScreen
import testsupport.onScreen
import testsupport.signedInRepository
import androidx.core.os.bundleOf
import app.content2.FirestoreTask
import app.episodes.EpisodeActionsProvider
import app.episodes.ServiceBindingFactory
import app.episodes2.ScreenStateProvider
import app.feed2.fromFeedItem
import app.playback.actions.ToggleFeedItemDownload
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.AccountDismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.episodes.VideoFeedItemDetailsFragment
import java.util.Date
import testsupport.awaitComplete
import testsupport.connectedPlayer
import app.downloads.EpisodeItem
import app.downloads.PlayerStatus
import app.settings.PreferenceStore
import org.junit.Assert.assertFalse
import services.ForegroundStatusService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.feed3.AdminPlaylistsViewModel
import com.lansano.rap.em.app.core.EmrapApplication

/**
 * The dashboard's home screen (the first commit's DashboardScreenContent and its feed, HomeFeedContent) greets the
 * signed-in user; its featured section opens the featured list, a featured playlist its details, and the
 * continue-listening section's "see all" the history playlist's details. The marketing modal's close remembers it as
 * viewed. A continue-listening card plays its episode; its remove hides it; its download opens its dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    @Test
    fun featuredOpensItsListAndHistoryItsPlaylist() {
        signedInRepository()
        val kind = componentKinds()
        val screen = dashboard(kind)
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            assertTrue(shown.texts.toString(), shown.texts.contains("Sam Reader, MD"))
            assertTrue(shown.texts.toString(), shown.texts.containsAll(listOf("Continue Listening", "Playlist Spotlight")))
            shown.tap("Featured Episodes")
            assertEquals(R.id.featuredEpisodesListFragment, shown.navigatedTo.first)
            shown.tap("Continue Listening")
            assertEquals(R.id.playlistDetailsFragment, shown.navigatedTo.first)
            assertEquals("HISTORY", shown.navigatedTo.second!!.getString("playlist_id"))
        }
    }

    /** A featured playlist's row (the feed's FeaturedPlaylistClick, the first commit's kind 17) opens its details, playing. */
    @Test
    fun aFeaturedPlaylistOpensItsDetails() {
        signedInRepository()
        val kind = componentKinds()
        val screen = dashboard(kind)
        onScreen(screen, {
            screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
            // The featured section's own view model (its screen's), loaded before the screen composes.
            val featured = ViewModelProvider(screen, viewModelFactory {
                initializer { EmrapApplication.component.queryRepositoryFactory.get() as AdminPlaylistsViewModel }
            })[AdminPlaylistsViewModel::class.java]
            featured.valueSubject.awaitFirst { !it.isLoading }
        }) { shown ->
            shown.tap("Airway Week")
            assertEquals(R.id.feedItemDetailsFragment, shown.navigatedTo.first)
            assertEquals("501", shown.navigatedTo.second!!.getString("feed_item_id"))
            assertTrue(shown.navigatedTo.second!!.getBoolean("autoplay"))
        }
    }

    @Test
    fun theMarketingModalsCloseRemembersItAsViewed() {
        val repository = signedInRepository()
        val kind = componentKinds()
        val screen = dashboard(kind)
        val modal = MarketingModal(id = 7, title = "Try the course", buttonTitle = "Open", linkUrl = "https://example.org/course")
        onScreen(screen, {
            screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
            // The view model's sources settle (the player's state comes debounced) before the modal is set.
            val settled = System.currentTimeMillis() + 1_000
            idleUntil { System.currentTimeMillis() > settled }
            screen.viewModel.setValue(screen.viewModel.value.copy(marketingModal = modal))
        }) { _ ->
            idleUntil { ShadowDialog.getLatestDialog() != null }
            val sheet = latestDialogRoot()
            clickText(sheet, "Close")
            assertEquals(null, screen.viewModel.value.marketingModal)
            val views = FirestoreQueries.observeDocument(
                FirestoreQueries.userCollection(repository.firestore).document(repository.authService.requireUserId()), true
            ).awaitFirst { it.exists() }.toObject(MarketingModalViews::class.java)!!
            assertEquals(listOf(7), views.viewedModal)
        }
    }

    @Test
    fun theMarketingHerosButtonOpensItsLinkThroughThePresenter() {
        signedInRepository()
        val kind = componentKinds()
        val screen = dashboard(kind)
        val hero = MarketingHero(
            "#FFFFFF", "#0000FF", "#FFFFFF", "#000000", "#000000", "#000000", "Join now", "A new course",
            "Featured", "", "https://example.org/hero", "Hero title",
        )
        onScreen(screen, {
            screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
            val settled = System.currentTimeMillis() + 1_000
            idleUntil { System.currentTimeMillis() > settled }
            screen.viewModel.setValue(screen.viewModel.value.copy(marketingHero = hero))
        }) { shown ->
            shown.tap("Join now")
            val opened: Intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://example.org/hero", opened.dataString)
            // A link that is no absolute URL (a path of the site's own) opens too.
            screen.handleMarketingClick(hero.copy(linkUrl = "courses/new"), null)
            assertEquals("courses/new", shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity.dataString)
        }
    }

    /**
     * A continue-listening card (an unfinished episode) opens its details with autoplay, which play it; its "Remove from
     * Continue Listening" (the menu's HideFeedItemFromContinueListening, a popup the tests cannot reach) writes it to the
     * account's dismissed items, and the cards leave it out.
     */
    @Test
    fun aContinueListeningCardPlaysItsEpisodeAndItsRemoveHidesIt() {
        val repository = unfinishedEpisode(102L, 10211L)
        val (player, service) = connectedPlayer()
        val kind = componentKinds()
        val screen = dashboard(kind)
        val arguments = onScreen(screen, {
            screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
            idleUntil { screen.viewModel.continueListening.value.any { it.id == "102" } }
        }) { shown ->
            shown.tap("Toxicology Rounds")
            assertEquals(R.id.feedItemDetailsFragment, shown.navigatedTo.first)
            val opened = shown.navigatedTo.second!!
            screen.viewModel.hideFromContinueListening(
                screen.viewModel.continueListening.value.first { it.id == "102" }.fromFeedItem(screen.viewModel.state.user!!)
            )
            idleUntil { screen.viewModel.continueListening.value.none { it.id == "102" } }
            val dismissed = FirestoreQueries.observeDocument(
                FirestoreQueries.userDataCollection(repository.firestore).document(repository.authService.requireUserId()), true
            ).awaitFirst { it.exists() }.toObject(AccountDismissedContinueListeningItems::class.java)!!
            assertEquals(102, dismissed.dismissedFeedItems.first().id)
            opened
        }
        assertEquals("102", arguments.getString("feed_item_id"))
        assertTrue(arguments.getBoolean("autoplay"))

        val details = videoDetailsScreen(bundleOf(*arguments.keySet().map { it to arguments.get(it) }.toTypedArray()))
        onScreen(details, { details.viewModel.valueSubject.awaitFirst { !it.isLoading } }) {
            idleUntil { player.state.mediaId == 10211L }
            assertEquals(10211L, player.state.mediaId)
        }
        service.destroy()
    }

    /**
     * A continue-listening card's download (its menu's entry, through the view model's rowMenu as the menu's click calls
     * it) passes the storage check, downloads the episode and opens its download dialog.
     */
    @Test
    fun aContinueListeningCardsDownloadOpensItsDialog() {
        unfinishedEpisode(101L, 10111L)
        val kind = componentKinds()
        val screen = dashboard(kind)
        onScreen(screen, {
            screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
            idleUntil { screen.viewModel.continueListening.value.any { it.id == "101" } && screen.viewModel.rowMenu.user != null }
        }) { shown ->
            val card = screen.viewModel.continueListening.value.first { it.id == "101" }.fromFeedItem(screen.viewModel.rowMenu.user!!)
            screen.viewModel.rowMenu(ToggleFeedItemDownload(card, null))
            idleUntil { shown.navController.currentDestination?.id == R.id.downloadProgressDialog }
            assertEquals("101", shown.navigatedTo.second?.getString("episode_id"))
        }
    }

    /**
     * The last played episode and media, stored as PlayerEventHandler stores them while an episode plays, come back when
     * the dashboard starts (in the foreground): the player loads that media, paused, in the mini player.
     */
    @Test
    fun theLastPlayedEpisodeComesBackPausedInTheMiniPlayer() {
        signedInRepository()
        val (player, service) = connectedPlayer()
        val kind = componentKinds()
        val preferences = kind(9).get() as PreferenceStore
        preferences.putValue("last_played_media_id", 10211L)
        preferences.putValue("last_played_content_source", EpisodeItem("102"))
        ForegroundStatusService.statusSubject.onNext(true)
        val screen = dashboard(kind)
        try {
            onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) {
                idleUntil { player.state.mediaId == 10211L && player.state.playerVisibility == PlayerStatus.MINI }
                assertEquals(EpisodeItem("102"), player.state.mediaContentSource)
                assertFalse(player.controller()!!.playWhenReady)
            }
        } finally {
            ForegroundStatusService.statusSubject.onNext(false)
            service.destroy()
        }
    }

    /** The signed-in account with [episodeId]'s [mediaId] listened to part way (each test its own: the store outlives a test). */
    private fun unfinishedEpisode(episodeId: Long, mediaId: Long) = signedInRepository().also { repository ->
        val progress = PlayBack(
            accountId = 1001L, currentPoint = 60.0, highPoint = 90.0, duration = 300.0, episodeId = episodeId,
            programType = "em", mediaId = mediaId, lastPlayed = Timestamp(Date())
        )
        repository.observeOnce(FirestoreTask(0, repository, listOf(progress))).awaitComplete()
    }

    /** The dashboard as MainActivity's fragment map builds it, over the component's providers. */
    private fun dashboard(kind: (Int) -> app.di2.ModuleProvider) = DashboardFragment(
        ViewModelProviderFactory(DashboardViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(0), kind(9), episodeMenu(kind))),
        AnalyticsTracker(), kind(1).get() as SessionManager, { _, _ -> }
    )

    private fun episodeMenu(kind: (Int) -> app.di2.ModuleProvider) =
        EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4))
}
