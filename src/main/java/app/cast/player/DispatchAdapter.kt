/*
 * Adapts a single object to many callback interfaces, casting the stored target to whatever type
 * the called method expects and forwarding the call to it. Methods that serve several uses switch
 * on kind, each branch assuming its own target type, so a mismatched pair of target and kind fails
 * with ClassCastException. The other methods ignore kind. The secondary constructors wrap an
 * analytics event and pick the kind that invoke later uses to choose the listener callback.
 * sendRequest posts a gzip-compressed JSON batch and turns transport failures into status codes
 * instead of exceptions.
 */
package app.cast.player

import analytics.AnalyticsEventTime
import analytics.PlaybackAnalyticsListener

import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import backend.CctBackend

import buffering.QueueHolder

import callbacks.Callback

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.api.entities.ApiUrls
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.SystemTheme

import completion.CompletionCallback

import concurrent.FutureCompleter
import concurrent.FutureResolver

import config.RemoteConfigRepository

import coroutines.CoroutineJob
import coroutines.DeferredJob

import encoding.EncodeException

import errors.StoreCode
import errors.StoreException

import extractor.SampleIndexMapper
import extractor.StreamInfo

import grouping.ItemGroup

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import json.JsonEncoderConfig
import json.JsonEncoderContext

import listeners.ValueCallback

import logging.TransportLog

import logs.BatchedRequest
import logs.LogResponse

import media.Consumer
import media.ListenerEvent
import media.MediaUtil

import messaging.PendingResult
import messaging.WakefulIntents

import nav.NavigationOptions

import navigation.NavigationItemListener

import playback.PlaybackEvent
import playback.PlaybackSession

import player.PlayerItem
import player.PlayerListener
import player.PlayerMetadata

import playerui.PlayerMode

import proto.CommitResponse

import queues.LinkedQueue

import remote.RemoteDatastore

import request.HttpRequest

import results.ResultHandler

import rx.Action

import serialization.RemoteSerializer

import source.LoadEvent
import source.LoadInfo

import sqlite.OpenHelper
import sqlite.OpenHelperFactory

import sqliteconfig.OpenHelperConfig

import sqlitecallback.OpenHelperCallback

import sqlitehelper.FrameworkOpenHelper

import streams.BufferedStream

import tasks.TaskSupplier

import timed.TimedCollector
import timed.TimedEntry
import timed.TimedItem

import timedsink.TimedItemSink

import timedutil.TimedItems

import transport.HttpResult

import treelog.LoggerForest

/**
 * Multi-purpose callback that dispatches on [kind] to the behaviour bound to [target].
 */
class DispatchAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) :
    ListenerEvent<Any?>,
    FutureResolver<Any?>,
    OpenHelperFactory,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    Consumer<Any?>,
    SampleIndexMapper,
    NavigationItemListener,
    OnSuccessListener<Any?>,
    Action {

    /**
     * Only the load event is kept, as the target with kind 25; the event time, load info, error
     * and cancel flag are dropped, and kind 25 lands in invoke's else branch, which calls
     * onLoadEvent.
     */
    constructor(
        eventTime: AnalyticsEventTime?,
        loadInfo: LoadInfo?,
        event: LoadEvent?,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(event, 25)

    /**
     * Keeps the playback event as the target with kind 24, so invoke calls onPlaybackEvent with
     * it.
     */
    constructor(eventTime: AnalyticsEventTime?, event: PlaybackEvent?) : this(event, 24)

    /**
     * Posts the gzip-compressed JSON request and reads the server response.
     */
    @Throws(IOException::class)
    fun sendRequest(request: HttpRequest): HttpResult {
        // The target must be a CctBackend, which supplies the read timeout and the JSON encoder;
        // the connect timeout is fixed at 30 seconds.
        val backend = target as CctBackend
        val url = request.url as URL
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed here, so a 301, 302 or 307 reaches the end of the method and
        // is returned with its Location URL for the caller to act on.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Closing the gzip stream before the connection stream writes the gzip trailer, and
            // the writer's buffered JSON is flushed into the gzip stream before either is closed.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val encoder = backend.dataEncoder
                    val body = request.body as BatchedRequest
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = encoder.config as JsonEncoderConfig
                    // The context reuses the encoder config's object encoders, value encoders,
                    // fallback encoder and null-value setting, so the body is encoded exactly as
                    // that config defines.
                    val context = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(body)
                    context.finish()
                    context.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            // Failures while connecting or writing return a result instead of throwing: refused
            // connections and unknown hosts become 500, encoding and other I/O errors become 400,
            // and each carries no redirect URL and a zero wait.
            TransportLog.logError("CctTransportBackend")
            return HttpResult(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.logError("CctTransportBackend")
            return HttpResult(500, null, 0L)
        } catch (e: EncodeException) {
            TransportLog.logError("CctTransportBackend")
            return HttpResult(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.logError("CctTransportBackend")
            return HttpResult(400, null, 0L)
        }
        // Unlike write errors, an IOException thrown while reading the status or the body
        // propagates to the caller.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        TransportLog.logHeader(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
        TransportLog.logHeader(
            connection.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )
        // For a non-redirect response, any status other than 200 returns at once without reading
        // the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return HttpResult(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // The parsed wait becomes the third field; for example, a 200 response whose
                    // body gives a wait of 5000 yields HttpResult(200, null, 5000).
                    val waitMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    HttpResult(responseCode, null, waitMillis)
                }
            }
        }
        val headerField = connection.getHeaderField("Location")
        return HttpResult(responseCode, URL(headerField), 0L)
    }

    /**
     * Kind 10 feeds a TimedCollector and every other kind forwards the item to a TimedItemSink.
     */
    override fun accept(value: Any?) {
        when (kind) {
            10 -> {
                val collector = target as TimedCollector
                val item = value as TimedItem
                // The entry is keyed by the item's start time and holds its items stamped with its
                // duration; it is always stored, but it is emitted only when no cutoff is set or
                // the item ends at or after the cutoff. With a cutoff of 1000, an item ending at
                // 900 is stored silently and one ending at 1000 is emitted.
                val entry = TimedEntry(item.startTime, TimedItems.withDuration(item.items, item.duration))
                collector.entries.add(entry)
                val cutoffTime = collector.cutoffTime
                // -9223372036854775807 marks an unset cutoff time
                if (cutoffTime == -9223372036854775807L || item.endTime >= cutoffTime) {
                    collector.emit(entry)
                }
                return
            }
            else -> {
                (target as TimedItemSink).onItem(value as TimedItem)
                return
            }
        }
    }

    override fun attachCompleter(completer: FutureCompleter<Any?>): Any? {
        // Registers a completion callback built with code 12, holding the completer and the job,
        // so the completer is resolved when the job finishes; the string returned is the value
        // handed back to the resolver's caller.
        val job: CoroutineJob = target as DeferredJob
        job.invokeOnCompletion(CompletionCallback(12, completer, job))
        return "Deferred.asListenableFuture"
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Navigates to the destination matching the menu item's id with fixed options and
        // collapses the player to MINI only after navigation succeeds.
        val mainActivity = target as MainActivity
        val options = NavigationOptions(false, true, 2131362041, false, true, 2130772014, 2130772015, 2130772016, 2130772017)
        return try {
            mainActivity.navController.navigate(item.itemId, null, options)
            mainActivity.playerPanel().setMode(PlayerMode.MINI)
            true
        } catch (ex: IllegalArgumentException) {
            false
        }
    }

    override fun create(configuration: OpenHelperConfig): OpenHelper {
        // The target must be a Context; a null or empty database name throws before any helper is
        // created.
        val context = target as Context
        val name = configuration.name as String?
        val callback = configuration.callback as OpenHelperCallback
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return FrameworkOpenHelper(context, name, callback, true, true)
    }

    fun onPlaylistDeleted(bundle: Bundle) {
        (target as ResultHandler).invoke("PlaylistDeletedRequestCode", bundle)
    }

    override fun invoke(listener: Any?) {
        // Kinds 0, 15, 16 and 17 notify a PlayerListener, kind 24 a PlaybackAnalyticsListener with
        // a playback event, and every other kind, including 25, reports a load event.
        when (kind) {
            0 -> {
                // The item change is reported with a fixed second argument of 1.
                val item = target as PlayerItem
                (listener as PlayerListener).onItemChanged(item, 1)
                return
            }
            15 -> {
                val group = target as ItemGroup
                (listener as PlayerListener).onGroupChanged(group)
                return
            }
            16 -> {
                // The parameters are read from the session when the listener is invoked, not when
                // this adapter is built, so listeners see the session's current values.
                val session = target as PlaybackSession
                (listener as PlayerListener).onParametersChanged(session.info.parameters)
                return
            }
            17 -> {
                val metadata = target as PlayerMetadata
                (listener as PlayerListener).onMetadataChanged(metadata)
                return
            }
            24 -> {
                val event = target as PlaybackEvent
                (listener as PlaybackAnalyticsListener).onPlaybackEvent(event)
                return
            }
            else -> {
                val event = target as LoadEvent
                (listener as PlaybackAnalyticsListener).onLoadEvent(event)
                return
            }
        }
    }

    /**
     * Converts microseconds to a sample index as timeUs * sampleRate / 1000000, clamped to [0,
     * totalSamples - 1]. At 44100 Hz, 500000 µs gives 22050; a negative time gives 0, and a time
     * past the end gives the last index.
     */
    override fun timeUsToSampleIndex(timeUs: Long): Long {
        val info = target as StreamInfo
        return MediaUtil.constrainValue(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Kind 8 runs a callback on success, 27 completes a wakeful intent and 28 resolves a pending
     * result (kind 7, which publishes remote config, is app/content2/RemoteConfigPublisher). Any
     * other kind cancels a ScheduledFuture without interrupting it.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 -> {
                val callback = target as Callback
                // The callback runs only on success; a failed or cancelled task completes
                // silently.
                if (task.isSuccessful) {
                    callback.invoke()
                }
                return
            }
            27 -> {
                // The intent is completed whatever the task's outcome.
                WakefulIntents.complete(target as Intent)
                return
            }
            28 -> {
                (target as PendingResult).taskSource.trySetResult(null)
                return
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val kind = kind
        // The target must be a ValueCallback, and it receives the result for every kind.
        val callback = target as ValueCallback
        when (kind) {
            21 -> {
                callback.invoke(result)
                return
            }
            else -> {
                callback.invoke(result)
                return
            }
        }
    }

    override fun run() {
        (target as QueueHolder).queue = LinkedQueue(BufferedStream.bufferSize(), null)
    }

    override fun then(task: Task<Any?>): Any? {
        // Kind 3 chains to the task returned by the supplier, kind 4 runs the runnable and then
        // completes with null, kind 5 decodes a commit response, kind 9 copies the outcome into a
        // completion source, and every other kind reads a registration bundle.
        return when (kind) {
            3 -> (target as TaskSupplier).call() as Task<*>
            4 -> {
                (target as Runnable).run()
                Tasks.forResult<Any?>(null)
            }
            5 -> {
                val datastore = target as RemoteDatastore
                val serializer = datastore.serializer
                // On failure, an UNAUTHENTICATED error first invalidates the channel's credential
                // token, and then the original exception is rethrown so that the continuation
                // fails with it.
                if (!task.isSuccessful) {
                    if (task.exception is StoreException &&
                        (task.exception as StoreException).code == StoreCode.UNAUTHENTICATED
                    ) {
                        val channel = datastore.channel
                        channel.credentials.invalidateToken()
                        synchronized(channel.lock) {}
                    }
                    throw task.exception!!
                }
                val result = task.result as CommitResponse
                // The commit time is decoded once and passed to every write result, and the list
                // keeps the response's index order; a count of 0 yields an empty list.
                val version = RemoteSerializer.decodeVersion(result.commitTime())
                val count = result.writeResultsCount()
                val list = ArrayList<Any?>(count)
                for (i in 0 until count) {
                    list.add(RemoteSerializer.decodeWriteResult(result.writeResult(i), version))
                }
                list
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val source = target as TaskCompletionSource<Any?>
                // Mirrors the antecedent's outcome into the completion source, while this
                // continuation itself completes with null.
                if (task.isSuccessful) {
                    source.setResult(task.result)
                } else {
                    source.setException(task.exception!!)
                }
                null
            }
            else -> {
                // getResult rethrows an IOException failure directly; a null bundle is reported as
                // SERVICE_NOT_AVAILABLE.
                val result: BaseBundle? = task.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Keys are checked in order, registration_id, then unregistered, then error, and
                // the first non-null string is returned. An error of RST becomes
                // INSTANCE_ID_RESET, any other error text becomes the exception message, and a
                // bundle with none of these keys fails with SERVICE_NOT_AVAILABLE.
                var string = result.getString("registration_id")
                if (string == null) {
                    string = result.getString("unregistered")
                    if (string == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        result.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                string
            }
        }
    }
}
