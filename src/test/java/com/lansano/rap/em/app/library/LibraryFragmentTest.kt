package com.lansano.rap.em.app.library

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.core.EmrapApplication
import library.LibraryViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.signedInRepository

/** The library screen shows the signed-in user's own playlist. */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {
    @Test
    fun showsTheUsersPlaylists() {
        signedInRepository()
        val component = EmrapApplication.component
        val kind = { k: Int -> ModuleProvider(component, k) }
        val screen = LibraryFragment(
            ViewModelProviderFactory(LibraryViewModelFactory(kind(5), kind(10), kind(14), kind(3), kind(12), kind(0))),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The library loads before the screen composes (Compose does not recompose after an earlier Compose test here).
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()

        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), texts.contains("Road trip"))
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
