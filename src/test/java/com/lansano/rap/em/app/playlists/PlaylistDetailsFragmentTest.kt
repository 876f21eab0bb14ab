package com.lansano.rap.em.app.playlists

import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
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

/** The playlist details screen shows the signed-in user's playlist with its chapters. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailsFragmentTest {
    @Test
    fun showsThePlaylistAndItsChapters() {
        // The player the presenter follows binds to the player service; here the bind finds no service.
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        signedInRepository()
        // The sample playlist's document is "1001-Road trip": the user id and the key its screen is opened with.
        val screen = PlaylistDetailsFragment(ViewModelProviderFactory(EmrapApplication.component.screenFactory), AnalyticsTracker())
            .apply { arguments = bundleOf("playlist_id" to "Road trip") }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The playlist loads before the screen composes (Compose does not recompose after an earlier Compose test here).
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        screen.viewModel.valueSubject.awaitFirst { it.playlist?.title == "Road trip" }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Road trip", "Salicylate poisoning")))
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
