/*
 * Feeds FCM data messages into MessagingService, runs any NotificationWorker job it enqueues under
 * WorkManager's test driver, then reads what Robolectric's notification manager recorded.
 * runMessageWork signs in, initialises the test WorkManager with the application's own
 * configuration and delivers the message. It then marks the job's constraints met and polls until
 * the job finishes. It returns null when no job carries the worker's tag, which is how the
 * missing-body case is detected. The admin-playlist test also launches MainActivity on the
 * notification's intent to follow its link.
 */
package com.lansano.rap.em.app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import app.settings.PreferenceStore
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.componentKinds
import testsupport.idleUntil
import testsupport.signedInRepository

/**
 * A push message, handed to MessagingService, whose work WorkManager runs through the app's worker factory; a
 * notification's tap opens what the message is about.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {

    private val context = ApplicationProvider.getApplicationContext<EmrapApplication>()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)!!

    /** Hands a daily-dose data message for [channelId] to MessagingService and runs the work it queues. */
    private fun runMessageWork(channelId: String, data: Map<String, String> = mapOf(
        "channelId" to channelId, "title" to "Your daily dose", "body" to "Chest tube placement, step by step",
        "episode" to "201", "playlists" to "201", "chapter" to "2011", "episodeType" to "hd",
    )): WorkInfo.State? {
        signedInRepository()
        // The app's own WorkManager configuration, with its worker factory.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, context.workManagerConfiguration)
        // create runs the service's onCreate, then onMessageReceived is called directly; the
        // sender string only labels the built message.
        Robolectric.buildService(MessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        val workManager = WorkManager.getInstance(context)
        // Work is found by the worker's class name used as a tag. singleOrNull yields null both
        // when nothing was queued and when more than one request carries the tag.
        val request = workManager.getWorkInfosByTag(NotificationWorker::class.java.name).get().singleOrNull() ?: return null
        // The test driver holds constrained work until told its constraints are met; without this
        // call the job would stay enqueued until the deadline.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(request.id)
        // Polls for up to 10 seconds, idling the main looper each round so main-thread callbacks
        // from the worker can run. On timeout the unfinished state is returned and the caller's
        // assertion fails.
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

        // single fails if the worker posted no notification or more than one.
        val posted = shadowOf(notificationManager).allNotifications.single()
        assertEquals("daily_dose_channel", posted.channelId)
        assertEquals("Your daily dose", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Chest tube placement, step by step", posted.extras.getString(Notification.EXTRA_TEXT))
        // A tap opens the message's episode through the deep-link handler.
        assertEquals("/hd/episode/201", shadowOf(posted.contentIntent).savedIntent.data?.path)
    }

    @Test
    fun anAdminPlaylistMessagesTapOpensThatPlaylist() {
        assertEquals(WorkInfo.State.SUCCEEDED, runMessageWork("daily_dose_channel", mapOf(
            "channelId" to "daily_dose_channel", "title" to "New playlist", "body" to "A week of airway chapters", "adminPlaylist" to "501",
        )))

        // The tap's link is the playlist's curated link, which the deep-link handler opens in the feed-item details.
        val tap = shadowOf(shadowOf(notificationManager).allNotifications.single().contentIntent).savedIntent
        // The message carries only adminPlaylist 501 and no link, so the curated path is produced
        // by the app from that id.
        assertEquals("/em/curated/airway-week", tap.data?.path)
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Navigation may only settle after setup returns, so the destination is polled rather than
        // checked once.
        idleUntil { activity.navController.currentDestination?.id == R.id.feedItemDetailsFragment }
        val details = activity.navController.currentBackStackEntry!!.arguments!!
        // Both arguments are compared as one pair: the type is playlist even though the link's
        // path says curated.
        assertEquals("501" to "playlist", details.getString("feed_item_id") to details.getString("feed_item_type"))
    }

    @Test
    fun aMessageWithoutABodyQueuesNoWork() {
        // Without a body, MessagingService queues nothing, so runMessageWork's tag lookup ends in
        // null.
        assertEquals(null, runMessageWork("daily_dose_channel", mapOf("channelId" to "daily_dose_channel", "title" to "Your daily dose")))
    }

    @Test
    fun aMessageForAChannelThatWasNeverCreatedFailsAndPostsNothing() {
        // Only the channel id differs from the first test's default data; the worker ends FAILED
        // instead of posting on a channel that does not exist.
        assertEquals(WorkInfo.State.FAILED, runMessageWork("weekly_digest_channel"))
        assertEquals(0, shadowOf(notificationManager).allNotifications.size)
    }
}
