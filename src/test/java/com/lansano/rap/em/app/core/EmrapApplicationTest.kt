/*
 * Reads EmrapApplication's process-wide component after Robolectric has started the app. It checks
 * that the providers hand out the same instances the application, the repository and the player
 * view model hold, and that the start created the notification channels. The second case applies a
 * night configuration twice and expects the preference store to switch to DARK and announce it
 * exactly once.
 */
package com.lansano.rap.em.app.core

import android.app.NotificationManager
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.defaults.MediaInfoQuery
import app.dispatch3.EpisodeDownloadManager
import app.playback.PlayerViewModel
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.lansano.rap.em.app.logic.download.DownloadsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uimode.UiMode

@RunWith(RobolectricTestRunner::class)
class EmrapApplicationTest {

    @Test
    fun startHandsOutTheWiredSingletonsMainActivityReads() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        val component = EmrapApplication.component
        // The singletons MainActivity.onCreate reads, each one instance for the process.
        val player = component.mediaControllerProvider.get() as PlayerViewModel
        // A second get returns the very same object, so this provider keeps one instance.
        assertSame(player, component.mediaControllerProvider.get())
        val repository = component.firestoreServiceProvider.get() as ContentRepository
        assertSame(app.firestoreService, repository)
        // The repository holds the default FirebaseFirestore instance, not one of its own.
        assertSame(FirebaseFirestore.getInstance(), repository.firestore)
        assertSame(repository, player.firestoreService)
        assertSame(component.authServiceProvider.get(), repository.authService)
        val downloads = component.emDownloadManagerProvider.get() as EpisodeDownloadManager
        // The download manager's DAO, cast to MediaInfoQuery, must be backed by a
        // DownloadsDatabase.
        assertTrue((downloads.downloadsDao as MediaInfoQuery).database is DownloadsDatabase)
        assertSame(component.preferenceStoreProvider.get() as PreferenceStore, app.preferenceStore)
        assertSame(component.contentServiceProvider.get() as RemoteConfigManager, repository.remoteConfigService)
        assertSame(component.appStateProvider.get() as SchedulerHolder, app.schedulersProvider)
        // These two checks test only the type, not that the same instance is returned.
        assertTrue(component.appSettingsProvider.get() is ReviewManager)
        assertTrue(component.createCrashlytics() is ErrorLogger)
        assertSame(FirebaseMessaging.getInstance(), component.cloudServiceProvider.get())
        // The player view model's controller connects to the player service.
        assertNotNull(player.controllerFuture)
        // onCreate's channels and the worker factory for the notification work.
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // getNotificationChannel returns null for an id that was never created, so a non-null
        // result proves the channel was set up at start.
        assertNotNull(notifications.getNotificationChannel("daily_updates_channel"))
        assertNotNull(notifications.getNotificationChannel("daily_dose_channel"))
    }

    @Test
    fun theSystemNightModeIsStoredAndAnnouncedOnlyWhenItChanges() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        // The start stored the day configuration.
        assertEquals(UiMode.LIGHT, app.preferenceStore.uiMode)
        // Subscribing before the changes records every announcement that follows; the stored LIGHT
        // value is not among the expected values.
        val announced = app.preferenceStore.changeListeners.test()
        val night = Configuration(app.resources.configuration).apply {
            // Replaces the whole uiMode field with night-yes plus the normal UI type.
            uiMode = Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL
        }
        app.onConfigurationChanged(night)
        app.onConfigurationChanged(night)
        assertEquals(UiMode.DARK, app.preferenceStore.uiMode)
        // assertValues expects exactly one DARK, so the second identical change must store and
        // announce nothing.
        announced.assertValues(UiMode.DARK)
    }
}
