/*
 * Routes many unrelated callback interfaces through one class that stores an integer kind and two
 * untyped operands, first and second. Each override casts those operands to the types it needs,
 * and overrides with several behaviours pick one by matching kind; the others ignore kind
 * entirely. Some branches build further TaskDispatcher instances with another kind, so control
 * hops between instances: the transaction commit at kind 1 chains kind 14 to open the gRPC call
 * and kind 2 to settle the operation, and the episode work at kind 8 makes a kind 20 instance the
 * source of an Rx Single. Operands are cast without checks, so a kind paired with operands of the
 * wrong types fails with a ClassCastException when its entry point runs.
 */
package app.tasks

import actions.RxAction
import adapters.CompleterObserver
import analytics.ActionLambda
import analytics.AnalyticsCollector
import analytics.AnalyticsListener
import analytics.EventTime
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import arrays.KeyedMap
import asserts.Assert
import blocks.FlowBlock
import callbacks.EventDispatcher
import callbacks.TaskContinuation
import com.google.android.gms.common.api.internal.i0_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.lansano.rap.em.app.api.entities.AccountDismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.DismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.RecentSearches
import completable.CompletableEmitter
import completable.CompletableFromSingle
import components.Container
import continuations.DatastoreContinuation
import core.Operation
import core.Query
import core.Transaction
import core.Uploader
import coroutinecontext.ContinuationInterceptor
import coroutinecontext.CoroutineContext
import coroutinecontext.EmptyContext
import coroutines.CoroutineContexts
import coroutines.CoroutineStart
import coroutines.Dispatchers
import coroutines.GlobalScope
import coroutines.JobKey
import disposables.DisposableHelper
import encoding.PathEncoder
import episodes.EpisodeProcessor
import episodes.ErrorLogger
import episodes.ResultMapper
import events.Event
import events.EventHandler
import eventstore.EventMetadata
import eventstore.EventStore
import eventstore.PersistedEvent
import eventstore.StoreFunction
import extractor.Extractor
import extractor.ExtractorsFactory
import firestoreproto.CommitRequest
import firestoreproto.CommitResponse
import firestoreproto.FirestoreMethods
import flow.Flow
import formatting.Formatter
import functions.Block
import futures.Completer
import futures.Resolver
import grpc.CallOptions
import grpc.Channel
import grpc.MethodType
import helpers.Helpers
import immutable.KeyMap
import java.util.PriorityQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonReader
import lambdas.CoroutineBlock
import listeners.ItemCallback
import listening.ContinueListeningItem
import listenerset.IterationFinishedEvent
import listenerset.ListenerConsumer
import listenerset.ListenerEvent
import listutil.ListUtils
import local.GcResults
import local.LocalStore
import local.LruDelegate
import local.LruGarbageCollector
import local.OrphanRemover
import local.Persistence
import local.SequenceBuffer
import local.SequenceCollector
import local.TargetRemover
import localresults.BatchResult
import logs.Logs
import mappers.EpisodeFunction
import marshalling.ProtoMarshaller
import metrics.DropReason
import model.DocumentKey
import model.MutableDocument
import model.ResourcePath
import model.SnapshotVersion
import mutation.Mutation
import mutation.MutationBatch
import mutation.MutationResult
import mutation.VerifyMutation
import observable.ObservableEmitter
import observers.CallbackObserver
import observers.CancellableDisposable
import platform.VersionExtractor
import player.FlagSet
import player.Player
import playerevents.Events
import preferences.CallListener
import preferences.PreferenceException
import preferences.PreferenceKey
import preferences.PreferenceTransform
import preferences.PreferenceValue
import priority.Priority
import queries.DatabaseCall
import reactive.CompletableOnSubscribe
import reactive.ObservableOnSubscribe
import reactive.Single
import reactive.SingleOnSubscribe
import requests.EpisodeRequest
import requests.EpisodeRequests
import rxcoroutines.RxCancellable
import rxcoroutines.RxCoroutine
import schedulers.ExecutorScheduler
import services.IntentProcessor
import services.RequestDeduplicator
import shared.Item
import shared.Strings
import single.SingleCreate
import single.SingleEmitter
import single.SingleMap
import single.SingleOnScheduler
import source.MediaLoadData
import source.MediaPeriodId
import source.MediaSourceEventListener
import source.SubtitleExtractorFactory
import source.UnsupportedSubtitleExtractor
import store.PreferenceState
import store.RemoteDocumentCache
import store.SqlQuery
import stringbuilders.Builders
import sync.CriticalSection
import text.SubtitleExtractor
import transport.TransportContext
import util.AsyncQueue
import util.TaskExecutors
import util.ValueConsumer
import util.ValueSupplier
import app.dispatch11.LibraryVersion
import views.ItemView
import workers.CompleterRunnable
import workutil.CancellationFlag
import workutil.DirectExecutor

