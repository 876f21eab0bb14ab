package com.lansano.rap.em.app.dashboard

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.home.DashboardViewModelFactory
import com.lansano.rap.em.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.onScreen
import testsupport.signedInRepository

/**
 * The dashboard's home screen greets the signed-in user; its featured section opens the featured list and its
 * history opens the history playlist's details.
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
}
