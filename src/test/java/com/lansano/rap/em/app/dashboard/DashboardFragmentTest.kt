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
import testsupport.onScreen
import testsupport.signedInRepository

/**
 * The dashboard's home screen greets the signed-in user; its featured section opens the featured list and its
 * history opens the history playlist's details. The marketing modal's close remembers it as viewed.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    @Test
    fun featuredOpensItsListAndHistoryItsPlaylist() {
        signedInRepository()
        val kind = componentKinds()
        val screen = DashboardFragment(
            ViewModelProviderFactory(DashboardViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(0), kind(9))),
            AnalyticsTracker(), kind(1).get() as SessionManager, { _, _ -> }
        )
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            assertTrue(shown.texts.toString(), shown.texts.contains("Sam Reader, MD"))
            shown.tap("Featured Episodes")
            assertEquals(R.id.featuredEpisodesListFragment, shown.navigatedTo.first)
            shown.tap("History")
            assertEquals(R.id.playlistDetailsFragment, shown.navigatedTo.first)
            assertEquals("HISTORY", shown.navigatedTo.second!!.getString("playlist_id"))
        }
    }

    @Test
    fun theMarketingModalsCloseRemembersItAsViewed() {
        val repository = signedInRepository()
        val kind = componentKinds()
        val screen = DashboardFragment(
            ViewModelProviderFactory(DashboardViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(0), kind(9))),
            AnalyticsTracker(), kind(1).get() as SessionManager, { _, _ -> }
        )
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
        val screen = DashboardFragment(
            ViewModelProviderFactory(DashboardViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(0), kind(9))),
            AnalyticsTracker(), kind(1).get() as SessionManager, { _, _ -> }
        )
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
        }
    }
}
