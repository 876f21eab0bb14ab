package com.lansano.rap.em.app.dashboard

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.home.DashboardViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The dashboard shows the signed-in user's name and playlists. */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    @Test
    fun showsTheUsersNameAndPlaylists() {
        signedInRepository()
        val kind = componentKinds()
        val screen = DashboardFragment(
            ViewModelProviderFactory(DashboardViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(0), kind(9))),
            AnalyticsTracker(), kind(1).get() as SessionManager, { _, _ -> }
        )
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Sam Reader, MD", "Road trip")))
    }
}
