package app.dispatch3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import app.actions.EpisodeDownloadAction
import app.actions.IndexedAction
import app.actions.ManagerAction
import app.cache.MediaCache
import app.core.CrashReporter
import app.db.InClauseBuilder
import app.defaults.DaoListTask
import app.defaults.MediaInfoQuery
import app.download2.DownloadController
import app.download2.DownloadHelpers
import app.images.PrefetchTarget
import app.platform.PlatformInfo
import app.queries.DaoCallable
import app.queries.DaoSelector
import app.reactive.DisposableBag
import app.reactive.ObservableStream
import app.reactive.SubscriptionBase
import app.reactive.completable.CombinedCompletable
import app.reactive.observers.CallbackObserver
import app.reactive.single.MappedSingle
import app.reactive.single.ValueSingle
import app.rxutil.StringResources
import app.tasks.TaskDispatcher
import app.util.CollectionUtils
import app.util.CompatUtils
import app.util.DescriptorUtils
import app.util.ListUtils
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.FullVerticalVideo
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.download.EmDownloadService
import download.DownloadEpisodeInfo
import download.DownloadMediaInfo

/**
 * The constructor already starts work: it loads stored downloads and passes them to
 * DownloadResumer.
 */
class EpisodeDownloadManager(
    context: Application,
    downloadManager: DownloadController,
    schedulersProvider: SchedulerHolder,
    downloadsDao: MediaInfoQuery,
    cache: MediaCache,
    requestManager: com.bumptech.glide.p_2
) {
    @JvmField
    val application: Application

    @JvmField
    val downloadManager: DownloadController

    @JvmField
    val schedulers: SchedulerHolder

    @JvmField
    val downloadsDao: MediaInfoQuery

    @JvmField
    val requestManager: com.bumptech.glide.p_2

    @JvmField
    val disposables: DisposableBag

    companion object {
        /**
         * Each media gives up to two requests. The regular file is requested unless the vertical
         * video is vertical-only, and the full vertical video is requested when it is a
         * FullVerticalVideo. For example, a media with a non-vertical-only FullVerticalVideo
         * yields entries for media.id and fullVideo.id under the same episodeId.
         */
        @JvmStatic
        fun buildDownloadRequests(
            episodeId: String,
            verticalVideos: List<Media>
        ): ArrayList<DownloadMediaInfo> {
            val requests: MutableList<List<DownloadMediaInfo>> =
                ArrayList(CollectionUtils.sizeOrDefault(verticalVideos, 10))
            for (media in verticalVideos) {
                val verticalVideo = media.verticalVideo
                var fullRequest: DownloadMediaInfo? = null
                // When verticalVideo is null, the regular request is always built.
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
                // Either candidate may be null when it is passed here.
                requests.add(DescriptorUtils.nonNullList(*arrayOf(verticalRequest, fullRequest)))
            }
            return ListUtils.toArrayList(CollectionUtils.flatten(requests))
        }
    }

    /**
     * The result of ManagerCallable(this, 0) goes to DownloadResumer.accept, which casts it to
     * List.
     */
    init {
        this.application = context
        this.downloadManager = downloadManager
        this.schedulers = schedulersProvider
        this.downloadsDao = downloadsDao
        this.requestManager = requestManager
        this.disposables = DisposableBag()

        val single = StringResources.applyToSingle(
            ValueSingle(ManagerCallable(this, 0), 2),
            schedulersProvider
        )
        val subscriber = DownloadResumer(this)
        val errorHandler = CrashReporter.logger
        val errHandler2 = LogErrorHandler(errorHandler, 2)
        val downloadResumerSubscriber = CallbackObserver(1, subscriber, errHandler2)
        single.subscribe(downloadResumerSubscriber)
        disposables.add(downloadResumerSubscriber)
    }

    fun replaceDownloads(items: ArrayList<*>) {
        val dao = downloadsDao
        val main = StringResources.applyToCompletable(
            CompatUtils.createCompletable(dao.database, DaoListTask(dao, items, 1)),
            schedulers
        )
        val consumer = TaskDispatcher(8, items, this)
        val errorHandler = CrashReporter.logger
        val errHandler = LogErrorCallback(errorHandler, 0)
        val subscriber = CallbackObserver(0, errHandler, consumer)
        main.subscribe(subscriber)
        disposables.add(subscriber)
    }

    fun removeDownload(mediaId: Long, episodeId: String) {
        // This must match the "<episodeId>_<mediaId>" form that DownloadMapper splits. Episode
        // "ep7" with media 42 gives "ep7_42".
        val id = "${episodeId}_${mediaId}"
        val helpers = DownloadHelpers.helpers
        val context: Context = application
        // These are the Media3 DownloadService action and extras for removing content by id.
        // "foreground" is true because the service is started with startForegroundService.
        val intent = Intent(context, EmDownloadService::class.java)
            .setAction("androidx.media3.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
            .putExtra("foreground", true)
            .putExtra("content_id", id)
        val deviceTag = PlatformInfo.deviceTag
        context.startForegroundService(intent)
    }

    fun observeEpisodeMedia(id: String): ObservableStream<*> {
        val dao = downloadsDao
        val callable = DaoCallable(22, id, dao)
        // The stream re-queries whenever media_info or episode_info changes. It emits an empty
        // Optional when no row matches.
        val o = CompatUtils.createObservable(
            dao.database,
            arrayOf("media_info", "episode_info"),
            callable
        )
        return o.map(DownloadMapper.FIRST_OPTIONAL)
    }

    fun observeAllDownloads(): ObservableStream<*> {
        val dao = downloadsDao
        val callable = DaoSelector(dao, 19)
        return CompatUtils.createObservable(
            dao.database,
            arrayOf("media_info", "episode_info"),
            callable
        )
    }

    /**
     * The ids are handed to DaoCallable separately rather than concatenated into the SQL text.
     */
    fun observeMediaByIds(mediaIds: List<*>): ObservableStream<*> {
        val dao = downloadsDao
        val builder = StringBuilder()
        builder.append("select * from media_info where id IN (")
        InClauseBuilder.appendPlaceholders(mediaIds.size, builder)
        val query = builder.append(")").toString()
        // The stream is only re-run on changes to media_info.
        val callable = DaoCallable(19, query, mediaIds)
        return CompatUtils.createObservable(
            dao.database,
            arrayOf("media_info"),
            callable
        )
    }

    /**
     * Bit 1 takes precedence over bit 2. Flags 3 return 1, flags 2 return 2, and flags 0 return 0.
     */
    fun getDownloadState(): Int {
        val flags = downloadManager.stateFlags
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
        // The third field is the negation of user.isActive.
        val info = DownloadEpisodeInfo(episodeId, episodeTitle, !user.isActive)
        val dao = downloadsDao
        val temp1 = CompatUtils.createCompletable(
            dao.database,
            DaoCallable(21, dao, info)
        )
        val temp2 = CompatUtils.createCompletable(
            dao.database,
            DaoListTask(dao, downloads, 0)
        )
        val union = CombinedCompletable(0, temp1, temp2)
        val main = StringResources.applyToCompletable(union, schedulers)
        // EpisodeDownloadAction gets the same request list that was written to the database.
        val needed = EpisodeDownloadAction(downloads, this, episodeId, 3)
        val errorHandler = CrashReporter.logger
        val errHandler = LogErrorAction(errorHandler, 2)
        val subscriber = CallbackObserver(0, errHandler, needed)
        main.subscribe(subscriber)
        disposables.add(subscriber)

        // Preload the artwork so it is cached for offline use
        for (url in DescriptorUtils.listOfOne(artworkUrl)) {
            val manager = requestManager
            val request = com.bumptech.glide.n_2(manager.a, manager, Drawable::class.java, manager.b).B(url)
            val owner = request.L
            request.z(PrefetchTarget(owner), request)
        }
    }

    fun syncDownloads(activeDownloads: List<*>) {
        val initialSingle = SubscriptionBase.of(activeDownloads)
        // Kind 4 maps the records to DownloadProgressItem objects before ManagerAction 22 receives
        // them.
        val mapped = MappedSingle(initialSingle, DownloadMapper(this), 1)
        val handler = ManagerAction(this, 22)
        val main = StringResources.applyToCompletable(CombinedCompletable(1, mapped, handler), schedulers)
        val completeAction = IndexedAction(29)
        val errHandler = LogErrorCallback(CrashReporter.logger, 1)
        val subscriber = CallbackObserver(0, errHandler, completeAction)
        main.subscribe(subscriber)
        disposables.add(subscriber)
    }
}
