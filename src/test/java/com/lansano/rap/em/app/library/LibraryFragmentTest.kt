/*
 * Builds the library screen by hand over providers from the app's component and waits until its
 * view model has finished loading. It then checks that the default playlists and the sample user's
 * playlist are listed. Last, it checks that tapping the user's playlist navigates to the details
 * destination, passing the title as the playlist_id argument.
 */
package com.lansano.rap.em.app.library

import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.R
import library.LibraryViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.onScreen
import testsupport.signedInRepository

/** The library lists the default playlists and the user's own; a tap on a playlist opens its details. */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentTest {
    @Test
    fun aPlaylistOpensItsDetails() {
        signedInRepository()
        val kind = componentKinds()
        val screen = LibraryFragment(
            ViewModelProviderFactory(LibraryViewModelFactory(kind(5), kind(10), kind(14), kind(3), kind(12), kind(0))),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        // The second lambda blocks until a state with isLoading false has been emitted, so the
        // text check never runs against a list that is still being fetched.
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
            assertTrue(shown.texts.toString(), shown.texts.containsAll(listOf("Favorites", "Downloads", "History", "Road trip")))
            shown.tap("Road trip")
            val (destination, arguments) = shown.navigatedTo
            assertEquals(R.id.playlistDetailsFragment, destination)
            // The argument carries the tapped title itself, not a document id such as the
            // 1001-Road trip used in the Firestore tests.
            assertEquals("Road trip", arguments!!.getString("playlist_id"))
        }
    }
}
