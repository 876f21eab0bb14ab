package com.lansano.rap.em.app.video

import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.media.events.FeedPresenterFactory
import app.episodes.EpisodeActionsProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The video list shows its hd playlist's title and videos. */
@RunWith(RobolectricTestRunner::class)
class VideoListFragmentTest {
    @Test
    fun showsTheListsItems() {
        signedInRepository()
        val kind = componentKinds()
        val screen = VideoListFragment(
            ViewModelProviderFactory(
                FeedPresenterFactory(EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4)), kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker()
        ).apply { arguments = bundleOf("playlist_id" to 601L, "chapter_id" to null) }
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Dose", "Chest tube placement")))
    }
}
