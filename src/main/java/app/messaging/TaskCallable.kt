/*
 * Runs one of eight deferred jobs chosen by kind and returns its result to the Callable caller.
 * Kind 0 starts a retrying transaction and returns its task. Kind 1 applies a worker's resolution
 * to the stored work state. Kind 2 loads an animation composition, and kinds 3 and 4 decode
 * bitmaps from bytes or from a streamed URI. Kind 5 starts the messaging service, kind 6 writes
 * remote-config fetch settings into preferences, and the default writes a config container to its
 * file under a lock.
 */
package app.messaging

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.impl.WorkDatabase_Impl
import animation.CompositionLoader
import animation.LoadResult
import animcache.CompositionCache
import app.dispatch6.LocalDatabase
import app.dispatch6.SqlQuery
import app.dispatch9.DeleteProgressStatement
import app.sort.RingBuffer
import app.ui4.Logger2
import app.ui4.RetryResult
import app.ui4.SuccessResult
import com.google.android.gms.tasks.TaskCompletionSource
import configstore.ConfigCache
import configstore.ConfigContainer
import errors.BranchError
import imaging.BitmapDecoder
import jobs.JobRunnable
import media.BitmapLoader
import media.SourceSpec
import media.StreamSource
import push.MessagingServiceStarter
import push.WakefulStarter
import remoteconfig.RemoteConfig
import scheduling.ExponentialDelay
import scheduling.Scheduler
import scheduling.TaskKind
import sql.SharedStatement
import states.WorkStates
import support.AudioManagers
import transactions.UpdateFunction
import worker.FailedResolution
import worker.FinishedResolution
import worker.ResetResolution
import worker.WorkerResolution
import worker.WorkerRunner
import java.io.IOException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.concurrent.Callable

