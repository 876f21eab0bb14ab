/*
 * Runs one of fifteen unrelated actions chosen by kind, and reads its four constructor slots as
 * whatever types that action expects. Most branches are download requests from a screen. They
 * measure free bytes in the app's external files directory, or in the internal files directory
 * when that is unavailable, and compare them with the size of the requested feed item or chapter.
 * If there is room, they hand the item, the current user and screen callbacks to that view model's
 * downloader; otherwise they set the lowStorage state to true. The other branches toggle a chapter
 * download, test whether a list item ends above a bottom limit, submit two text values, post a
 * foreground notification for a worker, restart a number animation, and hand a job to a scope.
 */
package app.feed.ui

import android.content.Context
import android.content.Intent
import androidx.work.impl.foreground.SystemForegroundService
import callbacks.ViewModelCallback
import channel.ChannelAction
import channel.ChannelCallback
import channel.ChannelRequest
import channel.ChannelViewModel
import channel.ChannelViewState
import chapters.ChaptersAction
import chapters.ChaptersRequest
import chapters.ChaptersViewModel
import chapters.ChaptersViewState
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.User
import downloads.DownloadsAction
import downloads.DownloadsErrorReference
import downloads.DownloadsRequest
import downloads.DownloadsViewModel
import downloads.DownloadsViewState
import episodes.EpisodesAction
import episodes.EpisodesCallback
import episodes.EpisodesRequest
import episodes.EpisodesViewModel
import episodes.EpisodesViewState
import app.playback.actions.ToggleChapterDownload
import handlers.FeedItemHandler
import home.HomeAction
import home.HomeRequest
import home.HomeViewModel
import home.HomeViewState
import insets.ListInsets
import java.io.File
import java.util.UUID
import l1.h2_2
import l1.m2_2
import l1.o2_2
import library.LibraryAction
import library.LibraryCallback
import library.LibraryItemAction
import library.LibraryItemCallback
import library.LibraryItemRequest
import library.LibraryItemViewModel
import library.LibraryItemViewState
import library.LibraryRequest
import library.LibraryViewModel
import library.LibraryViewState
import mediaitems.MediaItemsAction
import mediaitems.MediaItemsRequest
import mediaitems.MediaItemsViewModel
import mediaitems.MediaItemsViewState
import references.ErrorMessageReference
import search.SearchAction
import search.SearchRequest
import app.search.SearchViewModel
import app.search.SearchViewState
import x2.j2_2

/**
 * Bundles several small actions; [kind] selects which one [invoke] runs.
 *
 * The download actions start a download only when the free storage exceeds the
 * needed size; otherwise they set the low-storage flag held in [downloadMenuState].
 */
