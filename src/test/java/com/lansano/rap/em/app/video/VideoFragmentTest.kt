package com.lansano.rap.em.app.video

import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.media.events.VideoViewModelFactory
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.player.PlayerService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.signedInRepository

/** The video screen shows the hd program's episodes. */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    @Test
    fun showsTheVideoEpisodes() {
        signedInRepository()
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val screen = VideoFragment(
            ViewModelProviderFactory(
                VideoViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(4), kind(14), kind(0), kind(9))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), texts.contains("Chest tube placement"))
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
