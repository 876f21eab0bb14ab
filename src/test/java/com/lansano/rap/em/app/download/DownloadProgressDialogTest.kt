package com.lansano.rap.em.app.download

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.defaults.DownloadViewModelFactory
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.dispatch3.EpisodeDownloadManager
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

/**
 * The first commit's download dialog (PostStatsPanel) shows the progress of an episode's recorded download, and its
 * cancel action removes it and closes the dialog.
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

        val dialog = DownloadProgressDialog(ViewModelProviderFactory(DownloadViewModelFactory(ModuleProvider(component, 4),
            ModuleProvider(component, 5), component.emDownloadManagerProvider, ModuleProvider(component, 12))))
        dialog.arguments = android.os.Bundle().apply {
            putString("episode_id", "dialog-ep")
            putLongArray("media_ids", longArrayOf(9001L))
            putString("feed_item_type", "episode")
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        // The progress is known before the dialog composes: after an earlier Compose test in this JVM, Compose
        // no longer recomposes here, so the first composition must show it.
        fragments.commitNow { add(dialog, "download"); setMaxLifecycle(dialog, Lifecycle.State.CREATED) }
        dialog.viewModel.valueSubject.awaitFirst { it.downloadInfo.isNotEmpty() }
        fragments.commitNow { setMaxLifecycle(dialog, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()

        // Read from the dialog's window (the first commit's body is a Compose AlertDialog): the compose test rule
        // stalls once an earlier test in this JVM has composed.
        val root = latestDialogRoot()
        val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), "512 B of 2 KB" in texts)
        clickText(root, "CANCEL DOWNLOAD")

        assertNull(fragments.findFragmentByTag("download"))
        manager.observeMediaByIds(listOf(9001L)).awaitFirst { it.isEmpty() }
    }
}
