package com.lansano.rap.em.app.video

import android.content.ComponentName
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.media.events.FeedPresenterFactory
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.player.PlayerService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.screenTexts
import testsupport.signedInRepository

/** The video list shows its hd playlist's title and videos. */
@RunWith(RobolectricTestRunner::class)
class VideoListFragmentTest {
    @Test
    fun showsTheListsItems() {
        signedInRepository()
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val screen = VideoListFragment(
            ViewModelProviderFactory(
                FeedPresenterFactory(kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))
            ),
            AnalyticsTracker()
        ).apply { arguments = bundleOf("playlist_id" to 601L, "chapter_id" to null) }
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Daily Dose", "Chest tube placement")))
    }
}
