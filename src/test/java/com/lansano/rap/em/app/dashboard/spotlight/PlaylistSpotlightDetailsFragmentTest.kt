package com.lansano.rap.em.app.dashboard.spotlight

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.signedInRepository

/** The spotlight shows the sample's featured curated playlist with its chapters. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSpotlightDetailsFragmentTest {
    @Test
    fun showsTheAdminPlaylists() {
        signedInRepository()
        val screen = PlaylistSpotlightDetailsFragment(ViewModelProviderFactory(EmrapApplication.component.queryRepositoryFactory), AnalyticsTracker())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The playlists load before the screen composes (Compose does not recompose after an earlier Compose test here).
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Airway Week", "Difficult airway")))
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
