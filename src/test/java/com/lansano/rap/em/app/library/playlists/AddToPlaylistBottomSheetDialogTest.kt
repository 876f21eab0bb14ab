/*
 * Drives the add-to-playlist sheet through its Compose semantics tree against a signed-in
 * repository, then watches Firestore for the playlist document the action writes. onSheet builds
 * the sheet with hand-wired factories and holds it at CREATED until its view model has loaded. It
 * then resumes the sheet and hands each test a tap function that clicks a node by its exact text.
 * The observed document ids join 1001 and the playlist title with a hyphen.
 */
package com.lansano.rap.em.app.library.playlists

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.content2.ContentRepository
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.download.DownloadCombiner_Factory
import app.download.FirestoreDocumentMapper
import app.download.FirestoreModelMapper
import app.firestore.FirestoreQueries
import app.playback.ServiceFactory
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.core.EmrapApplication
import dagger.internal.Provider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.LatestDialog
import testsupport.awaitFirst
import testsupport.signedInRepository

/**
 * Tapping one of the user's playlists in the sheet adds the episode's chapters to that playlist's document; the
 * header's create dialog makes a new playlist of the name typed.
 */
@RunWith(RobolectricTestRunner::class)
class AddToPlaylistBottomSheetDialogTest {
    /** The sheet for episode 101, shown with its playlists loaded; [act] taps the element showing a text. */
    private fun onSheet(repository: ContentRepository, act: ((String) -> Unit) -> Unit) {
        // kind(k) wraps the application component's provider number k, so every dependency below
        // comes from the running app's component except the two Firestore mappers.
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        // The two mapper providers are built over this test's repository, so the sheet's writes
        // land in the same Firestore that the test observes afterwards.
        val sheet = AddToPlaylistBottomSheetDialog(
            ViewModelProviderFactory(
                ServiceFactory(
                    DownloadCombiner_Factory(kind(5), kind(14), kind(3), 0), kind(10), kind(4),
                    Provider<Any> { FirestoreDocumentMapper(repository) }, Provider<Any> { FirestoreModelMapper(repository) },
                    kind(14), kind(12), 1
                )
            ),
            AnalyticsTracker()
        ).apply { arguments = bundleOf("episode_id" to "101", "chapter_id" to null, "feed_item_type" to "episode") }
        // The sheet is added to a container rather than shown as a dialog, so it is embedded in
        // the activity's content view, and requireView returns its ComposeView.
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        // Capping the lifecycle at CREATED stops the sheet before its view is built, so the wait
        // below deals only with the view model.
        fragments.commitNow { add(android.R.id.content, sheet); setMaxLifecycle(sheet, Lifecycle.State.CREATED) }
        // Blocks until the view model emits a state that is not loading, so the first composition
        // already holds the user's playlists.
        sheet.viewModel.valueSubject.awaitFirst { !it.isLoading }
        // Resuming builds the Compose view; idling the main looper afterwards lets it compose and
        // lay out before any node is searched.
        fragments.commitNow { setMaxLifecycle(sheet, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()
        // The ComposeView's first child is the Compose host, and casting it to ViewRootForTest
        // exposes the semantics owner.
        val root = (sheet.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        // With merging on, a button's text sits on its clickable node. The first node that has
        // both an OnClick action and a text exactly equal to the argument is clicked; first throws
        // if no such node exists.
        act { text ->
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config }
                .first { config -> config.getOrNull(SemanticsActions.OnClick) != null && config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
                .get(SemanticsActions.OnClick).action!!()
            // Idling after every tap lets the click's effects, such as the create dialog opening,
            // run before the next step.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun tappingAPlaylistAddsTheEpisode() {
        val repository = signedInRepository()
        onSheet(repository) { tap -> tap("Road trip") }
        // awaitFirst blocks until the decoded playlist has a chapter with id 1011, so the write
        // triggered by the tap may arrive asynchronously.
        val document = FirestoreQueries.playlistCollection(repository.firestore).document("1001-Road trip")
        FirestoreQueries.observeDocument(document, true)
            .awaitFirst { snapshot -> FirestoreQueries.toObject(snapshot, Playlist::class.java)!!.chapters.any { it.id == 1011L } }
    }

    @Test
    fun theCreateDialogMakesAPlaylist() {
        val repository = signedInRepository()
        onSheet(repository) { tap ->
            tap("New playlist")
            // LatestDialog works on the most recently shown dialog, which here is the create
            // dialog opened by the tap just above.
            LatestDialog.type("On call")
            LatestDialog.tap("Create")
        }
        // The new document's id is built like the existing one, 1001 and the typed title. toObject
        // may give null until the document exists, hence the safe call in the predicate.
        val document = FirestoreQueries.playlistCollection(repository.firestore).document("1001-On call")
        FirestoreQueries.observeDocument(document, true)
            .awaitFirst { snapshot -> FirestoreQueries.toObject(snapshot, Playlist::class.java)?.title == "On call" }
    }
}