class DownloadActionTask(
    val markFavorite: Any?,
    val onDownloadSubmitted: Any?,
    val onDownloadError: Any?,
    val downloadMenuState: Any?,
    val kind: Int,
) : hr.a_2 {
    /**
     * Each branch casts the four slots, so a kind paired with the wrong argument types fails with
     * ClassCastException at the first cast. Branch 7 returns a Boolean and branch 9 returns null.
     * Every other branch yields tq.b0_2.a, either through its own return or by falling through to
     * the last line.
     */
    override fun invoke(): Any? {
        // Only branch 7 can set this. It stays false when no lastItem is found or the item ends
        // past the limit.
        var reachedEnd = false

        when (kind) {
            0 -> {
                val toggleDownload = markFavorite as hr.k
                val source = onDownloadSubmitted as FullChapter
                // May be null; it is passed into ToggleChapterDownload unchanged.
                val fileSize = onDownloadError as Int?
                val musicMarksTransport = downloadMenuState as hr.a_2
                // The toggle is invoked first and musicMarksTransport second, and neither result
                // is used.
                toggleDownload.invoke(
                    ToggleChapterDownload(
                        source,
                        fileSize
                    )
                )
                musicMarksTransport.invoke()
            }
            1 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as EpisodesAction
                val viewModel = onDownloadError as EpisodesViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                // getExternalFilesDir(null) returns null when shared storage is not available, so
                // free space then comes from the internal files directory instead.
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val feedItem = (action as EpisodesRequest).feedItem
                // Downloads only when free space strictly exceeds the item size. With
                // 2,000,000,000 free bytes and a totalSize of 2,000,000,000 the difference is 0,
                // so the low-storage flag is set and nothing is queued.
                if (freeSpace - feedItem.totalSize > 0L) {
                    val user = (viewModel.state as EpisodesViewState).user
                    // The downloader receives the feed item, the user from the current state, an
                    // EpisodesCallback, and a reference bound to the view model's
                    // showErrorMessage(String).
                    viewModel.downloader.downloadFeedItem(
                        feedItem, user, EpisodesCallback(viewModel, 0),
                        ErrorMessageReference(
                            1, viewModel, EpisodesViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 26
                        )
                    )
                } else {
                    // The flag is only ever set to true here; nothing in this class clears it.
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            2 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as DownloadsAction
                val viewModel = onDownloadError as DownloadsViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val feedItem = (action as DownloadsRequest).feedItem
                // Same free-space rule as branch 1. Only the request, state and callback types
                // differ: ViewModelCallback with a DownloadsErrorReference.
                if (freeSpace - feedItem.totalSize > 0L) {
                    val user = (viewModel.state as DownloadsViewState).user
                    viewModel.downloader.downloadFeedItem(
                        feedItem, user, ViewModelCallback(viewModel, 1),
                        DownloadsErrorReference(
                            1, viewModel, DownloadsViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 3
                        )
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            3 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as MediaItemsAction
                val viewModel = onDownloadError as MediaItemsViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val request = action as MediaItemsRequest
                // Media items are sized by summing totalFilesize over every media entry of the
                // feed item. For example, entries of 300 and 200 bytes give 500, which needs at
                // least 501 free bytes. An empty media list sums to 0, so any positive free space
                // passes.
                val iterator = request.feedItem.media.iterator()
                var totalSize = 0L
                while (iterator.hasNext()) {
                    totalSize += (iterator.next() as Media).totalFilesize
                }
                if (freeSpace - totalSize > 0L) {
                    val feedItem = request.feedItem
                    // The handler is a FeedItemHandler built from the same feed item and view
                    // model, and the user comes from currentUser() on the current state.
                    viewModel.downloader.downloadFeedItem(
                        feedItem, (viewModel.state as MediaItemsViewState).currentUser(),
                        FeedItemHandler(6, feedItem, viewModel),
                        ErrorMessageReference(
                            1, viewModel, MediaItemsViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 11
                        )
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            4 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as LibraryAction
                val viewModel = onDownloadError as LibraryViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val feedItem = (action as LibraryRequest).feedItem
                if (freeSpace - feedItem.totalSize > 0L) {
                    // requireNotNull throws IllegalArgumentException when the library state has no
                    // user. It is reached only after the space check passes, so a low-storage
                    // request never throws here.
                    val user: User = requireNotNull((viewModel.uiState.a.value as LibraryViewState).user)
                    viewModel.downloader.downloadFeedItem(
                        feedItem, user, LibraryCallback(viewModel, 1),
                        DownloadsErrorReference(
                            1, viewModel, LibraryViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 8
                        )
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            5 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as LibraryItemAction
                val viewModel = onDownloadError as LibraryItemViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val feedItem = (action as LibraryItemRequest).feedItem
                if (freeSpace - feedItem.totalSize > 0L) {
                    // Unlike branch 4, the user is taken from currentUser() on the
                    // LibraryItemViewState held in uiState rather than from a nullable user field.
                    val user = (viewModel.uiState.a.value as LibraryItemViewState).currentUser()
                    viewModel.downloader.downloadFeedItem(
                        feedItem, user, LibraryItemCallback(viewModel, 1),
                        DownloadsErrorReference(
                            1, viewModel, LibraryItemViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 12
                        )
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            6 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as HomeAction
                val viewModel = onDownloadError as HomeViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val feedItem = (action as HomeRequest).feedItem
                if (freeSpace - feedItem.totalSize > 0L) {
                    // Home downloads use a FeedItemHandler as branch 3 does, but they size the
                    // item by its totalSize instead of summing media.
                    viewModel.downloader.downloadFeedItem(
                        feedItem, (viewModel.state as HomeViewState).currentUser(),
                        FeedItemHandler(23, feedItem, viewModel),
                        DownloadsErrorReference(
                            1, viewModel, HomeViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 16
                        )
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            7 -> {
                val listState = markFavorite as h0.t_2
                val density = onDownloadSubmitted as u3.c_2
                val listInsets = onDownloadError as ListInsets
                val offsetState: o2_2 = downloadMenuState as l1.y0_2
                // lastItem is whatever uq.n_2.G0 returns for the list in listState.g().k. A null
                // result skips the check, and the branch returns false.
                val lastItem = uq.n_2.G0(listState.g().k as List<*>) as h0.n_2?
                if (lastItem != null) {
                    // The limit is listState.g().m minus the sum of density.k0 applied to the
                    // offset state's a field and the list's bottomOffset. For example, m of 2000,
                    // a k0 result of 150 and a bottomOffset of 50 give 1800. An item with l of
                    // 1600 and m of 180 ends at 1780, so the branch returns true.
                    val visibleEnd = listState.g().m -
                            (density.k0((offsetState.value as u3.f_2).a) + listInsets.bottomOffset)
                    // Equality counts as fitting: an item ending exactly at the limit also returns
                    // true.
                    if (lastItem.l + lastItem.m <= visibleEnd) {
                        reachedEnd = true
                    }
                }
                return reachedEnd
            }

            8 -> {
                val keyboardController = markFavorite as j2_2?
                val onSubmit = onDownloadSubmitted as hr.n_2
                val firstText: o2_2 = onDownloadError as l1.y0_2
                val secondText: o2_2 = downloadMenuState as l1.y0_2
                // The controller call is skipped when no keyboard controller was passed.
                if (keyboardController != null) {
                    (keyboardController as x2.j1_2).a()
                }
                // Both state values must hold Strings. A null value throws at the cast before
                // onSubmit runs.
                onSubmit.invoke(firstText.value as String, secondText.value as String)
            }

            9 -> {
                val updater = markFavorite as sa.p_2
                val id = onDownloadSubmitted as UUID
                val foregroundInfo = onDownloadError as ia.n_2
                val context = downloadMenuState as Context
                // The UUID string is the key for the spec lookup and for both processor maps
                // below.
                val workSpecId = id.toString()
                val spec = updater.c.m(workSpecId)
                // Throws when the spec lookup returns null or when ed.i_2.a returns true for the
                // spec's b field. The message states that setForegroundAsync() must complete
                // before the worker returns a Result.
                if (spec == null || ed.i_2.a(spec.b)) {
                    throw IllegalStateException(
                        "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    )
                }
                val foregroundProcessor = updater.b
                // Holding foregroundProcessor.k makes the removal from g, the wake-lock creation
                // and the put into f a single step with respect to any other code that locks the
                // same object.
                synchronized(foregroundProcessor.k) {
                    ia.v_2.a()
                    // When g holds no entry for this id, nothing in the block runs, and only the
                    // notify intent below is sent.
                    val remove = foregroundProcessor.g.remove(workSpecId) as ja.c0_2?
                    if (remove != null) {
                        // A wake lock is created and acquired only when none is stored yet, so
                        // later calls reuse the stored one.
                        if (foregroundProcessor.a == null) {
                            val wakeLock = sa.m_2.a(foregroundProcessor.b, "ProcessorForegroundLck")
                            foregroundProcessor.a = wakeLock
                            wakeLock.acquire()
                        }
                        // The entry removed from g is stored under the same id in f. A start
                        // intent is then built from it and foregroundInfo and passed to
                        // m4.a_2.startForegroundService.
                        foregroundProcessor.f.put(workSpecId, remove)
                        val startIntent = qa.a_2.a(foregroundProcessor.b, ja.s_2.q(remove.a), foregroundInfo)
                        m4.a_2.startForegroundService(foregroundProcessor.b, startIntent)
                    }
                }
                val generationalId = ja.s_2.q(spec)
                // Whether or not the block above moved an entry, an ACTION_NOTIFY intent is sent
                // to SystemForegroundService with startService. It carries the notification id,
                // service type, notification, work spec id and generation.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                return null
            }

            10 -> {
                val initialValue = markFavorite as Number
                val animation = onDownloadSubmitted as v.e0_2
                val targetValue = onDownloadError as Number
                val animationSpec = downloadMenuState as v.d0_2

                // != uses equals, so an Int 1 and a Float 1.0 count as different and trigger a
                // rebuild. Equal values leave the current animation untouched.
                if (initialValue != animation.a || targetValue != animation.b) {
                    animation.a = initialValue
                    animation.b = targetValue
                    // a and b are stored first so that later calls compare against them. The new
                    // v.y0_2 is then built from the spec, the animation's c field and both values.
                    animation.e = v.y0_2(animationSpec, animation.c, initialValue, targetValue, null)
                    val running = animation.A.b
                    (running as h2_2).value = true
                    animation.f = false
                    animation.y = true
                }
                return tq.b0_2.a
            }

            11 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as ChaptersAction
                val viewModel = onDownloadError as ChaptersViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val request = action as ChaptersRequest
                // Chapters are sized by getSize with the request's sizeOption, so the same chapter
                // can pass for one option and fail for a larger one.
                if (freeSpace - request.chapter.getSize(request.sizeOption) > 0L) {
                    val chapter = request.chapter
                    // downloadChapter receives the state's downloadOption, a null fourth argument,
                    // and a b0.a_2 built from the chapter and the view model.
                    viewModel.downloader.downloadChapter(
                        chapter,
                        (viewModel.state as ChaptersViewState).currentUser(),
                        (viewModel.state as ChaptersViewState).downloadOption,
                        null,
                        b0.a_2(18, chapter, viewModel)
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            12 -> {
                val context = markFavorite as Context
                val action = onDownloadSubmitted as SearchAction
                val viewModel = onDownloadError as SearchViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val request = action as SearchRequest
                // Same check and call as branch 11, but with the search request, state and view
                // model.
                if (freeSpace - request.chapter.getSize(request.sizeOption) > 0L) {
                    val chapter = request.chapter
                    viewModel.downloader.downloadChapter(
                        chapter,
                        (viewModel.state as SearchViewState).currentUser(),
                        (viewModel.state as SearchViewState).downloadOption,
                        null,
                        b0.a_2(19, chapter, viewModel)
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }

            13 -> {
                val scope = markFavorite as gu.b0_2
                val source = onDownloadSubmitted as av.l
                val target = onDownloadError as c2.k
                val callback = downloadMenuState as hr.a_2
                // Builds an m2_2 from source, target and callback and passes it with scope to
                // gu.e0_2.z. The return value is discarded.
                gu.e0_2.z(scope, null, null, m2_2(source, target, callback, null, 20), 3)
            }

            else -> {
                // Covers kind 14 and every value outside 0 to 14: all of them are handled as a
                // channel download request.
                val context = markFavorite as Context
                val action = onDownloadSubmitted as ChannelAction
                val viewModel = onDownloadError as ChannelViewModel
                val lowStorage = downloadMenuState as l1.y0_2
                val externalFilesDir: File? = context.getExternalFilesDir(null)
                val freeSpace = (externalFilesDir ?: context.filesDir).freeSpace
                val feedItem = (action as ChannelRequest).feedItem
                if (freeSpace - feedItem.totalSize > 0L) {
                    val downloader = viewModel.downloader
                    // requireNotNull throws IllegalArgumentException when the channel state has no
                    // user, and only once the space check has passed.
                    val user: User = requireNotNull((viewModel.state as ChannelViewState).user)
                    downloader.downloadFeedItem(
                        feedItem, user, ChannelCallback(viewModel, 0),
                        ErrorMessageReference(
                            1, viewModel, ChannelViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 19
                        )
                    )
                } else {
                    lowStorage.value = true
                }
                return tq.b0_2.a
            }
        }
        // Reached only by branches 0, 8 and 13, which have no return of their own.
        return tq.b0_2.a
    }
}
