package com.lansano.rap.em.app.playlists

import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.firestore.FirestoreQueries
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LatestDialog
import testsupport.awaitComplete
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.onScreen
import testsupport.screenTexts
import testsupport.signedInRepository

/** The playlist details: a chapter removed leaves the playlist's document; the history opens under its own title. */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailsFragmentTest {
    private fun screen(key: String) =
        PlaylistDetailsFragment(ViewModelProviderFactory(EmrapApplication.component.screenFactory), AnalyticsTracker())
            .apply { arguments = bundleOf("playlist_id" to key) }

    @Test
    fun aChapterRemovedLeavesThePlaylist() {
        componentKinds()
        val repository = signedInRepository()
        // A playlist of the user's own with the sample playlist's chapters (the sample data is shared by every test).
        repository.observeRoot().awaitFirst()
        val playlists = FirestoreQueries.playlistCollection(repository.firestore)
        val sample = FirestoreQueries.observeDocument(playlists.document("1001-Road trip"), true)
            .map { FirestoreQueries.toObject(it, Playlist::class.java)!! }.awaitFirst()
        repository.observePlaylist(sample.copy(id = "1001-Ward round", title = "Ward round")).awaitComplete()
        val removed = sample.chapters.first()
        // The library opens a playlist of the user's by its title.
        val screen = screen("Ward round")
        onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { it.playlist?.title == "Ward round" && !it.isLoading } }) { shown ->
            shown.tap("Remove")
            LatestDialog.tap("Remove")
        }
        FirestoreQueries.observeDocument(playlists.document("1001-Ward round"), true)
            .awaitFirst { snapshot -> FirestoreQueries.toObject(snapshot, Playlist::class.java)!!.chapters.none { it.id == removed.id } }
    }

    @Test
    fun historyOpensUnderItsTitle() {
        componentKinds()
        val repository = signedInRepository()
        repository.savePlayBack(
            PlayBack(1001L, 30.0, 30.0, 600.0, episodeId = 102L, programType = "em", mediaId = 10211L, lastPlayed = Timestamp.now())
        ).awaitComplete()
        // The dashboard opens the history by its PlaylistType name; the header's title and menu follow the type.
        val screen = screen("HISTORY")
        val texts = screenTexts(screen) { screen.viewModel.valueSubject.awaitFirst { !it.isLoading && it.playlist?.chapters.orEmpty().isNotEmpty() } }
        assertTrue(texts.toString(), texts.containsAll(listOf("History", "Salicylate poisoning")))
    }
}
