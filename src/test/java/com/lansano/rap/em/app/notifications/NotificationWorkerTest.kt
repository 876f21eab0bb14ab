package com.lansano.rap.em.app.notifications

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.DelegatingWorkerFactory
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.analytics.AnalyticsClient
import app.events.BaseEvent
import app.profile.model.ProfileField
import app.ui4.MediaUiHelpers
import app.util5.SchedulerHolder
import com.bumptech.glide.Glide
import com.lansano.rap.em.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.signedInRepository
import workers.ModuleHandler
import java.util.concurrent.TimeUnit

/** A push message's work, run by WorkManager through the app's worker factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** Runs the work that MessagingService queues for a daily-dose message on [channelId]. */
    private fun runMessageWork(channelId: String): WorkInfo.State {
        val repository = signedInRepository()
        val noAnalytics = object : AnalyticsClient {
            override fun trackEvent(event: BaseEvent) {}
            override fun trackEvents(vararg properties: ProfileField) {}
        }
        val factory = DelegatingWorkerFactory()
        factory.addFactory(ModuleHandler(repository, repository.crashlyticsService, SchedulerHolder(), Glide.with(context), notificationManager, noAnalytics))
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setWorkerFactory(factory).build())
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
        MediaUiHelpers.createNotificationChannel(
            context, "daily_dose_channel",
            R.string.daily_doze_notification_channel_name, R.string.daily_doze_notification_channel_description
        )
        assertEquals(WorkInfo.State.SUCCEEDED, runMessageWork("daily_dose_channel"))

        val posted = shadowOf(notificationManager).allNotifications.single()
        assertEquals("daily_dose_channel", posted.channelId)
        assertEquals("Your daily dose", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Chest tube placement, step by step", posted.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun aMessageForAChannelThatWasNeverCreatedFailsAndPostsNothing() {
        assertEquals(WorkInfo.State.FAILED, runMessageWork("daily_dose_channel"))
        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
    }
}
