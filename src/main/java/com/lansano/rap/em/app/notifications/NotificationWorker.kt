/*
 * Builds and posts one notification from the input data that MessagingService stores. createWork
 * first makes sure notifications are allowed and that the target channel exists and is not
 * switched off, and it fails early otherwise. It then combines four sources: playlist episodes,
 * "dailydose" program content, an optional featured episode or playlist, and an optional bitmap.
 * The first combined value is passed to buildNotification and posted. Any error in that chain is
 * logged and reported as failure, which WorkManager does not retry.
 */
package com.lansano.rap.em.app.notifications

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.analytics.AnalyticsClient
import app.util5.SchedulerHolder
import app.content2.ContentRepository
import app.content2.ErrorLogger
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.bumptech.glide.RequestManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import java.util.Optional

class NotificationWorker(
    private val firestoreService: ContentRepository,
    private val crashlyticsService: ErrorLogger,
    schedulersProvider: SchedulerHolder,
    private val requestManager: RequestManager,
    private val notificationManager: NotificationManager,
    private val analyticsClient: AnalyticsClient,
    private val appContext: Context,
    workerParams: WorkerParameters
) : RxWorker(appContext, workerParams) {

    /**
     * Optional keys use as?, so an absent or non-string entry becomes null instead of throwing.
     */
    private val channelId: String? = workerParams.inputData.keyValueMap["channelId"] as? String
    /**
     * title and body use a hard cast and depend on MessagingService having set both; a missing key
     * throws while the worker is being constructed.
     */
    private val title: String = workerParams.inputData.keyValueMap["title"] as String
    private val body: String = workerParams.inputData.keyValueMap["body"] as String
    private val imageUrl: String? = workerParams.inputData.keyValueMap["imageUrl"] as? String
    private val episode: String? = workerParams.inputData.keyValueMap["episode"] as? String
    private val adminPlaylist: String? = workerParams.inputData.keyValueMap["adminPlaylist"] as? String
    private val playlists: String? = workerParams.inputData.keyValueMap["playlists"] as? String
    private val chapter: String? = workerParams.inputData.keyValueMap["chapter"] as? String
    private val episodeType: String? = workerParams.inputData.keyValueMap["episodeType"] as? String

    override fun createWork(): Single<Result> {

        // With no channelId in the payload, the default channel is used.
        val channelIdOrDefault = channelId ?: "daily_updates_channel"

        // Check if notification channel with provided ID exists
        val notificationChannel = notificationManager
            .notificationChannels
            .firstOrNull { it.id == channelIdOrDefault }

        // Keep checks in sequence!
        val work = when {
            !notificationManager.areNotificationsEnabled() -> {
                Timber.d("Failed to create notification worker : device notifications is disabled.")
                Result.failure()
            }
            // Reached only when notifications are enabled; once past this branch,
            // notificationChannel is smart-cast to non-null for the importance check, so the order
            // of the branches matters.
            notificationChannel == null -> {
                // The log shows the raw channelId, so it prints null when the default channel was
                // the one looked up.
                Timber.d("Failed to create notification worker : $channelId is an invalid NotificationChannel")
                Result.failure()
            }
            notificationChannel.importance == NotificationManager.IMPORTANCE_NONE -> {
                Timber.d("Failed to create notification worker : $channelId is disabled in device notification settings.")
                Result.failure()
            }
            else -> null
        }

        // null means every check passed and the content fetch goes ahead.
        if (work != null) return Single.just(work)

        // For example, "12, 34" becomes [12, 34]. A non-numeric entry throws NumberFormatException
        // here, outside the Rx chain, so the onErrorReturn at the end does not catch it.
        val playlistIds = when {
            playlists.isNullOrEmpty() -> emptyList()
            else -> playlists!!.split(",").map { s -> s.trim().toLong() }
        }

        // An admin playlist takes precedence: type becomes "playlist" and its id replaces episode
        // in the feature lookup.
        val type = if (adminPlaylist == null) "episode" else "playlist"

        val adminPlaylistOrEpisode = adminPlaylist ?: episode

        // Always fetch these. The listed ids are read as episodes, and the daily dose is the one
        // that the message names.
        val dailyDoseObservable = if (playlistIds.isEmpty()) Observable.just(emptyList<Any>() to null) else {
            (firestoreService.observeInChunks(playlistIds, false) as Observable<List<*>>)
                .map { playlistInfo -> playlistInfo to playlistInfo.firstOrNull { (it as Episode).id == episode } }
        }

        val latestContentObservable = firestoreService
            .observeProgramTypes("hd", listOf("dailydose"), false)

        // Without either id, an empty Optional is emitted so that combineLatest still receives a
        // value from every source.
        val featureObservable = adminPlaylistOrEpisode?.let {
            firestoreService.observeFeedItem(adminPlaylistOrEpisode, type, false) as Observable<Any>
        }?.map { Optional.ofNullable(it as Episode) }
            ?: Observable.just(Optional.ofNullable(null))

        // submit().get() blocks until Glide finishes loading; a failed load is logged and becomes
        // an empty Optional, so the notification can still post without a picture.
        val fetchImageObservable: Single<Optional<Bitmap>> = if (imageUrl != null) {

            val imageRequest = requestManager.asBitmap().load(imageUrl)

            Single.fromCallable { imageRequest.submit().get() }
                .map { Optional.of(it) }
                .onErrorReturn {
                    crashlyticsService.logException("Could not load image for notification.", it as Exception)
                    Optional.ofNullable(null)
                }
        } else Single.just(Optional.ofNullable(null))

        // combineLatest waits until each source has emitted once, and firstOrError keeps only that
        // first combination, so later updates do not post again. If any source completes without
        // emitting, firstOrError errors and the work ends as failure.
        return Observable.combineLatest(
            dailyDoseObservable,
            latestContentObservable,
            featureObservable,
            fetchImageObservable.toObservable()
        ) { dailyDosePair, episodes, feature, image ->

            dailyDosePair to (NotificationObject(
                featuredEpisodes = (episodes as List<*>).filterIsInstance<EpisodePlaylist>(),
                featuredVideoId = feature.orElse(null)?.id,
                imageUrl = image.orElse(null),
                featuredItem = feature.orElse(null)
            ))
        }.firstOrError()

            // Schedule notification
            .map<Result> { (dailyDose, notificationObject) ->

                notificationManager.notify(id.hashCode(), buildNotification(appContext, channelIdOrDefault, title, body, notificationObject, dailyDose, type, episodeType))
                // The notification id used above is the hash of this work request's UUID, so
                // separate messages normally post separate notifications rather than replacing one
                // another.
                Timber.d("Notification was dispatched.")

                Result.success()

            }.onErrorReturn {

                // Errors from any of the four sources or from building the notification end here
                // as a failure.
                crashlyticsService.logException("Could not dispatch notification.", it as Exception)
                Result.failure()
            }
    }
}
