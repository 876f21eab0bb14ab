package com.lansano.rap.em.app.download

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.defaults.DownloadViewModelFactory
import app.defaults.ViewState
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.dispatch3.EpisodeDownloadManager
import app.util4.formatBytes
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import download.DownloadEpisodeInfo
import download.DownloadMediaInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitComplete
import testsupport.awaitFirst
import testsupport.clickText
import testsupport.latestDialogRoot
import testsupport.recordDownloaded
import testsupport.signedInRepository

/**
 * The first commit's download dialog (PostStatsPanel) shows the progress of an episode's recorded download, and its
 * cancel action removes it and closes the dialog; a completed download shows as completed.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadProgressDialogTest {
    @Test
    fun showsTheDownloadsProgressAndCancelsIt() {
        val component = EmrapApplication.component
        val manager = component.emDownloadManagerProvider.get() as EpisodeDownloadManager
        val media = DownloadMediaInfo(9001L, "dialog-ep", "https://example.org/9001.mp3", 2, 0, 0, 512L, 2048L)
        manager.downloadsDao.insertEpisode(DownloadEpisodeInfo("dialog-ep", "Episode", false))
            .andThen(manager.downloadsDao.insertMedia(arrayListOf(media))).subscribeOn(Schedulers.io()).awaitComplete()

        val (fragments, root) = shownDialog("dialog-ep", longArrayOf(9001L)) { it.downloadInfo.isNotEmpty() }
        assertTrue(texts(root).toString(), "512 B of 2 KB" in texts(root))
        clickText(root, "CANCEL DOWNLOAD")

        assertNull(fragments.findFragmentByTag("download"))
        manager.observeMediaByIds(listOf(9001L)).awaitFirst { it.isEmpty() }
    }

    /** An episode's download (the user's edition, completed from the served files) shows as completed, with their size. */
    @Test
    fun aCompletedEpisodeDownloadShowsCompleted() {
        val repository = signedInRepository()
        val media = recordDownloaded(repository.observeEpisode("101").awaitFirst() as Episode, repository.observeAll().awaitFirst() as User)

        val (_, root) = shownDialog("101", longArrayOf()) { it.downloadInfo.isNotEmpty() && it.episode != null }
        // Each served file is 16044 bytes.
        assertTrue(texts(root).toString(), "Downloaded (${(16044L * media.size).formatBytes()})" in texts(root))
    }

    /**
     * The dialog for [episodeId]'s downloads ([mediaIds], or all of them), shown once its state is [loaded]: the state is
     * known before the dialog composes (after an earlier Compose test in this JVM, Compose no longer recomposes here).
     * Read from the dialog's window (the first commit's body is a Compose AlertDialog): the compose test rule stalls once
     * an earlier test in this JVM has composed.
     */
    private fun shownDialog(episodeId: String, mediaIds: LongArray, loaded: (ViewState) -> Boolean): Pair<FragmentManager, ViewRootForTest> {
        val component = EmrapApplication.component
        val dialog = DownloadProgressDialog(ViewModelProviderFactory(DownloadViewModelFactory(ModuleProvider(component, 4),
            ModuleProvider(component, 5), component.emDownloadManagerProvider, ModuleProvider(component, 12))))
        dialog.arguments = android.os.Bundle().apply {
            putString("episode_id", episodeId)
            putLongArray("media_ids", mediaIds)
            putString("feed_item_type", "episode")
        }
        val fragments = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        fragments.commitNow { add(dialog, "download"); setMaxLifecycle(dialog, Lifecycle.State.CREATED) }
        dialog.viewModel.valueSubject.awaitFirst(loaded)
        fragments.commitNow { setMaxLifecycle(dialog, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()
        return fragments to latestDialogRoot()
    }

    private fun texts(root: ViewRootForTest) = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
}
