package com.lansano.rap.em.app.playlists

import android.content.ComponentName
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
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
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { it.playlist?.title == "Road trip" } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Road trip", "Salicylate poisoning")))
    }
}
