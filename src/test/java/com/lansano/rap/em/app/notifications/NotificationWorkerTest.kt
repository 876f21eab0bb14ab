package com.lansano.rap.em.app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRepository
import java.util.concurrent.TimeUnit

/** A push message's work, run by WorkManager through the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
class NotificationWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<EmrapApplication>()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** Runs the work that MessagingService queues for a daily-dose message on [channelId]. */
    private fun runMessageWork(channelId: String): WorkInfo.State {
        signedInRepository()
        // The app's own WorkManager configuration, with its worker factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, context.workManagerConfiguration)
        val request = OneTimeWorkRequestBuilder<NotificationWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf(
                "channelId" to channelId, "title" to "Your daily dose", "body" to "Chest tube placement, step by step",
                "imageUrl" to null, "episode" to "201", "playlists" to "201", "chapter" to "2011", "episodeType" to "hd",
                "adminPlaylist" to null,
            ))
            .build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request).result.get()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(request.id)
        val end = System.currentTimeMillis() + 10_000
        while (!workManager.getWorkInfoById(request.id).get()!!.state.isFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return workManager.getWorkInfoById(request.id).get()!!.state
    }

    @Test
    fun aDailyDoseMessageIsPostedWithItsTitleAndBodyOnItsChannel() {
        // The app creates the channel at start.
        assertEquals(WorkInfo.State.SUCCEEDED, runMessageWork("daily_dose_channel"))

        val posted = shadowOf(notificationManager).allNotifications.single()
        assertEquals("daily_dose_channel", posted.channelId)
        assertEquals("Your daily dose", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Chest tube placement, step by step", posted.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aMessageForAChannelThatWasNeverCreatedFailsAndPostsNothing() {
        assertEquals(WorkInfo.State.FAILED, runMessageWork("weekly_digest_channel"))
        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
    }
}
