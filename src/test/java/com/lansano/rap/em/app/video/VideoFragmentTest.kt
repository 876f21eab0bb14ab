package com.lansano.rap.em.app.video

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.media.events.VideoViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.screenTexts
import testsupport.signedInRepository

/** The video screen shows the hd program's episodes. */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    @Test
    fun showsTheVideoEpisodes() {
        signedInRepository()
        val kind = componentKinds()
        val screen = VideoFragment(
            ViewModelProviderFactory(
                VideoViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(4), kind(14), kind(0), kind(9))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.contains("Chest tube placement"))
    }
}
