package com.lansano.rap.em.app.dashboard.featuredepisodes

import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.screenTexts
import testsupport.signedInRepository

/** The featured list shows the sample's featured curated playlist with its chapters. */
@RunWith(RobolectricTestRunner::class)
class FeaturedEpisodesListFragmentTest {
    @Test
    fun showsTheAdminPlaylists() {
        signedInRepository()
        val screen = FeaturedEpisodesListFragment(ViewModelProviderFactory(EmrapApplication.component.queryRepositoryFactory), AnalyticsTracker())
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Airway Week", "Difficult airway")))
    }
}
