/*
 * Downloads the first chapter's media of episode 101 from a local API server through the app's
 * EpisodeDownloadManager. The test drives EmDownloadService by hand with runUntil, which pumps the
 * main looper and delivers started-service intents. It then checks the finished downloads in both
 * the manager's list and the media3 download index, removes them, and waits until both are empty.
 * The server is stopped in finally, so it stops even when an assertion fails.
 */
package app.dispatch3

import android.os.Looper
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadInfo
import java.util.concurrent.atomic.AtomicReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalApiServer
import testsupport.awaitFirst
import testsupport.signedInRepository

@RunWith(RobolectricTestRunner::class)
class EpisodeDownloadManagerTest {

    /** media3 keeps one helper per service class for the process: the next test's service must not share it. */
    @After
    fun dropDownloadServiceHelpers() = DownloadService.clearDownloadManagerHelpers()

    @Test
    fun aChaptersMediaIsDownloadedFromTheServerRecordedAndRemoved() {
        val server = LocalApiServer.start()
        try {
            val repository = signedInRepository()
            val user = repository.observeAll().awaitFirst() as User
            val episode = repository.observeEpisode("101").awaitFirst() as Episode
            val media = episode.getChaptersForUser(user, false).first().media!!

            // The component's manager, as the download service takes it.
            val manager = EmrapApplication.component.emDownloadManagerProvider.get() as EpisodeDownloadManager
            val downloads = manager.downloadManager
            // Robolectric's network is never "validated", so the test drops the network requirement.
            downloads.requirements = Requirements(0)
            val service = Robolectric.buildService(EmDownloadService::class.java).create().get()

            val seen = AtomicReference<List<DownloadInfo>>()
            // Keeps only the most recent list the manager emitted.
            val subscription = manager.observeAllDownloads().subscribe { seen.set(it) }

            manager.downloadEpisode(episode.id, episode.title, user, media, "")
            // Waits until there is exactly one download and both of its media are in
            // STATE_COMPLETED.
            service.runUntil { seen.get()?.singleOrNull()?.media?.map { it.state } == listOf(Download.STATE_COMPLETED, Download.STATE_COMPLETED) }
            val done = seen.get().single().media
            // Both media report the same byte count, in the manager's list and in the index alike.
            assertEquals(listOf(16044L, 16044L), done.map { it.downloadBytes })
            // Index entries are keyed by the episode id and the media id joined by an underscore,
            // for example "101_" plus the media id.
            assertEquals(listOf(16044L, 16044L), done.map { downloads.downloadIndex.getDownload("101_${it.id}")!!.bytesDownloaded })

            // Passing the finished list to replaceDownloads removes those downloads, as the wait
            // below confirms.
            manager.replaceDownloads(ArrayList(done))
            service.runUntil {
                seen.get().single().media.isEmpty() && done.all { downloads.downloadIndex.getDownload("101_${it.id}") == null }
            }
            subscription.dispose()
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper and hands the service the intents the app started it with, until [done]. */
    private fun EmDownloadService.runUntil(done: () -> Boolean) {
        // The deadline is ten seconds; check throws IllegalStateException with "timed out" once it
        // passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // Delivers each queued started-service intent to onStartCommand with flags 0 and start
            // id 1; the elvis break ends the loop when no intent is left.
            while (true) onStartCommand(shadowOf(application).nextStartedService ?: break, 0, 1)
            // The short sleep gives the download threads time to progress between checks.
            Thread.sleep(10)
        }
    }
}