// Runs one of several deferred tasks, selected by kind, and returns its result.
class TaskCallable(@JvmField val kind: Int, @JvmField val primary: Any?,
                   @JvmField val secondary: Any?) : Callable<Any?> {
    @Throws(IOException::class)
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val primary = primary as RingBuffer
                val tx = secondary as UpdateFunction
                val store = primary.store as TransactionStore
                val queue = primary.queue as Scheduler
                val channel = store.channel
                // The runner shares the completion source with the returned task, so the caller
                // observes whatever outcome the runner records there.
                val runner = RetryingTransaction(0)
                val source = TaskCompletionSource<Any?>()
                runner.taskSource = source
                runner.queue = queue
                runner.channel = channel
                runner.updateFunction = tx
                runner.attemptsRemaining = 5
                // Retry delays start at 1000 ms with a cap of 60000 ms, scheduled on the same
                // queue the runner holds.
                val backoff = ExponentialDelay(queue, TaskKind.RETRY_TRANSACTION, 1000L, 60000L)
                runner.backoff = backoff
                // the first attempt uses up one of the five attempts
                runner.attemptsRemaining--
                backoff.schedule(JobRunnable(runner, 8))
                // Returns immediately with a pending task; the transaction itself runs later
                // through the backoff's scheduled job.
                return source.task
            }
            1 -> {
                val primary = primary as WorkerResolution
                val primary2 = secondary as WorkerRunner

                val workSpecId = primary2.workSpecId
                val workSpec = primary2.workSpecDao
                var result = false
                if (primary is FinishedResolution) {
                    val result2 = primary.result
                    // The state is read before progress is deleted, and the branches below decide
                    // on this earlier value.
                    val current = workSpec.getState(workSpecId)

                    // drop the stored progress of this work
                    val progress = primary2.database.workProgressDao()
                    val database: LocalDatabase = progress.db as WorkDatabase_Impl
                    database.assertNotSuspending()
                    val deleteStatement: SharedStatement = progress.deleteStatement as DeleteProgressStatement
                    val statement = deleteStatement.acquire()
                    statement.bindText(1, workSpecId)
                    try {
                        // The delete runs in its own transaction; markSuccessful before end
                        // commits it, and without it end rolls back.
                        database.begin()
                        try {
                            statement.execute()
                            database.markSuccessful()
                        } finally {
                            database.end()
                        }
                    } finally {
                        // The shared statement is released even if the transaction throws, so it
                        // can be acquired again.
                        deleteStatement.release(statement)
                    }

                    // A state of 0 skips all handling, and result stays false.
                    if (current != 0) {
                        if (current == 2) {
                            val runnerId = primary2.workSpec
                            if (result2 is SuccessResult) {
                                Logger2.get()
                                if (runnerId.isPeriodic()) {
                                    primary2.resetPeriodic()
                                } else {
                                    // A successful one-time run stores state 3 and its output
                                    // before any dependents are examined, so the query below sees
                                    // this work's new state.
                                    workSpec.setState(3, workSpecId)
                                    workSpec.setOutput(workSpecId, result2.outputData)
                                    // One timestamp is taken for the loop, so all dependents
                                    // unblocked by this run get the same last enqueue time.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    val dependencies = primary2.dependencyDao
                                    // re-enqueue blocked dependents whose prerequisites have all succeeded
                                    for (dependentId in dependencies.getDependentIds(workSpecId) as ArrayList<String>) {
                                        if (workSpec.getState(dependentId) == 5) {
                                            val query = SqlQuery.acquire(1,
                                                "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)")
                                            query.bindText(1, dependentId)
                                            val dependencyDatabase: LocalDatabase = dependencies.db as WorkDatabase_Impl
                                            dependencyDatabase.assertNotSuspending()
                                            val cursor = AudioManagers.query(dependencyDatabase, query)
                                            val unblocked = try {
                                                // The query yields 1 when no prerequisite of the
                                                // dependent has a state other than 2, and only then
                                                // is the dependent moved to state 1.
                                                cursor.moveToFirst() && cursor.getInt(0) != 0
                                            } finally {
                                                cursor.close()
                                                query.release()
                                            }
                                            if (unblocked) {
                                                Logger2.get()
                                                workSpec.setState(1, dependentId)
                                                workSpec.setLastEnqueueTime(currentTimeMillis, dependentId)
                                            }
                                        }
                                    }
                                }
                            } else if (result2 is RetryResult) {
                                Logger2.get()
                                primary2.reschedule(-256)
                                // A true result reports that the work was rescheduled or reset;
                                // false means no further run was arranged here.
                                result = true
                            } else {
                                Logger2.get()
                                if (runnerId.isPeriodic()) {
                                    primary2.resetPeriodic()
                                } else {
                                    primary2.setFailed(result2)
                                }
                            }
                        } else if (!WorkStates.isFinished(current)) {
                            // A state that is neither 2 nor finished is rescheduled with a
                            // different argument than the retry case.
                            primary2.reschedule(-512)
                            result = true
                        }
                    }
                } else if (primary is FailedResolution) {
                    primary2.setFailed(primary.result)
                } else {
                    if (primary !is ResetResolution) {
                        // Only the three known resolution types are handled; anything else throws.
                        throw BranchError(15)
                    }
                    val reason = primary.reason
                    val state = workSpec.getState(workSpecId)
                    if (state != 0 && !WorkStates.isFinished(state)) {
                        Logger2.get()
                        WorkStates.stateName(state)
                        // Resetting applies only to work not in state 0 and not finished: it
                        // returns to state 1, records the stop reason and clears the schedule time
                        // with -1.
                        workSpec.setState(1, workSpecId)
                        workSpec.setStopReason(reason, workSpecId)
                        workSpec.markScheduled(-1L, workSpecId)
                        result = true
                    } else {
                        Logger2.get()
                    }
                }
                return result
            }
            2 -> {
                val appCtx = primary as Context
                val str = secondary as String?
                val lottieCompositionTask =
                    if (str != null) CompositionCache.INSTANCE.get(str) else null
                if (lottieCompositionTask != null) {
                    return LoadResult(
                        lottieCompositionTask
                    )
                } else {
                    return try {
                        // On a cache miss the bundled asset is always loaded, with the key passed
                        // along. An IOException becomes a failed LoadResult instead of
                        // propagating.
                        CompositionLoader.fromStream(
                            appCtx,
                            appCtx.assets.open("animations/initial_loading.json"),
                            str
                        )
                    } catch (e: IOException) {
                        LoadResult(e)
                    }
                }
            }
            3 -> {
                val returnsNullable = (primary as BitmapLoader)
                val bytes = secondary as ByteArray
                // The loader's maxSize is passed as the decoding limit.
                return BitmapDecoder.decode(
                    bytes, bytes.size, returnsNullable.maxSize
                )
            }
            4 -> {
                val returnsNullable = (primary as BitmapLoader)
                val data = secondary as Uri
                val connection = returnsNullable.dataSourceFactory.create()
                val bitmapFactoryOptions = returnsNullable.maxSize
                val bitmap = try {
                    val spec = SourceSpec(data, 0L, -1L)
                    val source = connection as StreamSource
                    source.open(spec)
                    // The buffer starts at 1024 bytes and doubles when full before each read. For
                    // a 3000-byte stream it grows to 2048 and then 4096, and the final copy trims
                    // it to 3000.
                    var buffer = ByteArray(1024)
                    var total = 0
                    var n = 0
                    while (n != -1) {
                        if (total == buffer.size) {
                            buffer = Arrays.copyOf(buffer, buffer.size * 2)
                        }
                        // Each read asks only for the free space left, and -1 ends the loop
                        // without being added to the total.
                        n = source.read(buffer, total, buffer.size - total)
                        if (n != -1) {
                            total += n
                        }
                    }
                    val bytes = Arrays.copyOf(buffer, total)
                    BitmapDecoder.decode(bytes, bytes.size, bitmapFactoryOptions)
                } catch (e: Throwable) {
                    (connection as StreamSource).close()
                    throw e
                }
                (connection as StreamSource).close()
                return bitmap
            }
            5 -> {
                val ctx = primary as Context
                val intent = secondary as Intent?
                val starter = MessagingServiceStarter.getInstance()
                (starter.pendingIntents as ArrayDeque<Any?>).offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                serviceIntent.setPackage(ctx.packageName)
                var className: String? = null
                // The starter's lock makes the class-name lookup happen once, with concurrent
                // callers reusing the cached name.
                synchronized(starter) {
                    val cached = starter.serviceClassName as String?
                    if (cached != null) {
                        className = cached
                    } else {
                        // resolve the messaging service declared by this package once and cache its name
                        val info = ctx.packageManager.resolveService(serviceIntent, 0)
                        if (info != null) {
                            val serviceInfo = info.serviceInfo
                            // Only a service from this app's own package is accepted. A name like
                            // ".Svc" in package "com.example" becomes "com.example.Svc".
                            if (serviceInfo != null && ctx.packageName == serviceInfo.packageName) {
                                val name = serviceInfo.name
                                if (name != null) {
                                    if (name.startsWith(".")) {
                                        starter.serviceClassName = ctx.packageName + serviceInfo.name
                                    } else {
                                        starter.serviceClassName = serviceInfo.name
                                    }
                                    className = starter.serviceClassName as String?
                                }
                            }
                        }
                    }
                }
                val resolved = className
                if (resolved != null) {
                    // With no resolved class, the intent stays an implicit one limited to this
                    // package.
                    serviceIntent.setClassName(ctx.packageName, resolved)
                }
                // Returns -1 when a service start was issued, 404 when the start call returned
                // null, 401 on SecurityException and 402 on IllegalStateException.
                var status = -1
                try {
                    val started = if (starter.shouldStartWakeful(ctx)) {
                        WakefulStarter.startService(ctx, serviceIntent)
                    } else {
                        ctx.startService(serviceIntent)
                    }
                    if (started == null) {
                        status = 404
                    }
                } catch (e: SecurityException) {
                    status = 401
                } catch (e: IllegalStateException) {
                    e.toString()
                    status = 402
                }
                return status
            }
            6 -> {
                val resolveTask = primary as RemoteConfig
                val baselineConfig = secondary as PlaylistMatcher
                val metadata = resolveTask.metadataClient
                synchronized(metadata.lock) {
                    val editor = metadata.prefs.edit()
                    // commit writes synchronously while the metadata lock is held. The minimum
                    // fetch interval is taken from the matcher's targetId field.
                    editor
                        .putLong("fetch_timeout_in_seconds", 60L)
                        .putLong(
                            "minimum_fetch_interval_in_seconds",
                            baselineConfig.targetId
                        )
                        .commit()
                }
                return null
            }

            else -> {
                val cache = primary as ConfigCache
                val container = secondary as ConfigContainer
                val storage = cache.storage
                synchronized(storage) {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces the file's contents. The
                    // storage lock keeps concurrent writers from interleaving.
                    val stream = storage.context.openFileOutput(storage.fileName, 0)
                    try {
                        // The container's JSON is written as UTF-8, and the stream is closed even
                        // if the write fails.
                        stream.write(container.json.toString().toByteArray(Charsets.UTF_8))
                    } finally {
                        stream.close()
                    }
                }
                return null
            }
        }
    }
}
