/*
 * Receives Firebase data messages and turns each one into a one-time WorkManager request for
 * NotificationWorker, which builds and posts the notification. A request is made only when the
 * user is signed in and the payload has both a title and a body. The request waits for a network
 * connection and retries with exponential backoff that starts at 10 seconds. userService is read
 * from the application component in onCreate, which Android runs before any message reaches
 * onMessageReceived.
 */
package com.lansano.rap.em.app.notifications

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.user.UserRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lansano.rap.em.app.core.EmrapApplication
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class MessagingService : FirebaseMessagingService() {

    // RX : Disposables
    private val disposables = CompositeDisposable()

    // Injected
    private lateinit var userService: UserRepository

    override fun onMessageReceived(message: RemoteMessage) {

        val messageData = message.data
        // Check if user is logged into the platform.
        val isUserLoggedIn = userService.authService.isLoggedIn()
        // Messages sent while signed out, or missing a title or body, are dropped without a log;
        // the !! in the input data below rely on this check.
        if (isUserLoggedIn && messageData["title"] != null && messageData["body"] != null) {

            // Build notification work request.
            val notificationWorkRequest = OneTimeWorkRequestBuilder<NotificationWorker>()
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000, TimeUnit.MILLISECONDS)
                .setInputData(
                    workDataOf(
                        "channelId" to messageData["channelId"],
                        "title" to messageData["title"]!!,
                        "body" to messageData["body"]!!,
                        "imageUrl" to messageData["imageUrl"],
                        "episode" to messageData["episode"],
                        "playlists" to messageData["playlists"],
                        "chapter" to messageData["chapter"],
                        "episodeType" to messageData["episodeType"],
                        "adminPlaylist" to messageData["adminPlaylist"]
                    )
                )
                .build()

            // Each message enqueues a separate request with no unique name, so repeated messages
            // each produce their own work.
            WorkManager.getInstance(this).enqueue(notificationWorkRequest)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Fails with a ClassCastException if the process runs under any other Application class.
        val app = application as EmrapApplication
        userService = app.component.userRepository()
    }

    override fun onDestroy() {
        // Disposes any subscriptions still held before the service is torn down.
        disposables.dispose()
        super.onDestroy()
    }
}
