package com.lansano.rap.em.app.playlists

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.dispatch3.EpisodeDownloadManager
import app.firestore.FirestoreQueries
import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.LatestDialog
import testsupport.ShownScreen
import testsupport.awaitComplete
import testsupport.awaitFirst
import testsupport.clickText
import testsupport.componentKinds
import testsupport.latestPopupRoot
import testsupport.onScreen
import testsupport.recordDownloaded
import testsupport.screenTexts
import testsupport.signedInRepository
import testsupport.withPopups

/**
 * The playlist details: a chapter removed leaves the playlist's document; the menu renames and deletes a playlist; the
 * history opens under its own title.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistDetailsFragmentTest {
    private fun screen(key: String) =
        PlaylistDetailsFragment(ViewModelProviderFactory(EmrapApplication.component.screenFactory), AnalyticsTracker())
            .apply { arguments = bundleOf("playlist_id" to key) }

    /**
     * A playlist of the user's own titled [title] with the sample playlist's chapters. The sample data is shared by every
     * test: each test's titles are its own.
     */
    private fun userPlaylist(title: String): Pair<CollectionReference, Playlist> {
        componentKinds()
        val repository = signedInRepository()
        repository.observeRoot().awaitFirst()
        val playlists = FirestoreQueries.playlistCollection(repository.firestore)
        val sample = FirestoreQueries.observeDocument(playlists.document("1001-Road trip"), true)
            .map { FirestoreQueries.toObject(it, Playlist::class.java)!! }.awaitFirst()
        repository.observePlaylist(sample.copy(id = "1001-$title", title = title)).awaitComplete()
        return playlists to sample
    }

    /** The header's menu button, the top bar's one control with neither text nor description, then its [entry]. */
    private fun ShownScreen.menu(entry: String) {
        (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
            .minBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
        clickText(latestPopupRoot(), entry)
    }

    @Test
    fun aChapterRemovedLeavesThePlaylist() {
        val (playlists, sample) = userPlaylist("Ward round")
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

    /** The header menu of a playlist of the user's own renames it, then deletes it. */
    @Test
    fun theMenuRenamesThenDeletesThePlaylist() {
        val (playlists, _) = userPlaylist("Journal club")
        val document = playlists.document("1001-Journal club")
        val screen = screen("Journal club")
        withPopups {
            onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { it.playlist?.title == "Journal club" && !it.isLoading } }) { shown ->
                shown.menu("Rename playlist")
                LatestDialog.type("Grand rounds")
                LatestDialog.tap("Save")
                FirestoreQueries.observeDocument(document, true).awaitFirst { FirestoreQueries.toObject(it, Playlist::class.java)?.title == "Grand rounds" }
                shown.menu("Delete playlist")
                FirestoreQueries.observeDocument(document, true).awaitFirst { !it.exists() }
            }
        }
    }

    /** The downloads' menu entry "Delete all downloads", confirmed, removes every downloaded media. */
    @Test
    fun theDownloadsMenuDeletesEveryDownload() {
        componentKinds()
        val repository = signedInRepository()
        recordDownloaded(repository.observeEpisode("101").awaitFirst() as Episode, repository.observeAll().awaitFirst() as User)
        val downloads = EmrapApplication.component.emDownloadManagerProvider.get() as EpisodeDownloadManager
        downloads.observeAllDownloads().awaitFirst { it.isNotEmpty() }
        val screen = screen("DOWNLOADS")
        withPopups {
            onScreen(screen, { screen.viewModel.valueSubject.awaitFirst { !it.isLoading } }) { shown ->
                shown.menu("Delete all downloads")
                LatestDialog.tap("Clear")
            }
        }
        downloads.observeAllDownloads().awaitFirst { all -> all.flatMap { it.media }.isEmpty() }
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
