package com.lansano.rap.em.app.library

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.core.EmrapApplication
import library.LibraryViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.screenTexts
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
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }
        assertTrue(texts.toString(), texts.contains("Road trip"))
    }
}
