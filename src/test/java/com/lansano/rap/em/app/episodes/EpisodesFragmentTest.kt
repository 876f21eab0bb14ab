package com.lansano.rap.em.app.episodes

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episodes.EpisodeActionsProvider
import app.episodes2.HomeViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The episodes screen shows the em program's episodes to the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class EpisodesFragmentTest {
    @Test
    fun showsTheProgramsEpisodes() {
        signedInRepository()
        val kind = componentKinds()
        val actions = EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4))
        val screen = EpisodesFragment(
            ViewModelProviderFactory(
                HomeViewModelFactory(actions, kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Airway Essentials", "Toxicology Rounds")))
    }
}
