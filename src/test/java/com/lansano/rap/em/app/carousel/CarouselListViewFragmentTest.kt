package com.lansano.rap.em.app.carousel

import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episode.EpisodeViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The carousel list shows its episode playlist's title and items. */
@RunWith(RobolectricTestRunner::class)
class CarouselListViewFragmentTest {
    @Test
    fun showsTheCarouselsItems() {
        signedInRepository()
        val kind = componentKinds()
        val screen = CarouselListViewFragment(
            ViewModelProviderFactory(
                EpisodeViewModelFactory(kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker()
        ).apply { arguments = bundleOf("playlist_id" to 601L, "program_type" to "hd") }
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Dose", "Chest tube placement")))
    }
}