/**
 * Multi-purpose callback; [kind] selects which behaviour each entry point runs.
 */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) :
    EventHandler,
    OnCompleteListener<Any?>,
    ExtractorsFactory,
    ListenerEvent,
    ValueConsumer,
    ValueSupplier,
    RxAction,
    ComponentFactory,
    Resolver,
    Continuation<Any?, Task<Any?>>,
    PreferenceTransform,
    CompletableOnSubscribe,
    ObservableOnSubscribe,
    SingleOnSubscribe,
    ListenerConsumer,
    IterationFinishedEvent,
    CriticalSection,
    StoreFunction {

    /**
     * Forwards the same event to two handlers in a fixed order, first then second; if the first
     * handler throws, the second one never sees the event.
     */
    override fun handle(event: Event?) {
        val firstHandler = first as EventHandler
        val secondHandler = second as EventHandler
        firstHandler.handle(event)
        secondHandler.handle(event)
    }

    /**
     * Reports media load data to a MediaSourceEventListener, taking the window index and period id
     * from the dispatcher held in first, so each listener called with this instance gets the same
     * position for one load.
     */
    override fun accept(o: Any?) {
        val dispatcher = first as EventDispatcher
        val loadData = second as MediaLoadData?
        (o as MediaSourceEventListener).onMediaLoadData(
            dispatcher.windowIndex,
            dispatcher.mediaPeriodId as MediaPeriodId?,
            loadData,
        )
    }

    /**
     * Kind 7 is a document filter for a query, and every other kind loads persisted transport
     * events from SQLite and attaches their metadata rows before returning them.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            7 -> {
                val query = first as Query
                val keys = second as Set<Any?>
                val document = o as MutableDocument
                // A document passes when the query matches it or when its key is in the given set,
                // so listed keys are kept even if the document no longer matches; a key in the set
                // whose document fails the query still yields true.
                return query.matches(document) || keys.contains(document.key)
            }
            else -> {
                val eventStore = first as EventStore
                val transportContext = second as TransportContext
                val database = o as SQLiteDatabase
                val config = eventStore.config
                // Events with the context's own priority are loaded first, up to the batch size,
                // so they take precedence over events of other priorities, which only fill the
                // room that is left.
                val events = eventStore.loadEvents(database, transportContext, config.loadBatchSize)
                for (priority in Priority.values()) {
                    if (priority != transportContext.priority) {
                        // Each further priority is asked only for the space still free: with a
                        // batch size of 200 and 150 events loaded, the next priority is asked for
                        // 50, and once the list reaches 200 the loop breaks.
                        val remaining = config.loadBatchSize - events.size
                        if (remaining <= 0) {
                            break
                        }
                        events.addAll(eventStore.loadEvents(database, transportContext.withPriority(priority), remaining))
                    }
                }
                // Groups metadata rows by event id, so one query over all loaded ids replaces a
                // separate query per event.
                val metadataByEvent = HashMap<Long, MutableSet<EventMetadata>>()
                // Builds a comma separated id list inside the IN clause; ids 4, 9 and 12 give the
                // selection event_id IN (4,9,12).
                val selection = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    selection.append((events[i] as PersistedEvent).id)
                    if (i < events.size - 1) {
                        selection.append(',')
                    }
                }
                val closedSelection = selection.append(')')
                val cursor = database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    closedSelection.toString(),
                    null,
                    null,
                    null,
                    null,
                )
                // The cursor is closed in finally, so an exception while reading rows does not
                // leave it open.
                try {
                    while (cursor.moveToNext()) {
                        val eventId = cursor.getLong(0)
                        var metadata = metadataByEvent[eventId]
                        if (metadata == null) {
                            metadata = HashSet()
                            metadataByEvent[eventId] = metadata
                        }
                        metadata.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    cursor.close()
                }
                // Rewrites the list in place through its iterator, so the returned list keeps the
                // load order while events with metadata are swapped for rebuilt copies.
                val iterator = events.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next() as PersistedEvent
                    val eventId = event.id
                    // Events that have no metadata rows stay in the list unchanged.
                    if (!metadataByEvent.containsKey(eventId)) {
                        continue
                    }
                    val builder = event.event.toBuilder()
                    for (metadata in metadataByEvent[eventId]!!) {
                        builder.addMetadata(metadata.key, metadata.value)
                    }
                    val eventContext = event.transportContext
                    val updated = builder.build()
                    // The replacement keeps the same id and transport context; only the event
                    // payload gains the metadata entries.
                    iterator.set(PersistedEvent(eventId, eventContext, updated))
                }
                return events
            }
        }
    }

    /**
     * Bridges work to a callback future through the given Completer; the return value labels the
     * future, a fixed string for kind 12 and for the RxWorker branch and Unit for kind 13.
     */
    override fun attachCompleter(completer: Completer): Any? {
        when (kind) {
            12 -> {
                val executor = first as Executor
                val session = second as ForegroundRequest?
                val ready = AtomicBoolean(false)
                val listener = CancellationFlag(ready, 0)
                val cancellationFuture = completer.cancellationFuture
                // A completer without a cancellation future gets no listener, but the work is
                // still submitted below.
                if (cancellationFuture != null) {
                    cancellationFuture.addListener(listener, DirectExecutor.INSTANCE)
                }
                // The work runs on the supplied executor rather than the calling thread, and the
                // label is returned at once without waiting for it.
                executor.execute(CompleterRunnable(ready, completer, session, 4))
                return "setForegroundAsync"
            }
            13 -> {
                val executor = first as Executor
                val block = second as Block?
                val ready = AtomicBoolean(false)
                // Same setup as kind 12, except that the listener gets 1 in place of 0 and the
                // runnable receives the Block instead of the request.
                val listener = CancellationFlag(ready, 1)
                val cancellationFuture = completer.cancellationFuture
                if (cancellationFuture != null) {
                    cancellationFuture.addListener(listener, DirectExecutor.INSTANCE)
                }
                executor.execute(CompleterRunnable(ready, completer, block))
                return Unit
            }
            else -> {
                // Wraps the Single twice in SingleOnScheduler, each time with an ExecutorScheduler
                // over a different executor taken from the worker parameters, then subscribes a
                // CompleterObserver so the Single's outcome settles the completer.
                val worker = first as RxWorker
                val single = second as Single
                val parameters: WorkerParameters = worker.b
                val backgroundScheduler = ExecutorScheduler(parameters.d, 0)
                val subscribed = SingleOnScheduler(single, backgroundScheduler, 1)
                val taskScheduler = ExecutorScheduler(parameters.e.a, 0)
                SingleOnScheduler(subscribed, taskScheduler, 0).subscribe(CompleterObserver(completer, 27))
                return "converted single to future"
            }
        }
    }

    /**
     * Delivers the flags gathered during one listener iteration to an analytics listener, bundled
     * with the collector's current event times into one Events object for the given player.
     */
    override fun onIterationFinished(listener: Any?, flags: FlagSet?) {
        val collector = first as AnalyticsCollector
        val player = second as Player?
        (listener as AnalyticsListener).onEvents(player, Events(flags, collector.eventTimes))
    }

    /**
     * Rewrites one preference entry and returns the same state object it received; kind 15 records
     * a dismissed continue listening item and every other kind adds a recent search term.
     */
    @Throws(PreferenceException::class)
    override fun transform(state: PreferenceState): PreferenceState {
        when (kind) {
            15 -> {
                val key = first as PreferenceKey?
                val item = second as ContinueListeningItem
                val value: PreferenceValue = state.get(key)
                // A null parse result starts from an empty AccountDismissedContinueListeningItems;
                // an exception thrown while parsing is not caught here and leaves the method,
                // unlike the recent search branch.
                var items = JsonReader.parse(
                    value,
                    AccountDismissedContinueListeningItems::class.java,
                ) as AccountDismissedContinueListeningItems?
                if (items == null) {
                    items = AccountDismissedContinueListeningItems()
                }
                // The item id is parsed with Integer.parseInt, so a non numeric id throws
                // NumberFormatException before anything is written to the state.
                val dismissedItem = DismissedContinueListeningItems(Integer.parseInt(item.id), item.kind.value)
                // An equal dismissed item already in the list leaves the stored value as it was;
                // otherwise a copy whose list is rebuilt through ListUtils.prepend is stored.
                state.set(
                    key,
                    if (!items.dismissedFeedItems.contains(dismissedItem)) {
                        items.copy(ListUtils.prepend(dismissedItem, items.dismissedFeedItems))
                    } else {
                        items
                    },
                )
                return state
            }
            else -> {
                val key = first as PreferenceKey?
                val term = second as String
                val value: PreferenceValue = state.get(key)
                var searches: RecentSearches
                // Any exception while parsing, such as a malformed stored value, resets the
                // history to an empty RecentSearches instead of failing the update, and a null
                // result does the same.
                try {
                    searches = JsonReader.parse(value, RecentSearches::class.java) as RecentSearches?
                        ?: RecentSearches()
                } catch (e: Exception) {
                    searches = RecentSearches()
                }
                // Whatever addTerm returns is what gets stored, so how terms are ordered or
                // repeated is decided by RecentSearches, not here.
                state.set(key, searches.addTerm(term))
                return state
            }
        }
    }

    /**
     * Returns exactly one extractor: a SubtitleExtractor over a parser made for the format when
     * the parser factory supports it, otherwise an UnsupportedSubtitleExtractor for that format.
     */
    override fun createExtractors(): Array<Extractor> {
        val factory = first as SubtitleExtractorFactory
        val format = second as androidx.media3.common.b_2?
        return arrayOf<Extractor>(
            if (factory.parserFactory.supportsFormat(format)) {
                SubtitleExtractor(factory.parserFactory.create(format))
            } else {
                UnsupportedSubtitleExtractor(format)
            },
        )
    }

    /**
     * Runs a coroutine block as the source of an Rx Single: the contexts are merged, a dispatcher
     * is ensured, the emitter is tied to the coroutine for disposal, and the coroutine is started.
     */
    override fun subscribeSingle(emitter: SingleEmitter?) {
        val baseContext = first as CoroutineContext?
        val block = second as CoroutineBlock?
        val context = CoroutineContexts.newContext(EmptyContext.INSTANCE, baseContext, true)
        val defaultDispatcher = Dispatchers.DEFAULT
        // A merged context with no ContinuationInterceptor gets the default dispatcher added, so
        // the block never runs without a dispatcher; a context that already names one keeps it,
        // and a context that is the default dispatcher itself is used as is.
        val coroutineContext = if (context !== defaultDispatcher && context.get(ContinuationInterceptor.KEY) == null) {
            context.plus(defaultDispatcher)
        } else {
            context
        }
        val coroutine = RxCoroutine(coroutineContext, emitter, 1)
        val cancellable = RxCancellable(coroutine)
        // The disposable is set before start, so disposing the emitter reaches the coroutine
        // through RxCancellable from the moment the block begins.
        DisposableHelper.set(emitter, CancellableDisposable(cancellable, 2))
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    }

    /**
     * Kind 26 deletes uploaded events by id and every other kind records dropped log events per
     * log source; both return null as the section's result.
     */
    override fun execute(): Any? {
        when (kind) {
            26 -> {
                val uploader = first as Uploader
                val ids = second as Iterable<*>
                val eventStore = uploader.eventStore as EventStore
                // An empty id collection issues no statement, since there is nothing to delete.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    // The statement is compiled and executed directly against the store's database
                    // without reading back a row count.
                    eventStore.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val uploader = first as Uploader
                // Each map entry pairs a log source with a number of dropped events, and each is
                // recorded with the same drop reason; a map of a to 2 and b to 5 produces two
                // records, with counts 2 and 5.
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = uploader.metricsStore
                    val count = (entry.value as Int).toLong()
                    val logSource = entry.key as String?
                    (metricsStore as EventStore).recordLogEventDropped(count, DropReason.INVALID_PAYLOD, logSource)
                }
                return null
            }
        }
    }

    /**
     * Collects a Flow into an Rx Observable by launching a FlowBlock in GlobalScope with start
     * mode ATOMIC, using a context built from the unconfined dispatcher and the given context.
     */
    override fun subscribeObservable(emitter: ObservableEmitter?) {
        val baseContext = first as CoroutineContext?
        val flow = second as Flow?
        val unconfined = Dispatchers.UNCONFINED
        val context = com.bumptech.glide.d_2.E(unconfined, baseContext)
        val start = CoroutineStart.ATOMIC
        val block = FlowBlock(flow, emitter, null, 4)
        val job = CoroutineContexts.launch(GlobalScope.INSTANCE, context, start, block)
        val cancellable = RxCancellable(job)
        // Unlike the Single and Completable versions, the disposable is set after launch, because
        // it wraps the job that launch returns.
        DisposableHelper.set(emitter, CancellableDisposable(cancellable, 2))
    }

    /**
     * Kind 5 applies an acknowledged mutation batch to the local cache and returns the batch's
     * documents; every other kind runs LRU garbage collection and returns GcResults.
     */
    override fun get(): Any? {
        when (kind) {
            5 -> {
                val localStore = first as LocalStore
                val result = second as BatchResult
                val batch = result.batch as MutationBatch
                val mutationResults = result.mutationResults as ArrayList<*>
                val mutationQueue = localStore.mutationQueue
                val streamToken = result.streamToken as com.google.protobuf.m_2
                // The stream token from the write result is stored and saved first, so the
                // mutation queue keeps it before any document or batch changes.
                mutationQueue.payload = streamToken
                mutationQueue.saveMetadata()
                val remoteDocuments = localStore.remoteDocuments
                val keys = batch.keys()
                val mutations = batch.mutations
                // Each key written by the batch is checked against the version reported for it; a
                // docVersions map missing any key fails the hard assertion.
                for (key in keys as HashSet<DocumentKey>) {
                    val document = remoteDocuments.get(key)
                    val docVersion = (result.docVersions as KeyMap).get(key) as SnapshotVersion?
                    Assert.hardAssert(docVersion != null, "docVersions should contain every doc in the write.")
                    // Results are applied only when the cached document is older than the reported
                    // version; a cached copy at version 12 against a reported 10, or at an equal
                    // version, is left untouched.
                    if (document.version.compare(docVersion) < 0) {
                        val size = mutations.size
                        // Mutations and results are matched by index, so their counts must agree;
                        // the assertion message carries both lengths when they differ.
                        Assert.hardAssert(
                            mutationResults.size == size,
                            "Mismatch between mutations length (%d) and results length (%d)",
                            size,
                            mutationResults.size,
                        )
                        // Every mutation for this document's key is applied in batch order with
                        // the result at the same index, so several writes to one key all take
                        // effect.
                        for (i in 0 until size) {
                            val mutation = mutations[i] as Mutation
                            if (mutation.key == document.key) {
                                mutation.applyToRemoteDocument(document, mutationResults[i] as MutationResult)
                            }
                        }
                        // Only documents still valid after applying are written back, stamped with
                        // the commit version of the whole write rather than a per-document
                        // version.
                        if (document.isValid()) {
                            remoteDocuments.add(document, result.commitVersion as SnapshotVersion)
                        }
                    }
                }
                // The batch leaves the queue, and its id is released, only after all its documents
                // have been updated.
                localStore.mutationQueue.removeBatch(batch)
                localStore.mutationQueue.checkConsistency()
                localStore.batchTracker.releaseBatch(batch.batchId)
                val localDocuments = localStore.localDocuments
                val changedKeys = HashSet<DocumentKey>()
                // Keys whose mutation results include transform results are collected by index,
                // and only those documents are reloaded from the remote cache and recalculated.
                for (i in 0 until mutationResults.size) {
                    if (!(mutationResults[i] as MutationResult).transformResults.isEmpty()) {
                        changedKeys.add((mutations[i] as Mutation).key)
                    }
                }
                localDocuments.recalculate((localDocuments.remoteCache as RemoteDocumentCache).getAll(changedKeys))
                // The returned documents cover every key in the batch, not only those that had
                // transform results.
                return localStore.localDocuments.getDocuments(batch.keys())
            }
            else -> {
                val localStore = first as LocalStore
                val collector = second as LruGarbageCollector
                val activeTargets = localStore.activeTargets
                val delegate = collector.delegate as LruDelegate
                val persistence = delegate.persistence as Persistence
                val pageCount: Long? = persistence.query("PRAGMA page_count").startQuery().use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                }
                val pageCountValue: Long = pageCount!!
                val pageSize: Long? = persistence.query("PRAGMA page_size").startQuery().use { cursor ->
                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                }
                // For example 30000 pages of 4096 bytes give 122880000 bytes, which reaches the
                // 104857600 byte threshold and starts a collection; anything smaller skips to the
                // log at the end.
                val cacheSize = pageSize!! * pageCountValue
                if (cacheSize >= 104857600L) {
                    val startTime = System.currentTimeMillis()
                    val countPersistence = delegate.persistence as Persistence
                    val targetCount = countPersistence.targetCache.targetCount
                    val orphanedCount: Long? = countPersistence
                        .query("SELECT COUNT(*) FROM (SELECT sequence_number FROM target_documents GROUP BY path HAVING COUNT(*) = 1 AND target_id = 0)")
                        .startQuery()
                        .use { cursor ->
                            if (cursor.moveToFirst()) cursor.getLong(0) else null
                        }
                    // Ten percent of orphaned documents plus targets, truncated to an int: 7000
                    // orphans and 45 targets give 0.1 times 7045, so 704 sequence numbers.
                    var sequenceNumbers = (10 / 100.0f * (orphanedCount!! + targetCount)).toInt()
                    // The count is capped at 1000; 20000 candidates compute to 2000, which is
                    // logged and reduced to 1000.
                    if (sequenceNumbers > 1000) {
                        Helpers.log(
                            1,
                            "LruGarbageCollector",
                            Strings.concat(
                                sequenceNumbers,
                                "Capping sequence numbers to collect down to the maximum of 1000 from ",
                            ),
                        )
                        sequenceNumbers = 1000
                    }
                    val countedTime = System.currentTimeMillis()
                    val upperBound: Long
                    // With nothing to collect the upper bound is -1, and the target and document
                    // deletes below compare their sequence numbers against that value.
                    if (sequenceNumbers == 0) {
                        upperBound = -1L
                    } else {
                        // The buffer is a priority queue sized to the chosen count, fed first with
                        // target data decoded from every stored target and then with the sequence
                        // number of each orphaned document.
                        val buffer = SequenceBuffer()
                        buffer.maxElements = sequenceNumbers
                        buffer.queue = PriorityQueue(sequenceNumbers, SequenceBuffer.COMPARATOR)
                        val targetCollector = SequenceCollector(buffer, 0)
                        val targetCache = (delegate.persistence as Persistence).targetCache
                        targetCache.persistence.query("SELECT target_proto FROM targets").startQuery().use { cursor ->
                            while (cursor.moveToNext()) {
                                targetCollector.accept(targetCache.decodeTargetData(cursor.getBlob(0)))
                            }
                        }
                        val documentCollector = SequenceCollector(buffer, 1)
                        (delegate.persistence as Persistence)
                            .query("select sequence_number from target_documents group by path having COUNT(*) = 1 AND target_id = 0")
                            .startQuery()
                            .use { cursor ->
                                while (cursor.moveToNext()) {
                                    documentCollector.accept(cursor.getLong(0))
                                }
                            }
                        // The head of the queue, as ordered by SequenceBuffer.COMPARATOR, becomes
                        // the upper bound; targets and documents at or below it are treated as
                        // least recently used.
                        upperBound = (buffer.queue as PriorityQueue<*>).peek() as Long
                    }
                    val determinedTime = System.currentTimeMillis()
                    val targetCache = (delegate.persistence as Persistence).targetCache
                    // A one-element array is handed to TargetRemover together with the active
                    // targets and read back afterwards as the number of targets removed.
                    val removedTargets = IntArray(1)
                    val removeQuery = targetCache.persistence.query(
                        "SELECT target_id FROM targets WHERE last_listen_sequence_number <= ?",
                    )
                    removeQuery.bind(upperBound)
                    removeQuery.forEachRow(TargetRemover(targetCache, activeTargets, removedTargets, 1))
                    // Target metadata is saved once after all removals rather than once per row.
                    targetCache.saveMetadata()
                    val targetsRemoved = removedTargets[0]
                    val targetsRemovedTime = System.currentTimeMillis()
                    val documentPersistence = delegate.persistence as Persistence
                    val removedDocuments = IntArray(1)
                    val orphanedKeys = ArrayList<DocumentKey>()
                    val lastPath = arrayOf<ResourcePath>(ResourcePath.EMPTY)
                    var pageQuery: SqlQuery
                    // Orphaned paths are read in pages of 100 after lastPath, which OrphanRemover
                    // receives and which is encoded as the lower bound of the next page; the loop
                    // repeats while a page is full, so 250 orphans take pages of 100, 100 and 50.
                    do {
                        pageQuery = documentPersistence.query(
                            "select path from target_documents group by path having COUNT(*) = 1 AND target_id = 0 AND sequence_number <= ? AND path > ? LIMIT ?",
                        )
                        pageQuery.bind(upperBound, PathEncoder.encode(lastPath[0]), 100)
                    } while (pageQuery.forEachRow(OrphanRemover(delegate, removedDocuments, orphanedKeys, lastPath)) == 100)
                    // The collected orphan keys are removed from the remote document cache in one
                    // call after paging ends.
                    documentPersistence.remoteDocuments.removeAll(orphanedKeys)
                    val documentsRemoved = removedDocuments[0]
                    val endTime = System.currentTimeMillis()
                    // Timestamps taken after counting, after finding the bound, after removing
                    // targets and at the end give the four phase durations logged in one
                    // multi-line summary.
                    val summary = Builders.of(
                        Formatter.appendValue(
                            countedTime - startTime,
                            "ms\n",
                            StringBuilder("LRU Garbage Collection:\n\tCounted targets in "),
                        ),
                    )
                    Helpers.log(
                        1,
                        "LruGarbageCollector",
                        Builders.of(
                            Builders.of(
                                Builders.of(
                                    summary.append(
                                        "\tDetermined least recently used $sequenceNumbers sequence numbers in " +
                                            "${determinedTime - countedTime}ms\n",
                                    ).toString(),
                                ).append("\tRemoved $targetsRemoved targets in ${targetsRemovedTime - determinedTime}ms\n")
                                    .toString(),
                            ).append("\tRemoved $documentsRemoved documents in ${endTime - targetsRemovedTime}ms\n")
                                .toString(),
                        ).append("Total Duration: ${endTime - startTime}ms").toString(),
                    )
                    // GcResults is built with no arguments on both paths, so the counts in the log
                    // are not passed to it.
                    return GcResults()
                }
                Helpers.log(
                    1,
                    "LruGarbageCollector",
                    "Garbage collection skipped; Cache size $cacheSize is lower than threshold 104857600",
                )
                return GcResults()
            }
        }
    }

    /**
     * Same as subscribeSingle except that the coroutine is built for a CompletableEmitter, with 0
     * in place of 1 as RxCoroutine's last argument.
     */
    override fun subscribeCompletable(emitter: CompletableEmitter?) {
        val baseContext = first as CoroutineContext?
        val block = second as CoroutineBlock?
        val context = CoroutineContexts.newContext(EmptyContext.INSTANCE, baseContext, true)
        val defaultDispatcher = Dispatchers.DEFAULT
        val coroutineContext = if (context !== defaultDispatcher && context.get(ContinuationInterceptor.KEY) == null) {
            context.plus(defaultDispatcher)
        } else {
            context
        }
        val coroutine = RxCoroutine(coroutineContext, emitter, 0)
        val cancellable = RxCancellable(coroutine)
        DisposableHelper.set(emitter, CancellableDisposable(cancellable, 2))
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    }

    /**
     * Forwards one load event to an analytics listener, using the event time and load data fixed
     * when this instance was built, so every listener gets the same pair.
     */
    override fun invoke(listener: Any?) {
        val eventTime = first as EventTime?
        val loadData = second as MediaLoadData?
        (listener as AnalyticsListener).onMediaLoadData(eventTime, loadData)
    }

    /**
     * Kind 11 wraps a component factory call in a trace section; every other kind builds a
     * LibraryVersion from a platform value picked by the extractor's own kind.
     */
    override fun create(container: Container): Any? {
        when (kind) {
            11 -> {
                val sectionName = first as String?
                val component = second as Component
                // beginSection sits inside the try and endSection in finally, so the section
                // closes even when the factory throws.
                try {
                    Trace.beginSection(sectionName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
            else -> {
                val name = first as String?
                val extractor = second as VersionExtractor
                val context = container.get(Context::class.java) as Context
                // Extractor kind 12 gives the target SDK, 13 the minimum SDK, 14 a device type and
                // any other the installer package; a missing applicationInfo or installer yields
                // an empty string.
                val value: String = when (extractor.kind) {
                    12 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.targetSdkVersion.toString() else ""
                    }
                    13 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) applicationInfo.minSdkVersion.toString() else ""
                    }
                    // Features are tested in a fixed order and the first match wins, so a device
                    // reporting both television and watch features is labelled tv.
                    14 -> if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                        "tv"
                    } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                        "watch"
                    } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                        "auto"
                    } else if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                        "embedded"
                    } else {
                        ""
                    }
                    else -> {
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
                    }
                }
                return LibraryVersion(name, value)
            }
        }
    }

    /**
     * Kind 1 commits a transaction when its task finishes, kind 2 settles the operation after the
     * commit chain, and any other kind passes an Intent to an IntentProcessor.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            1 -> {
                val operation = first as Operation
                val transaction = second as Transaction
                // A failed task goes to handleFailure and nothing is committed.
                if (!task.isSuccessful) {
                    operation.handleFailure(task)
                } else {
                    // committed is set further down, so a second successful completion for the
                    // same transaction trips this assertion.
                    Assert.hardAssert(
                        !transaction.committed,
                        "A transaction object cannot be used after its update callback has been invoked.",
                    )
                    // Every key that was read but not written gets a VerifyMutation with its
                    // recorded precondition; reads of A, B and C with a write to A add verifies
                    // for B and C.
                    val unwrittenKeys = HashSet(transaction.readVersions.keys)
                    for (mutation in transaction.mutations as ArrayList<Mutation>) {
                        unwrittenKeys.remove(mutation.key)
                    }
                    for (key in unwrittenKeys as HashSet<DocumentKey>) {
                        transaction.mutations.add(VerifyMutation(key, transaction.precondition(key)))
                    }
                    transaction.committed = true
                    val datastore = transaction.datastore
                    val mutations = transaction.mutations
                    // The request carries the database name and each mutation encoded by the
                    // serializer, in the transaction's mutation order.
                    val requestBuilder = CommitRequest.newBuilder()
                    val databaseName = datastore.serializer.databaseName as String?
                    requestBuilder.d()
                    CommitRequest.setDatabase(requestBuilder.b as CommitRequest, databaseName)
                    for (mutation in mutations as ArrayList<Mutation>) {
                        val write = datastore.serializer.encodeMutation(mutation)
                        requestBuilder.d()
                        CommitRequest.addWrites(requestBuilder.b as CommitRequest, write)
                    }
                    val channel = datastore.channel
                    // Lazily create the shared commit method descriptor (double-checked).
                    var commitMethod = FirestoreMethods.commitMethod
                    if (commitMethod == null) {
                        synchronized(FirestoreMethods::class.java) {
                            commitMethod = FirestoreMethods.commitMethod
                            if (commitMethod == null) {
                                val methodName = i0_2.b("google.firestore.v1.Firestore", "Commit")
                                val requestMarshaller = ProtoMarshaller(CommitRequest.getDefaultInstance())
                                val responseMarshaller = ProtoMarshaller(CommitResponse.getDefaultInstance())
                                // The descriptor is unary, with request and response marshalled
                                // through ProtoMarshaller from their default instances.
                                commitMethod = i0_2(MethodType.UNARY, methodName, requestMarshaller, responseMarshaller, true)
                                FirestoreMethods.commitMethod = commitMethod
                            }
                        }
                    }
                    val request = requestBuilder.b() as CommitRequest
                    val source = TaskCompletionSource<Any?>()
                    // The call is opened only after the channel task in callProvider.primary
                    // completes; kind 14 turns that channel into a new call, and a CallListener
                    // built with the channel, source and request runs on the channel's async queue
                    // executor.
                    val callProvider = channel.callProvider
                    (callProvider.primary as Task<Any?>)
                        .continueWithTask(
                            (callProvider.secondary as AsyncQueue).executor,
                            TaskDispatcher(14, callProvider, commitMethod),
                        )
                        .addOnCompleteListener(channel.asyncQueue.executor, CallListener(channel, source, request, 9))
                    // The outcome flows from source through the datastore continuation on the
                    // worker queue and a direct continuation, ending in kind 2 on the operation's
                    // queue with the task that started this commit as its second operand.
                    source.task
                        .continueWith(datastore.workerQueue.executor, DatastoreContinuation(datastore, 5))
                        .continueWithTask(TaskExecutors.DIRECT, TaskContinuation(17))
                        .addOnCompleteListener(
                            (operation.queue as AsyncQueue).executor,
                            TaskDispatcher(2, operation, task),
                        )
                }
            }
            // Here task is the outcome of the commit chain, while second holds the task passed to
            // the kind 1 branch.
            2 -> {
                val operation = first as Operation
                val commitTask = second as Task<*>
                // On success the operation's TaskCompletionSource receives the stored task's
                // result; a failed chain goes to handleFailure instead.
                if (task.isSuccessful) {
                    (operation.payload as TaskCompletionSource<Any?>).setResult(commitTask.result)
                } else {
                    operation.handleFailure(task)
                }
            }
            else -> (first as IntentProcessor).process(second as Intent?)
        }
    }

    /**
     * Kind 8 processes episode requests and then schedules a database call for each, kind 9 only
     * processes them, and other kinds pass an item to a view's callback.
     */
    override fun run() {
        when (kind) {
            8 -> {
                val requests = first as ArrayList<EpisodeRequest>
                val processor = second as EpisodeProcessor
                // Requests are handled in list order, each starting its own Completable
                // subscription whose observer is added to the processor's disposables.
                for (request in requests) {
                    val requestId = request.episodeId
                    processor.process(request.target, requestId)
                    val episodeId: String = request.episodeId
                    val repository = processor.repository
                    val database = repository.database
                    val databaseCall = DatabaseCall(episodeId, 5)
                    val queryContext = database.queryContext()
                    val jobKey = JobKey.INSTANCE
                    // The job key is stripped before the check, so the IllegalArgumentException
                    // fires only if the context still reports a job after minusKey.
                    val singleContext = queryContext.minusKey(jobKey)
                    val block = CoroutineBlock(database, databaseCall, null, 19)
                    if (singleContext.get(jobKey) != null) {
                        val message = "Single context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had " +
                            singleContext
                        throw IllegalArgumentException(message)
                    }
                    // A kind 20 dispatcher is the Single's subscribe function and runs the
                    // database call block as a coroutine; its result is mapped by ResultMapper and
                    // combined with an EpisodeFunction into a Completable on the processor's
                    // scheduler.
                    val onSubscribe = TaskDispatcher(20, singleContext, block)
                    val single = SingleCreate(onSubscribe, 0)
                    val mapped = SingleMap(single, ResultMapper.INSTANCE, 0)
                    val completion = EpisodeFunction(9, processor, episodeId)
                    val completable = Helpers.withScheduler(CompletableFromSingle(1, mapped, completion), processor.scheduler)
                    val onComplete = ActionLambda(29)
                    val errorLogger = ErrorLogger(Logs.DEFAULT, 1)
                    // Errors go to ErrorLogger with the default logs, and completion runs an
                    // ActionLambda.
                    val observer = CallbackObserver(0, errorLogger, onComplete)
                    completable.subscribe(observer)
                    processor.disposables.add(observer)
                }
            }
            9 -> {
                val requests = first as EpisodeRequests
                val processor = second as EpisodeProcessor
                // Same processing loop as kind 8, but the requests come from EpisodeRequests and
                // no database call follows.
                for (request in requests.requests as List<EpisodeRequest>) {
                    val requestId = request.episodeId
                    processor.process(request.target, requestId)
                }
            }
            else -> {
                val view = first as ItemView
                val item = second as Item?
                (view.callback as ItemCallback).onItem(item)
            }
        }
    }

    /**
     * Kind 14 turns a channel task's result into a new call, and any other kind clears a pending
     * request entry and passes the task through.
     */
    override fun then(task: Task<Any?>): Task<Any?> {
        when (kind) {
            14 -> {
                val callProvider = first as Container
                val method = second as i0_2?
                return Tasks.forResult<Any?>(
                    (task.result as Channel).newCall(method, callProvider.tertiary as CallOptions?),
                )
            }
            else -> {
                // The entry is removed under the deduplicator's own lock, so it does not
                // interleave with other code synchronizing on it; the task is returned as is,
                // keeping its result or failure.
                val deduplicator = first as RequestDeduplicator
                val key = second as String?
                synchronized(deduplicator) {
                    (deduplicator.pendingRequests as KeyedMap).remove(key)
                    return task
                }
            }
        }
    }

    /**
     * Builds the kind 13 form used by attachCompleter to run a Block on the executor.
     */
    constructor(executor: Executor, block: Block) : this(13, executor, block)
}
