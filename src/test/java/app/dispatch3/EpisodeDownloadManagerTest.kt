package app.dispatch3

import android.app.Application
import android.os.Looper
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.util5.SchedulerHolder
import com.bumptech.glide.Glide
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.download.EmDownloadService
import com.lansano.rap.em.app.logic.download.DownloadsDatabase
import download.DownloadInfo
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalApiServer
import testsupport.awaitFirst
import testsupport.signedInRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpisodeDownloadManagerTest {

    @Test
    fun aChaptersMediaIsDownloadedFromTheServerRecordedAndRemoved() {
        val server = LocalApiServer.start()
        try {
            val repository = signedInRepository()
            val user = repository.observeAll().awaitFirst() as User
            val episode = repository.observeEpisode("101").awaitFirst() as Episode
            val media = episode.getChaptersForUser(user, false).first().media!!

            // The media3 wiring of the first commit's factories: database, downloads cache, HTTP, manager.
            val app = ApplicationProvider.getApplicationContext<Application>()
            val databaseProvider = StandaloneDatabaseProvider(app)
            val cache = SimpleCache(File(app.filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider)
            val downloads = DownloadManager(app, databaseProvider, cache, DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(3))
            val database = Room.databaseBuilder(app, DownloadsDatabase::class.java, "downloads-database.db").build()
            // Robolectric's network is never "validated", so the test drops the network requirement.
            downloads.requirements = Requirements(0)
            val manager = EpisodeDownloadManager(app, downloads, SchedulerHolder(), database.getDownloadDao(), cache, Glide.with(app))
            val controller = Robolectric.buildService(EmDownloadService::class.java)
            controller.get().episodeDownloadManager = manager
            val service = controller.create().get()

            val seen = AtomicReference<List<DownloadInfo>>()
            val subscription = manager.observeAllDownloads().subscribe { seen.set(it) }

            manager.downloadEpisode(episode.id, episode.title, user, media, "")
            service.runUntil { seen.get()?.singleOrNull()?.media?.map { it.state } == listOf(Download.STATE_COMPLETED, Download.STATE_COMPLETED) }
            val done = seen.get().single().media
            assertEquals(listOf(16044L, 16044L), done.map { it.downloadBytes })
            assertEquals(listOf(16044L, 16044L), done.map { downloads.downloadIndex.getDownload("101_${it.id}")!!.bytesDownloaded })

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
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            while (true) onStartCommand(shadowOf(application).nextStartedService ?: break, 0, 1)
            Thread.sleep(10)
        }
    }
}
