package app.scheduling

import android.net.Uri
import android.os.Build
import android.os.Looper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.download.EmDownloadService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WorkManagerSchedulerTest {

    /** media3 keeps one helper per service class for the process: other tests' services must not share it. */
    @Before
    @After
    fun dropDownloadServiceHelpers() = DownloadService.clearDownloadManagerHelpers()

    @Test
    fun aDownloadWaitingForAnUnmeteredNetworkSchedulesTheServicesRestart() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // With downloads over mobile data off, the component's manager requires an unmetered network;
        // Robolectric's network is never "validated", so this requirement is never met.
        app.preferenceStore.networkDownloadEnabled = false
        val controller = Robolectric.buildService(EmDownloadService::class.java)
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
