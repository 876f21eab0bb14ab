/*
 * Executes one of six deferred jobs chosen by kind, each reading its inputs from the five untyped
 * constructor fields. Kind 0 blocks for an auth result before initializing a ring buffer. Kind 1
 * runs a lambda inside an optional trace section and reports the outcome to both a live state and
 * a future. Kind 2 measures text inside a nested mutable snapshot, and kind 3 chains a listener
 * onto an async command. Kinds 4, 5 and the default serve library-root, subscribe and get-children
 * requests on a library service stub, passing results into futures or a condition signal.
 */
package app.messaging

import android.content.Context
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Trace
import app.codec.StyleResolver
import app.codec.TextStyleSpec
import app.dispatch6.LabelKt
import app.dispatch9.ChangeEvent
import app.sort.RingBuffer
import app.ui4.FailureState
import app.ui4.Logger2
import auth.AuthUser
import callbacks.FutureCompleter
import chat.ChatNode
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.collections.Base64Util
import common.ConditionSignal
import fonts.FontResolver
import futures.SameThreadExecutor
import live.MutableLiveState
import paragraph.TextIntrinsics
import results.ResultFuture
import results.SessionFuture
import session.AsyncCommand
import session.CommandCallback
import session.CommandSpec
import session.LibraryServiceStub
import session.Listener
import session.MenuConfig
import session.ParamsConverter
import session.ResultRunnable
import session.StubFunction
import snapshots.BaseSnapshot
import snapshots.Snapshots
import snapshots.WritableSnapshot
import app.dispatch4.TaskRunnable
import units.DensityInfo
import units.LayoutDir
import worker.ListenerRunnable
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Runs one of several deferred tasks, selected by kind, on the captured arguments.
class DispatchRunnable(@JvmField val primary: Any?, @JvmField val secondary: Any?,
                       @JvmField val tertiary: Any?, @JvmField val quaternary: Any?,
                       @JvmField val quinary: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Each branch casts the captured fields to the types its job expects, so the creator must pair
     * kind and argument order exactly. Every kind above 5 falls into the last branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val uploadBundles = primary as RingBuffer
                val upload = secondary as TaskCompletionSource<Any?>
                val context = tertiary as Context
                val picasso = quaternary as AmplitudeTrackerFactory
                val prefs = quinary as ChatNode
                try {
                    // Tasks.await blocks the calling thread until the completion source's task
                    // finishes, so initialize only ever sees a finished user.
                    uploadBundles.initialize(context, Tasks.await(upload.task) as AuthUser, picasso, prefs)
                } catch (e: InterruptedException) {
                    // Both checked failures of the wait are rethrown unchecked, because run()
                    // cannot declare them.
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }
            1 -> {
                val primary = primary as Logger2
                val name = secondary as String
                val value_ = tertiary as () -> Any?
                val result = quaternary as MutableLiveState
                val scope = quinary as FutureCompleter
                // The flag is read once so that beginSection and endSection are decided by the
                // same value, keeping the trace sections balanced even if tracing is toggled
                // mid-run.
                val tracingEnabled = LabelKt.isTracingEnabled()
                try {
                    if (tracingEnabled) {
                        Trace.beginSection(LabelKt.truncatedLabel(name))
                    }
                    try {
                        // The lambda's return value is discarded; only whether it completes or
                        // throws decides what gets reported.
                        value_()
                        val success = Logger2.SUCCESS
                        result.postValue(success)
                        scope.set(success)
                    } catch (e: Throwable) {
                        // Any Throwable, errors included, is caught here and reported through both
                        // the live state and the future instead of propagating out of run().
                        result.postValue(FailureState(e))
                        scope.setException(e)
                    }
                } finally {
                    if (tracingEnabled) {
                        // Sits in finally so the section closes even when posting a result throws.
                        Trace.endSection()
                    }
                }
            }

            2 -> {
                val context = primary as TextStyleSpec
                val vertices = secondary as LayoutDir
                val text = tertiary as String
                val maxWidth = quaternary as DensityInfo
                val prepared = quinary as FontResolver
                Trace.beginSection("BackgroundTextMeasurement")
                try {
                    // The nested snapshot isolates state reads and writes made during measurement
                    // from the current snapshot until they are applied below.
                    val snapshot = (Snapshots.current() as? WritableSnapshot)?.takeNestedMutableSnapshot(null, null)
                        ?: error("Cannot create a mutable snapshot of an read-only snapshot")
                    try {
                        // makeCurrent returns the previously current snapshot, which must be
                        // restored on every path so the thread does not keep the nested one
                        // installed.
                        val oldSnapshot = snapshot.makeCurrent()
                        try {
                            val layout = StyleResolver.resolveDefaults(context, vertices)
                            val layoutVertexModule = TextIntrinsics(
                                text,
                                layout,
                                emptyList(),
                                emptyList(),
                                prepared,
                                maxWidth
                            )
                            // The computation runs with empty span and placeholder lists, so only
                            // the plain text, the resolved style, the font resolver and the
                            // density feed the result.
                            layoutVertexModule.compute()
                        } finally {
                            BaseSnapshot.restoreCurrent(oldSnapshot)
                        }
                    } catch (e: Throwable) {
                        // the nested snapshot is discarded when measuring fails
                        snapshot.dispose()
                        throw e
                    }
                    // Changes are applied back to the parent only after measurement succeeded.
                    // check() raises if the apply failed, and the snapshot is disposed afterwards.
                    snapshot.apply().check()
                    snapshot.dispose()
                } finally {
                    // The trace section opened before the snapshot work is closed on every exit
                    // path, including the rethrow above.
                    Trace.endSection()
                }
            }
            3 -> {
                val stage = primary as ChangeEvent
                val callback = secondary as AsyncCommand
                val dispatch = tertiary as AtomicBoolean
                val loading = quaternary as CommandCallback
                // SameThreadExecutor runs the listener on whichever thread completes the command's
                // future; kind 4 of ListenerRunnable receives the event, both flags and the
                // callback.
                val currentStage = quinary as AtomicBoolean
                // notifies the listener once the command's future completes
                callback.run().addListener(
                    ListenerRunnable(stage, dispatch, loading, currentStage, 4),
                    SameThreadExecutor.INSTANCE
                )
            }

            4 -> {
                val player = primary as LibraryServiceStub
                val muxSession = secondary as AtomicReference<Any?>
                val controller = tertiary as Listener
                val next = quaternary as MenuConfig
                val token = quinary as ConditionSignal
                // The root result is stored before the signal opens, so a thread released by
                // open() reads the value that was just set.
                muxSession.set(player.libraryImpl.getLibraryRoot(controller, next))
                token.open()
            }
            5 -> {
                val outer = primary as LibraryServiceStub
                val parentId = secondary as String
                val controller = tertiary as Listener
                val packageValidation: ResultFuture = quaternary as SessionFuture
                val rootHints = quinary as Bundle?
                val host = CommandSpec(Bundle.EMPTY, parentId)
                // The check uses a custom command built from an empty bundle and the parent id.
                // When it is not available the future is rejected and subscribe is never called.
                if (!outer.connectedControllers.isSessionCommandAvailable(controller, host)) {
                    packageValidation.reject()
                } else {
                    val player_ = outer.libraryImpl.subscribe(controller, host, rootHints)
                    // Kind 25 of TaskRunnable forwards the finished subscribe future into the
                    // session future on the completing thread.
                    player_.addListener(TaskRunnable(
                        25, player_, packageValidation),
                        SameThreadExecutor.INSTANCE
                    )
                }
            }

            else -> {
                val player_ = primary as LibraryServiceStub
                val controller = secondary as Listener
                val getChildrenFuture = tertiary as ResultFuture
                val options = quaternary as Bundle?
                val parentId = quinary as String
                val library = player_.libraryImpl
                // When command 50003 is not available for this controller, the caller's future
                // completes with null and no children are requested.
                if (!player_.connectedControllers.isCommandAvailable(controller, 50003)) {
                    getChildrenFuture.complete(null)
                } else {
                    val executor = SameThreadExecutor.INSTANCE
                    if (options != null) {
                        // The library's class loader is set before any get so that unparceling the
                        // extras can resolve app-defined parcelable classes.
                        options.classLoader = library.context.classLoader
                        try {
                            val page = options.getInt("android.media.browse.extra.PAGE")
                            val pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE")
                            // Bundle.getInt yields 0 for a missing key, so a request without a
                            // page size takes the unpaged path. For example, page 2 with size 20
                            // is paged, while page 0 with no size is not.
                            if (page >= 0 && pageSize > 0) {
                                // transformAsync with StubFunction kind 1 post-processes the
                                // library's future, and ResultRunnable then copies that outcome
                                // into getChildrenFuture.
                                val children = Base64Util.transformAsync(
                                    library.getChildren(
                                        controller,
                                        parentId,
                                        page,
                                        pageSize,
                                        ParamsConverter.convert(library.context, options)
                                    ),
                                    StubFunction(player_, 1)
                                )
                                children.addListener(ResultRunnable(
                                    children,
                                    getChildrenFuture, 1), executor)
                                // Returning here keeps the unpaged request below from also being
                                // issued for a paged request.
                                return
                            }
                        } catch (ex: BadParcelableException) {
                            // falls back to an unpaged request
                        }
                    }
                    // Unpaged request: the first page, Int.MAX_VALUE as page size and no converted params.
                    val children = Base64Util.transformAsync(
                        library.getChildren(controller, parentId, 0, Int.MAX_VALUE, null),
                        StubFunction(player_, 1)
                    )
                    // Both paths end the same way: the transformed future completes the caller's
                    // future through ResultRunnable on the completing thread.
                    children.addListener(ResultRunnable(children,
                        getChildrenFuture, 1), executor)
                }
            }
        }
    }
}
