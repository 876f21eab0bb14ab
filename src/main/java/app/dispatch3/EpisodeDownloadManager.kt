/*
 * Coordinates episode downloads between the DAO, the Media3 download manager and its download
 * service. downloadEpisode writes the episode and media rows and then hands off to
 * EpisodeDownloadAction. Removals go through service intents keyed by "<episodeId>_<mediaId>", and
 * syncDownloads copies Media3 progress back into the stored media rows. Rx chains run on the
 * injected schedulers, and their disposables are collected in one CompositeDisposable. At
 * construction a startup chain loads downloads and passes them to DownloadResumer.
 */
package app.dispatch3

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.media3.datasource.cache.Cache as MediaCache
import androidx.media3.exoplayer.offline.DownloadManager as DownloadController
import app.actions.EpisodeDownloadAction
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.util5.SchedulerHolder
import com.bumptech.glide.RequestManager
import com.lansano.rap.em.app.logic.download.DownloadsDao
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import com.lansano.rap.em.app.api.entities.FullVerticalVideo
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadEpisodeInfo
import download.DownloadInfo
import download.DownloadMediaInfo
import download.DownloadProgressItem

class EpisodeDownloadManager(
    context: Application,
    downloadManager: DownloadController,
    schedulersProvider: SchedulerHolder,
    downloadsDao: DownloadsDao,
    cache: MediaCache,
    requestManager: RequestManager
) {
    @JvmField
    val application: Application

    @JvmField
    val downloadManager: DownloadController

    @JvmField
    val schedulers: SchedulerHolder

    @JvmField
    val downloadsDao: DownloadsDao

    @JvmField
    val requestManager: RequestManager

    @JvmField
    val disposables: CompositeDisposable

    companion object {
        /**
         * Builds at most two requests per media, kept in media order: the main file unless its
         * vertical video is vertical-only, followed by the full vertical video when one is
         * attached. For example, a media with a FullVerticalVideo that is not vertical-only gives
         * two entries, while a vertical-only media whose vertical video is not a FullVerticalVideo
         * gives none.
         */
        @JvmStatic
        fun buildDownloadRequests(
            episodeId: String,
            verticalVideos: List<Media>
        ): ArrayList<DownloadMediaInfo> {
            val requests: MutableList<List<DownloadMediaInfo>> =
                ArrayList(verticalVideos.size)
            for (media in verticalVideos) {
                val verticalVideo = media.verticalVideo
                var fullRequest: DownloadMediaInfo? = null
                val verticalRequest = if (verticalVideo != null && verticalVideo.isVerticalOnly) {
                    null
                } else {
                    DownloadMediaInfo(
                        media.id,
                        episodeId,
                        media.downloadUrl,
                        0,
                        0,
                        0,
                        0L,
                        media.fileSize
                    )
                }

                if (media.verticalVideo is FullVerticalVideo) {
                    val fullVideo = media.verticalVideo as FullVerticalVideo
                    fullRequest = DownloadMediaInfo(
                        fullVideo.id,
                        episodeId,
                        fullVideo.downloadUrl,
                        0,
                        0,
                        0,
                        0L,
                        fullVideo.fileSize
                    )
                }
                // listOfNotNull leaves out whichever of the two requests was not built.
                requests.add(listOfNotNull(verticalRequest, fullRequest))
            }
            return ArrayList(requests.flatten())
        }
    }

    init {
        this.application = context
        this.downloadManager = downloadManager
        this.schedulers = schedulersProvider
        this.downloadsDao = downloadsDao
        this.requestManager = requestManager
        this.disposables = CompositeDisposable()

        // The fields are assigned first because the callable and DownloadResumer read them. The
        // callable's result must be a list of Media3 download records, since DownloadResumer syncs
        // it and casts its elements to Download.
        val single = Single.fromCallable(ManagerCallable(this, 0)).applySchedulers(schedulersProvider)
        val subscriber = DownloadResumer(this)
        val errorHandler = CrashReporter.logger
        val errHandler2 = ErrorConsumerC(errorHandler, 2)
        val downloadResumerSubscriber = single.subscribe(subscriber, errHandler2)
        disposables.add(downloadResumerSubscriber)
    }

    fun replaceDownloads(items: ArrayList<*>) {
        val dao = downloadsDao
        // The intents are sent only in the completion action, after the rows are deleted, and each
        // item must be a DownloadMediaInfo or the cast fails.
        val main = dao.deleteMedia(items).applySchedulers(schedulers)
        val consumer = Action { for (item in items) (item as DownloadMediaInfo).let { removeDownload(it.id, it.episodeId) } }
        val errorHandler = CrashReporter.logger
        val errHandler = ErrorConsumerC(errorHandler, 0)
        val subscriber = main.subscribe(consumer, errHandler)
        disposables.add(subscriber)
    }

    fun removeDownload(mediaId: Long, episodeId: String) {
        // Episode "abc" with media 42 gives "abc_42", the same shape that DownloadMapper splits
        // apart again.
        val id = "${episodeId}_${mediaId}"
        val context: Context = application
        // These strings are the Media3 DownloadService remove-download action and its foreground
        // and content-id extra keys, so the service removes the download with this content id.
        val intent = Intent(context, EmDownloadService::class.java)
            .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
            .putExtra("foreground", true)
            .putExtra("content_id", id)
        context.startForegroundService(intent)
    }

    fun observeEpisodeMedia(id: String): Observable<*> {
        val dao = downloadsDao
        val o = dao.observeEpisode(id)
        // Each emitted list becomes an Optional of its first item, which is empty when the episode
        // has no rows.
        return o.map(DownloadMapper.FIRST_OPTIONAL)
    }

    fun observeAllDownloads(): Observable<List<DownloadInfo>> {
        val dao = downloadsDao
        return dao.observeAll()
    }

    /**
     * The ids are bound as parameters rather than concatenated into the SQL text.
     */
    fun observeMediaByIds(mediaIds: List<*>): Observable<List<DownloadMediaInfo>> {
        val dao = downloadsDao
        return dao.observeMedia(mediaIds)
    }

    fun getDownloadState(): Int {
        val flags = downloadManager.notMetRequirements
        // Bit 1 is checked before bit 2, so when both requirements are unmet the result is 1. A
        // result of 0 means neither of these bits is set.
        if ((flags and 1) != 0) {
            return 1
        }
        if ((flags and 2) != 0) {
            return 2
        }
        return 0
    }

    fun downloadEpisode(
        episodeId: String,
        episodeTitle: String,
        user: User,
        media: List<Media>,
        artworkUrl: String
    ) {
        val downloads = buildDownloadRequests(episodeId, media)
        // The third field stores the negation of the user's active flag.
        val info = DownloadEpisodeInfo(episodeId, episodeTitle, !user.isActive)
        val dao = downloadsDao
        val temp1 = dao.insertEpisode(info)
        val temp2 = dao.insertMedia(downloads)
        // The episode row is inserted before the media rows, and EpisodeDownloadAction runs only
        // after both inserts complete.
        val union = temp1.andThen(temp2)
        val main = union.applySchedulers(schedulers)
        val needed = EpisodeDownloadAction(downloads, this, episodeId, 3)
        val errorHandler = CrashReporter.logger
        val errHandler = ErrorConsumerC(errorHandler, 2)
        val subscriber = main.subscribe(needed, errHandler)
        disposables.add(subscriber)

        // Preload the artwork so it is cached for offline use
        for (url in listOf(artworkUrl)) {
            // preload is fire-and-forget and is not tracked in disposables.
            requestManager.load(url).preload()
        }
    }

    fun syncDownloads(activeDownloads: List<*>) {
        val initialSingle = Single.just(activeDownloads)
        // Kind 4 maps the records to DownloadProgressItem objects before the update receives
        // them.
        val mapped = initialSingle.map(DownloadMapper(this))
        // The mapped list is passed to updateMedia as one batch.
        val handler = Function<Any, io.reactivex.rxjava3.core.Completable> { downloadsDao.updateMedia(it as List<DownloadProgressItem>) }
        val main = mapped.flatMapCompletable(handler).applySchedulers(schedulers)
        val completeAction = Action {}
        val errHandler = ErrorConsumerC(CrashReporter.logger, 1)
        // This subscribe overload adds the observer to disposables and removes it again once the
        // chain terminates, so repeated syncs do not pile up in the container.
        main.subscribe(completeAction, errHandler, disposables)
    }
}
