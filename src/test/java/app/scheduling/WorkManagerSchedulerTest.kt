package app.scheduling

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Looper
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Requirements
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.dispatch3.EpisodeDownloadManager
import app.util5.SchedulerHolder
import com.bumptech.glide.Glide
import com.lansano.rap.em.app.download.EmDownloadService
import com.lansano.rap.em.app.logic.download.DownloadsDatabase
import java.io.File
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkManagerSchedulerTest {

    /** media3 keeps one helper per service class for the process: other tests' services must not share it. */
    @Before
    @After
    fun dropDownloadServiceHelpers() = DownloadService.clearDownloadManagerHelpers()

    @Test
    fun aDownloadWaitingForAnUnmeteredNetworkSchedulesTheServicesRestart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val databaseProvider = StandaloneDatabaseProvider(app)
        val cache = SimpleCache(File(app.filesDir, "downloads"), NoOpCacheEvictor(), databaseProvider)
        val downloads = DownloadManager(app, databaseProvider, cache, DefaultHttpDataSource.Factory(), Executors.newFixedThreadPool(3))
        // Robolectric's network is never "validated", so this requirement is never met.
        downloads.requirements = Requirements(Requirements.NETWORK_UNMETERED)
        val database = Room.databaseBuilder(app, DownloadsDatabase::class.java, "downloads-database.db").build()
        val controller = Robolectric.buildService(EmDownloadService::class.java)
        controller.get().episodeDownloadManager =
            EpisodeDownloadManager(app, downloads, SchedulerHolder(), database.getDownloadDao(), cache, Glide.with(app))
        // media3 uses a scheduler below API 31 only (minSdk is 24); Robolectric runs API 35.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        val service = try { controller.create().get() } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }

        // The app adds a download through the service; it cannot run, so the service goes idle and schedules.
        DownloadService.sendAddDownload(app, EmDownloadService::class.java, DownloadRequest.Builder("101_1", Uri.parse("http://127.0.0.1:9/1.mp3")).build(), false)
        val workManager = WorkManager.getInstance(app)
        val end = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfosForUniqueWork(WorkManagerScheduler.DEFAULT_WORK_NAME).get().isEmpty()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            while (true) service.onStartCommand(shadowOf(app).nextStartedService ?: break, 0, 1)
            Thread.sleep(10)
        }
        val work = workManager.getWorkInfosForUniqueWork(WorkManagerScheduler.DEFAULT_WORK_NAME).get().single()
        assertEquals(NetworkType.UNMETERED, work.constraints.requiredNetworkType)

        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(work.id).get()!!.state)
        val restart = shadowOf(app).nextStartedService
        assertEquals("androidx.media3.exoplayer.downloadService.action.RESTART", restart.action)
        assertEquals(EmDownloadService::class.java.name, app.packageManager.resolveService(restart, 0)!!.serviceInfo.name)
    }
}
