package com.lansano.rap.em.app.episodes

import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.episodes.EpisodeActionsProvider
import app.episodes.ServiceBindingFactory
import app.episodes2.ScreenStateProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The feed item details screen shows the episode named in its arguments, with its chapters. */
@RunWith(RobolectricTestRunner::class)
class FeedItemDetailsFragmentTest {
    @Test
    fun showsTheFeedItemOfItsArguments() {
        signedInRepository()
        val kind = componentKinds()
        val actions = EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4))
        val chapters = ServiceBindingFactory(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4), 0)
        val screen = VideoFeedItemDetailsFragment(
            ViewModelProviderFactory(
                ScreenStateProvider(kind(12), kind(5), kind(10), kind(4), kind(7), kind(3), actions, chapters, kind(0), kind(14), kind(9))
            ),
            AnalyticsTracker()
        )
        screen.arguments = bundleOf("feed_item_id" to "101")
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Airway Essentials", "Difficult airway", "Sepsis update")))
    }
}
