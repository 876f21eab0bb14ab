package com.lansano.rap.em.app.playlists

import android.content.ComponentName
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.PlayBack
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.player.PlayerService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitComplete
import testsupport.awaitFirst
import testsupport.screenTexts
import testsupport.signedInRepository

/** The playlist details screen shows the signed-in user's playlist with its chapters, and the history the chapters played. */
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

    @Test
    fun historyShowsTheChaptersPlayed() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        val repository = signedInRepository()
        // Two chapters played, their progress saved as the player saves it.
        for ((episode, media) in listOf(101L to 10111L, 102L to 10211L)) {
            repository.savePlayBack(
                PlayBack(1001L, 30.0, 30.0, 600.0, episodeId = episode, programType = "em", mediaId = media, lastPlayed = Timestamp.now())
            ).awaitComplete()
        }
        // The dashboard opens the history by its PlaylistType name.
        val screen = PlaylistDetailsFragment(ViewModelProviderFactory(EmrapApplication.component.screenFactory), AnalyticsTracker())
            .apply { arguments = bundleOf("playlist_id" to "HISTORY") }
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { it.playlist?.chapters?.size == 2 } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Salicylate poisoning", "Difficult airway")))
    }
}
