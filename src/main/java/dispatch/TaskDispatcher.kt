/*
 * Bundles several unrelated callbacks and helpers into one class. Each constructor sets a kind
 * that picks the behaviour, and first, second and flag hold that kind's collaborators and state.
 * One path plans local queries through field indexes: planQuery rates index coverage, builds a
 * UNION of range scans over index_entries, loads the matched keys and filters them with
 * buildResult. It replans without the limit when needsMoreResults returns true, and otherwise lets
 * scanLocal add the local matches. Other kinds handle media-session resumption results, text
 * selection drags, subchannel shutdown then termination, a guarded registry build, request
 * tracking sets and player state updates.
 */
package dispatch

import adapters.ErrorConsumer
import android.content.Context
import android.os.Trace
import android.text.TextUtils
import android.util.Pair
import checks.Assertions
import collection.KeyMap
import collection.KeySet
import descriptors.Callable
import descriptors.TypeParameter
import disposables.DisposeHandle
import disposal.EmptyDisposables
import editing.EditValue
import encoding.IndexEncoder
import enums.OrdinalCompare
import equivalence.EquivalenceRules
import events.EpisodeEvent
import fatal.FatalErrors
import focus.FocusRequest
import functional.ValueConsumer
import futures.ResultCallback
import indexing.SqlIndexManager
import iteration.DelegatingIterator
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.WeakHashMap
import java.util.concurrent.ScheduledFuture
import lambdas.DescriptorLambda
import local.LocalDocuments
import logging.ErrorHandlers
import lookup.ReportLevelLookup
import media.MediaLog
import media.MediaUtil
import memo.MemoizedSupplier
import model.DocKey
import model.FieldPathName
import model.IndexDefinition
import model.IndexOffset
import model.IndexSegment
import model.PathName
import model.StoredDocument
import model.Version
import modules.RegistryModule
import navigation.NavigateEvent
import netmon.ConnectivitySource
import nullability.AnnotationNames
import nullability.Jsr305State
import nullability.ReportingLevel
import observers.CallbackObserver
import platform.PointerEvent
import playback.PlayerState
import playback.PlayerViewModel
import playback.PlaylistConsumer
import players.PlayerHandle
import playlists.PlaylistFetch
import pointer.PointerChange
import pointer.PointerIds
import preconditions.StateChecks
import query.Bound
import query.ConnectivityMonitor
import query.FieldFilter
import query.Filter
import query.Operator
import query.OrderBy
import query.QuerySpec
import query.QueryTarget
import reactive.SingleResultObserver
import requests.TrackedRequest
import resumption.ResumptionCallback
import rpc.CallStatus
import selection.CrossStatus
import selection.DataSourceState
import selection.SelectableInfo
import selection.SelectionAdjustment
import selection.SelectionManager
import selection.SelectionObserver
import session.ControllerRecord
import session.MediaItemsResult
import session.ResultDispatcher
import session.SessionCore
import session.SessionService
import sessiontasks.ResumeRunnable
import strings.Joining
import supply.LazySupplier
import text.TextSpanRange
import textfield.HandleState
import tracing.TraceTags
import tracking.EventTracker
import transport.ClientTransport
import transport.InUseTask
import transport.ManagedSubchannel
import transport.SubchannelTask
import transport.TerminationTask
import transport.TransportStateListener
import typecheck.ConstructorEquality
import typesystem.ConstructorNode
import util.Helpers
import values.ValueNode

/**
 * Each interface method reads first and second as the types its kind's constructor stored. On an
 * instance built for another kind the casts throw, so a caller must pair the method with the
 * matching constructor.
 */
class TaskDispatcher : SelectionObserver, LazySupplier<Any?>, ConstructorEquality, SingleResultObserver<Any?>,
    TransportStateListener, ValueConsumer<Any?>, ResultCallback<Any?> {
    // Selects which of the bundled behaviours this instance implements.
    @JvmField
    val kind: Int

    /**
     * Primary payload, typed by kind. Examples are the ConnectivityMonitor for kind 0, the weak
     * request set for kind 12, the ControllerRecord for kinds 15 and 16, the LocalDocuments used
     * by planQuery, and the TextSpanRange saved by a multi-pointer selection drag.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary payload, typed by kind. Examples are the SelectionManager, ManagedSubchannel,
     * SessionCore or SessionService, SqlIndexManager, the strong request set, or the future stored
     * by setFuture.
     */
    @JvmField
    var second: Any? = null

    /**
     * Per-kind switch. It is the reentrancy guard in get(), the shutdown mark checked by
     * transportTerminated2, and the resume-after-result choice for kinds 15 and 16. It also
     * records that onSubscribe failed, that the drag range saved in first is unchanged, and the
     * isPaused value printed for kind 12.
     */
    @JvmField
    var flag: Boolean = false

    // Kind 3: the application's own registry module, handed on to the registry build.
    @JvmField
    var registryModule: RegistryModule? = null

    companion object {
        /**
         * Volatile, so a thread that sees a non-null value in the unlocked check of getInstance
         * also sees a fully constructed object.
         */
        @Volatile
        @JvmField
        var instance: TaskDispatcher? = null

        @JvmStatic
        fun getInstance(context: Context): TaskDispatcher {
            // Double-checked creation. The outer test skips the lock once an instance exists, and
            // the inner test stops two racing callers from both constructing one. The application
            // context is stored, so the shared instance keeps no reference to the shorter-lived
            // context passed in.
            if (instance == null) {
                synchronized(TaskDispatcher::class.java) {
                    if (instance == null) {
                        instance = TaskDispatcher(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun needsMoreResults(query: QuerySpec, count: Int, results: KeySet, readTime: Version): Boolean {
            if (query.limit != -1L) {
                val documents = results.entries
                if (count == documents.size()) {
                    val edge: StoredDocument? = if (query.limitType == 1) {
                        documents.maxKey() as StoredDocument?
                    } else {
                        documents.minKey() as StoredDocument?
                    }
                    // An edge can only be null when the set is empty, which happens when count was
                    // 0; that case returns false.
                    if (edge != null) {
                        if (edge.hasPendingWrites() || OrdinalCompare.sameOrdinal(edge.state, 2)) {
                            return true
                        }
                        if (edge.readTime.compareVersion(readTime) > 0) {
                            return true
                        }
                    }
                    return false
                }
                return true
            }
            return false
        }

        /** Collects the documents of [documents] that match [query] into a sorted set. */
        @JvmStatic
        fun buildResult(query: QuerySpec, documents: KeyMap): KeySet {
            // insert hands back the set to keep using, so results is reassigned on each match.
            // Documents that fail query.matches are skipped, and an empty map yields an empty set
            // ordered by the query comparator.
            var results = KeySet(query.comparator(), Collections.emptyList())
            val iterator = documents.iterator()
            while (iterator.hasNext()) {
                // Each entry's value must be a StoredDocument; any other value makes this cast
                // throw.
                val document = (iterator.next() as Map.Entry<*, *>).value as StoredDocument
                if (query.matches(document)) {
                    results = results.insert(document)
                }
            }
            return results
        }
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(first: Any?, second: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.flag = flag
    }

    /**
     * Stores the same three values as the constructor above it; only the position of the Boolean
     * decides which overload a call resolves to.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.first = first
        this.second = second
    }

    /**
     * flag is computed once here. It is true when jsr305 handling is disabled or when the lookup
     * reports IGNORE for the default annotation name.
     */
    constructor(state: Jsr305State, levelLookup: ReportLevelLookup) {
        this.kind = 10
        this.first = state
        this.second = levelLookup
        flag = state.disabled || (levelLookup.invoke(AnnotationNames.DEFAULT_NAME) == ReportingLevel.IGNORE)
    }

    /**
     * Kind 12 tracks requests in two sets. first holds them weakly through a WeakHashMap, so an
     * entry can vanish once nothing else references the request, while second holds them strongly.
     * removeAndClear consults both.
     */
    constructor() {
        kind = 12
        this.first = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
        this.second = HashSet<Any?>()
    }

    /**
     * Kind 0. second starts as an empty set. The connectivity source is wrapped in a
     * MemoizedSupplier before the monitor receives it, and the listener is given this instance.
     */
    constructor(context: Context) {
        kind = 0
        second = HashSet<Any?>()

        val source = ConnectivitySource(context)
        val supplier = MemoizedSupplier(source)
        val listener = NetworkStateListener(this)
        first = ConnectivityMonitor(supplier, listener)
    }

    /**
     * Kind 3 keeps exactly the inputs that get() passes on to Helpers.buildRegistry.
     */
    constructor(glide: com.bumptech.glide.b_2, modules: ArrayList<*>, registryModule: RegistryModule?) {
        kind = 3
        this.first = glide
        this.second = modules
        this.registryModule = registryModule
    }

    /**
     * Kind 2 starts with flag already true, so onDragDone finishes the selection if it runs before
     * seekInternal clears the flag.
     */
    constructor(manager: SelectionManager) {
        kind = 2
        this.second = manager
        flag = true
    }

    /**
     * flag starts false, meaning not yet shut down. transportTerminated2 refuses to run until
     * shutdownWithStatus has set it.
     */
    constructor(subchannel: ManagedSubchannel, transport: ClientTransport) {
        kind = 8
        this.second = subchannel
        this.flag = false
        this.first = transport
    }

    /**
     * Kind 16. flag chooses whether playback resumes after the resumption result is handled.
     */
    constructor(service: SessionService, controller: ControllerRecord, flag: Boolean) {
        kind = 16
        this.second = service
        this.first = controller
        this.flag = flag
    }

    /**
     * Kind 15 handles the result directly on the SessionCore instead of posting it through the
     * service's handler.
     */
    constructor(core: SessionCore, controller: ControllerRecord, flag: Boolean, player: PlayerHandle?) {
        this.kind = 15
        this.second = core
        this.first = controller
        this.flag = flag
    }

    constructor(first: Any?) {
        kind = 9
        this.first = first
    }

    private fun discardError(error: Throwable) {}

    override fun constructorsEqual(left: ConstructorNode, right: ConstructorNode): Boolean {
        // Both owners are cast before the identity check, so this method needs an instance built
        // with two Callables. Identical nodes are equal. Otherwise two type-parameter descriptors
        // are compared by the shared rules, with flag as the strict setting and a matcher built
        // over the two Callables. Any other pair of descriptors is unequal.
        val strict = flag
        val firstOwner = first as Callable
        val secondOwner = second as Callable
        if (left == right) {
            return true
        }
        val leftClassifier = left.descriptor()
        val rightClassifier = right.descriptor()
        if (leftClassifier is TypeParameter && rightClassifier is TypeParameter) {
            val matcher = DescriptorLambda(7, firstOwner, secondOwner)
            return EquivalenceRules.SHARED.typeParametersEqual(leftClassifier, rightClassifier, strict, matcher)
        }
        return false
    }

    override fun onSuccess(value: Any?) {
        // Kind 7 forwards the value downstream unless onSubscribe set flag after its setup failed.
        // Kind 15 delivers the items to the core's pending results, flushes them and optionally
        // resumes. Every other kind, 16 included, posts a ResumeRunnable on the core's handler.
        // That runnable carries a ResumptionCallback holding this instance, the result and the
        // flag.
        when (kind) {
            7 -> {
                if (!flag) {
                    (first as SingleResultObserver<Any?>).onSuccess(value)
                }
            }
            15 -> {
                val result = value as MediaItemsResult
                (second as SessionCore).let {
                    val controller = first as ControllerRecord
                    val resume = flag
                    // The result is delivered before flushing and before playback resumes, so the
                    // controller resumes with the items already in place.
                    ResultDispatcher.deliver(it.pending, result)
                    MediaUtil.flush(it.pending)
                    if (resume) {
                        it.resumePlayback(controller)
                    }
                }
            }
            else -> {
                val result = value as MediaItemsResult
                val core = (second as SessionService).core
                val handler = core.handler
                val controller = first as ControllerRecord
                val resume = flag
                val callback = ResumptionCallback(this, result, resume, controller)
                MediaUtil.postOrRun(handler, ResumeRunnable(core, controller, callback))
            }
        }
    }

    override fun onFailure(error: Throwable) {
        // Only kind 15 reacts to a failure. UnsupportedOperationException is logged as a warning
        // with setup advice, and any other error is logged as an error. Every other kind ignores
        // the failure.
        when (kind) {
            15 -> {
                (second as SessionCore).let {
                    if (error is UnsupportedOperationException) {
                        MediaLog.warn(
                            "UnsupportedOperationException: Make sure to implement" +
                                    " MediaSession.Callback.onPlaybackResumption()" +
                                    " if you add a media button receiver to your manifest" +
                                    " or if you implement the recent media item contract with your" +
                                    " MediaLibraryService.",
                            error
                        )
                    } else {
                        MediaLog.error("Failure calling MediaSession.Callback.onPlaybackResumption():" +
                                " ${error.message}", error)
                    }

                    // Pending results are flushed and playback resumes on failure too, exactly as
                    // on success.
                    MediaUtil.flush(it.pending)
                    if (flag) {
                        it.resumePlayback(first as ControllerRecord)
                    }
                }
            }
            else -> return
        }
    }

    override fun onError(error: Throwable) {
        // Once onSubscribe has set flag, the observer has already been passed to
        // EmptyDisposables.error. A later error therefore goes to f_2.b0 and not to the observer.
        if (flag) {
            com.bumptech.glide.f_2.b0(error)
        } else {
            (first as SingleResultObserver<Any?>).onError(error)
        }
    }

    override fun onSubscribe(disposable: DisposeHandle) {
        // The consumer in second sees the disposable first. If it throws, fatal errors are
        // rethrown; otherwise flag is set, the disposable is disposed and the error is reported
        // with the observer. In that case the downstream never receives onSubscribe.
        val observer = first as SingleResultObserver<Any?>
        try {
            (second as ValueConsumer<Any?>).accept(disposable)
        } catch (error: Throwable) {
            FatalErrors.rethrowIfFatal(error)
            flag = true
            disposable.dispose()
            EmptyDisposables.error(error, observer)
            return
        }
        observer.onSubscribe(disposable)
    }

    override fun get(): Any? {
        // flag marks a registry build in progress. A nested get() made while buildRegistry runs
        // throws here instead of recursing.
        if (flag) {
            throw IllegalStateException(
                "Recursive Registry initialization! In your AppGlideModule and" +
                        " LibraryGlideModules, Make sure you're using the provided" +
                        " Registry rather calling glide.getRegistry()!"
            )
        }
        Trace.beginSection(TraceTags.tag("Glide registry"))
        flag = true
        try {
            // The finally block clears flag and closes the trace section even when the build
            // throws. This pairs endSection with beginSection on the same thread and allows a
            // later get() after a failed build.
            return Helpers.buildRegistry(first as com.bumptech.glide.b_2, second as ArrayList<*>, registryModule)
        } finally {
            flag = false
            Trace.endSection()
        }
    }

    override fun accept(value: Any?) {
        // Stores the incoming state first. The steps below then read viewModel.state, not the
        // passed value, so they see the view model's current state.
        val state = value as PlayerState
        val viewModel = first as PlayerViewModel
        viewModel.updateState(state)
        (second as kotlin.jvm.internal.y_2).a = null

        val current = viewModel.state as PlayerState
        val episode = current.episode
        // Auto-play handling needs both an episode and autoPlayRequested. Source "episode" tracks
        // an analytics event, "playlist" loads the playlist once, and any other source does
        // nothing. In every case the state is then replaced with a copyWithDefaults copy.
        if (episode != null && current.autoPlayRequested) {
            when (viewModel.source) {
                "episode" -> {
                    val analytics = viewModel.analytics
                    // The chapter count comes from the current user of the state just updated
                    // above.
                    val event = EpisodeEvent(
                        episode.title,
                        episode.getChaptersForUser((viewModel.state as PlayerState).currentUser()).size,
                        episode.id,
                        episode.shortname,
                        episode.title,
                        episode.programType
                    )
                    (analytics as EventTracker).track(event)
                }
                "playlist" -> {
                    val repository = viewModel.playlistRepository
                    val id = episode.id
                    // firstOrError reduces the observed playlist to a single emission, and results
                    // are delivered on the view model's scheduler. The observer is added to the
                    // view model's disposables so it is disposed together with them.
                    val single = repository.observe(PlaylistFetch(repository, id, true, 1)).firstOrError()
                    val scheduled = Helpers.observeOn(single, viewModel.scheduler)
                    val onLoaded = PlaylistConsumer(viewModel)
                    val onFailed = ErrorConsumer(ErrorHandlers.DEFAULT, 17)
                    val observer = CallbackObserver(1, onLoaded, onFailed)
                    scheduled.subscribe(observer)
                    viewModel.disposables.add(observer)
                }
            }

            viewModel.updateState(
                PlayerState.copyWithDefaults(viewModel.state as PlayerState, false, null, null, null, null, null, 245759)
            )
        }

        val pending = (viewModel.state as PlayerState).pendingId
        // A pending id is handed to the view model along with flag, and the state is then
        // rewritten. If the current user is not active and the episode offers no chapters for free
        // users, a navigation event for route 18 is emitted and the method returns.
        if (pending != null) {
            viewModel.handlePending(pending, flag)
            viewModel.updateState(
                PlayerState.copyWithDefaults(viewModel.state as PlayerState, false, null, null, null, null, null, 253951)
            )

            val user = (viewModel.state as PlayerState).currentUser()
            if (!user.isActive) {
                // requireNotNull throws IllegalArgumentException if the state has no episode at
                // this point.
                val playable = requireNotNull((viewModel.state as PlayerState).episode)
                if (!playable.hasChaptersForFreeUsers(user)) {
                    val event = NavigateEvent(viewModel.routes.routeFor(18))
                    viewModel.events.onNext(event)
                    return
                }
            }
        }
    }

    override fun onDragDone() {
        // Runs when flag is still set. onStart sets it together with the start range for drags of
        // two or more pointers, and seekInternal clears it once a later range differs from that
        // saved range.
        if (flag) {
            SelectionManager.finishSelection(second as SelectionManager, first as TextSpanRange)
        }
    }

    fun isValidArgument(): Boolean {
        // Source ordinals 0 to 2 are valid, and 3 and 4 are not. Any other ordinal fails the
        // assertion with a name for the source. The throw that follows gives that branch the type
        // Nothing whatever fail returns.
        val source = (first as DataSourceState).source
        return when (OrdinalCompare.ordinalOf(source)) {
            0, 1, 2 -> true
            3, 4 -> false
            else -> {
                Assertions.fail(
                    "Unexpected case for UserDataSource: %s",
                    when (source) {
                        1 -> "Set"
                        2 -> "MergeSet"
                        3 -> "Update"
                        4 -> "Argument"
                        5 -> "ArrayArgument"
                        else -> throw NullPointerException()
                    }
                )
                throw NullPointerException()
            }
        }
    }

    override fun onStart(position: Long, adjustment: SelectionAdjustment, pointerCount: Int): Boolean {
        (second as SelectionManager).let {
            if (it.isEditable() && it.currentValue().annotatedString.text.isNotEmpty()) {
                val layoutState = it.layoutState
                if (layoutState != null && layoutState.layoutResult() != null) {
                    it.focusRequester?.also { requester ->
                        FocusRequest.request(requester)
                    }

                    // The drag origin is recorded and previousRawOffset is reset to -1 before the
                    // selection is computed. seekInternal is called with isStart true and works
                    // from this fresh origin.
                    it.dragStartOffset = position
                    it.previousRawOffset = -1

                    it.setShowHandles(true)

                    val range = seekInternal(it.currentValue(), it.dragStartOffset, true, adjustment)

                    // With two or more pointers the starting range is saved in first and flag is
                    // set, so onDragDone can finish the selection if the range stays the same.
                    if (pointerCount >= 2) {
                        flag = true
                        first = TextSpanRange(range)
                    }

                    return true
                }
            }
        }

        return false
    }

    override fun onDrag(position: Long, adjustment: SelectionAdjustment): Boolean {
        (second as SelectionManager).let {
            if (it.isEditable() && it.currentValue().annotatedString.text.isNotEmpty()) {
                val layoutState = it.layoutState
                if (layoutState != null && layoutState.layoutResult() != null) {
                    // Uses the same guards as onStart. The range returned here is not used;
                    // seekInternal's side effects on handle state and flag are what matter.
                    seekInternal(it.currentValue(), position, false, adjustment)

                    return true
                }
            }
        }

        return false
    }

    fun scanLocal(remaining: KeySet, query: QuerySpec, offset: IndexOffset): KeyMap {
        // Starts from the local query result after offset and inserts each document of remaining
        // under its key. The documents found through the index are combined with those read
        // locally.
        var results = (first as LocalDocuments).queryDocuments(query, offset, null)
        val iterator = remaining.iterator() as DelegatingIterator
        while (iterator.delegate.hasNext()) {
            val document = iterator.next() as StoredDocument
            results = results.insert(document.key, document)
        }
        return results
    }

    fun removeAndClear(request: TrackedRequest?): Boolean {
        // A null request counts as removed. The weak-set removal is evaluated before the ||
        // expression and the strong-set removal is its left operand, so both sets are always
        // updated. clear runs only if either set held the request.
        if (request == null)
            return true

        val removed = (first as MutableSet<Any?>).remove(request)
        val didRemove = (second as HashSet<Any?>).remove(request) || removed
        if (didRemove) {
            request.clear()
        }
        return didRemove
    }

    fun planQuery(query: QuerySpec): KeyMap? {
        // Returns null when the query matches all documents or when some sub-target has no field
        // index. Otherwise it runs an index scan per sub-target and loads those documents. It
        // replans without the limit when the limit cannot be applied to the index result.
        if (!query.matchesAll()) {
            val target = query.toTarget()
            val indexManager = second as SqlIndexManager
            val subTargets = indexManager.subTargets(target)

            // 3: full index, 2: partial index, 1: no index
            var indexType = 3
            // Any sub-target without an index makes the type 1 and ends the loop. Each distinct
            // non-key field in filters and order-bys counts once, plus one if any array filter
            // exists, and fewer index segments than that count means partial. Example: filters on
            // a and b, order by c and a two-segment index gives 2 < 3, so type 2.
            for (item in subTargets) {
                val subTarget = item as QueryTarget
                val fieldIndex = indexManager.fieldIndexFor(subTarget)
                if (fieldIndex == null) {
                    indexType = 1
                    break
                }

                val segmentCount = fieldIndex.segments.size
                val fields = HashSet<Any?>()
                var arrayFilters = 0

                for (filter in subTarget.filters) {
                    for (entry in (filter as Filter).flatten()) {
                        val fieldFilter = entry as FieldFilter
                        if (fieldFilter.field == FieldPathName.KEY)
                            continue

                        val op = fieldFilter.operator
                        if (op != Operator.ARRAY_CONTAINS && op != Operator.ARRAY_CONTAINS_ANY) {
                            fields.add(fieldFilter.field)
                            continue
                        }
                        // Set to 1 rather than incremented, so several array filters in one
                        // sub-target add only one to the count.
                        arrayFilters = 1
                    }
                }

                for (entry in subTarget.orderBys) {
                    val orderBy = entry as OrderBy
                    if (orderBy.field != FieldPathName.KEY) {
                        fields.add(orderBy.field)
                    }
                }

                if (segmentCount < fields.size + arrayFilters) {
                    indexType = 2
                }
            }

            // A limited target split into more than one sub-target is rated partial even when
            // fully indexed, which sends it to the unlimited retry below.
            if ((target.limit != -1L) && (subTargets.size > 1) && (indexType == 3)) {
                indexType = 2
            }

            if (OrdinalCompare.sameOrdinal(indexType, 1)) {
                return null
            }

            if ((query.limit != -1L) && OrdinalCompare.sameOrdinal(indexType, 2)) {
                // A partial index cannot honour the limit, so retry without it.
                return planQuery(query.withLimit(-1L))
            }

            val manager = second as SqlIndexManager
            Assertions.hardAssert(manager.started, "IndexManager not started")
            val subQueries = ArrayList<String>()
            val bindArgs = ArrayList<Any?>()
            val indexedTargets = ArrayList<Pair<QueryTarget, IndexDefinition>>()
            var documentKeys: ArrayList<DocKey>? = null

            var allIndexed = true
            // Indexes are looked up again here. If a sub-target now has no index, documentKeys
            // stays null and the assertion after this block fails.
            for (item in manager.subTargets(target)) {
                val subTarget = item as QueryTarget
                val fieldIndex = manager.fieldIndexFor(subTarget)
                if (fieldIndex == null) {
                    allIndexed = false
                    break
                }
                indexedTargets.add(Pair.create(subTarget, fieldIndex))
            }

            if (allIndexed) {
                for (pair in indexedTargets) {
                    val subTarget = pair.first
                    val fieldIndex = pair.second

                    var arrayValues: List<*>? = null
                    val arraySegment = fieldIndex.arraySegment()
                    // The first filter on the array segment's field with operator ordinal 6
                    // contributes its value as a one-element list. Ordinal 7 contributes the
                    // elements of its array value. With neither, arrayValues stays null and each
                    // range is bound once with EMPTY_BYTES.
                    if (arraySegment != null) {
                        for (entry in subTarget.filtersFor(arraySegment.fieldPath)) {
                            val fieldFilter = entry as FieldFilter
                            val filterValue = fieldFilter.value
                            val ordinal = fieldFilter.operator.ordinal
                            if (ordinal == 6) {
                                arrayValues = Collections.singletonList(filterValue)
                                break
                            }
                            if (ordinal == 7) {
                                arrayValues = filterValue.arrayValue().values()
                                break
                            }
                        }
                    }

                    val notInValues = LinkedHashMap<Any?, Any?>()
                    var notIn: Collection<*>? = null
                    // Collects filter values for operator ordinals 2, 8, 3 and 9 by field path. On
                    // the first 3 or 9, the values gathered so far, that one included, become
                    // notIn and both loops stop. Without such an operator notIn stays null.
                    segments@ for (entry in fieldIndex.directionalSegments()) {
                        val fieldPath = (entry as IndexSegment).fieldPath
                        for (filterEntry in subTarget.filtersFor(fieldPath)) {
                            val fieldFilter = filterEntry as FieldFilter
                            val filterValue = fieldFilter.value
                            when (fieldFilter.operator.ordinal) {
                                2, 8 -> notInValues[fieldPath] = filterValue
                                3, 9 -> {
                                    notInValues[fieldPath] = filterValue
                                    notIn = notInValues.values
                                    break@segments
                                }
                            }
                        }
                    }

                    val startBound = subTarget.startBound
                    val lowerValues = ArrayList<Any?>()
                    var lowerInclusive = true
                    // Each directional segment contributes one value. A segment whose kind has
                    // ordinal 1 takes the lower value of the start bound, and any other segment
                    // takes the upper value. The bound is inclusive only if every contributed
                    // value is inclusive.
                    for (entry in fieldIndex.directionalSegments()) {
                        val segment = entry as IndexSegment
                        val boundValue = if (OrdinalCompare.sameOrdinal(segment.kind, 1)) {
                            subTarget.lowerValue(segment, startBound)
                        } else {
                            subTarget.upperValue(segment, startBound)
                        }
                        lowerValues.add(boundValue.first as ValueNode)
                        lowerInclusive = lowerInclusive and (boundValue.second as Boolean)
                    }
                    val lowerBound = Bound(lowerValues, lowerInclusive)

                    val endBound = subTarget.endBound
                    val upperValues = ArrayList<Any?>()
                    var upperInclusive = true
                    // This mirrors the lower bound, with lower and upper swapped per segment kind
                    // and read against the end bound.
                    for (entry in fieldIndex.directionalSegments()) {
                        val segment = entry as IndexSegment
                        val boundValue = if (OrdinalCompare.sameOrdinal(segment.kind, 1)) {
                            subTarget.upperValue(segment, endBound)
                        } else {
                            subTarget.lowerValue(segment, endBound)
                        }
                        upperValues.add(boundValue.first as ValueNode)
                        upperInclusive = upperInclusive and (boundValue.second as Boolean)
                    }

                    Helpers.log(
                        1, "s",
                        "Using index '%s' to execute '%s' (Arrays: %s, Lower bound: %s, Upper bound: %s)",
                        fieldIndex, subTarget, arrayValues, lowerBound, Bound(upperValues, upperInclusive)
                    )

                    val lowerEncoded = SqlIndexManager.encodeValues(fieldIndex, subTarget, lowerBound.position)
                    val lowerOp = if (lowerBound.inclusive) ">=" else ">"
                    val upperEncoded = SqlIndexManager.encodeValues(fieldIndex, subTarget, upperValues)
                    val upperOp = if (upperInclusive) "<=" else "<"
                    val notInEncoded = SqlIndexManager.encodeValues(fieldIndex, subTarget, notIn)
                    val indexId = fieldIndex.id
                    val arrayCount = arrayValues?.size ?: 1
                    // One SELECT is built per pair of encoded bound and array value. Example: 2
                    // encoded lower values, 2 upper values and 3 array values give 6 statements
                    // joined by UNION, each with five placeholders.
                    val statementCount = Math.max(lowerEncoded.size, upperEncoded.size) * arrayCount

                    var statement = Joining.repeat(
                        " UNION ",
                        StringBuilder()
                            .append("SELECT document_key, directional_value FROM index_entries WHERE index_id = ? AND uid = ? AND array_value = ? AND directional_value ")
                            .append(lowerOp).append(" ? AND directional_value ").append(upperOp).append(" ? "),
                        statementCount
                    )
                    // When NOT IN values exist, the union is wrapped in an outer SELECT that
                    // excludes rows whose directional_value matches any of them.
                    if (notInEncoded != null) {
                        val wrapped = StringBuilder("SELECT document_key, directional_value FROM (")
                        wrapped.append(statement)
                        wrapped.append(") WHERE directional_value NOT IN (")
                        wrapped.append(Joining.repeat(", ", "?", notInEncoded.size))
                        wrapped.append(")")
                        statement = wrapped
                    }

                    // Statement i binds array value i / valuesPerArray and bound i %
                    // valuesPerArray. Example: with 6 statements and 3 array values,
                    // valuesPerArray is 2, so statement 3 uses array value 1 and bound pair 1.
                    val valuesPerArray = statementCount / (arrayValues?.size ?: 1)
                    // Five slots per statement, in placeholder order: index id, uid, array value,
                    // lower bound and upper bound. The NOT IN values follow, matching the
                    // wrapper's placeholders at the end of the SQL.
                    val bindings = arrayOfNulls<Any>(statementCount * 5 + (notInEncoded?.size ?: 0))
                    var offset = 0
                    for (i in 0 until statementCount) {
                        bindings[offset] = indexId
                        bindings[offset + 1] = manager.uid
                        val encoded: ByteArray
                        if (arrayValues != null) {
                            val arrayValue = arrayValues[i / valuesPerArray] as ValueNode
                            // Each array value gets a fresh encoder, and only the bytes written so
                            // far (up to writer.position) are copied into the binding.
                            val encoder = IndexEncoder()
                            val directional = encoder.forKind(1)
                            com.bumptech.glide.f_2.f0(arrayValue, directional)
                            directional.T()
                            val writer = encoder.writer
                            encoded = Arrays.copyOf(writer.buffer, writer.position)
                        } else {
                            encoded = SqlIndexManager.EMPTY_BYTES
                        }
                        bindings[offset + 2] = encoded
                        bindings[offset + 3] = lowerEncoded[i % valuesPerArray]
                        bindings[offset + 4] = upperEncoded[i % valuesPerArray]
                        offset += 5
                    }
                    if (notInEncoded != null) {
                        for (notInValue in notInEncoded) {
                            bindings[offset] = notInValue
                            offset++
                        }
                    }

                    // The statement and its bindings are packed together and split again. The SQL
                    // text goes to subQueries and the arguments go to bindArgs in the same order
                    // as that statement's placeholders.
                    val parts = ArrayList<Any?>()
                    parts.add(statement.toString())
                    parts.addAll(Arrays.asList(*bindings))
                    val partArray = parts.toArray()
                    subQueries.add(partArray[0].toString())
                    bindArgs.addAll(Arrays.asList(*partArray).subList(1, partArray.size))
                }

                // Sub-target statements are joined with UNION and sorted by directional_value then
                // document_key. The direction of the target's last order-by picks asc when its
                // ordinal is 1 and desc otherwise.
                val orderBuilder = StringBuilder().append(TextUtils.join(" UNION ", subQueries))
                    .append("ORDER BY directional_value, document_key ")
                val orderBys = target.orderBys as List<*>
                val limit = target.limit
                val lastDirection = (orderBys[orderBys.size - 1] as OrderBy).direction
                val sql = "SELECT DISTINCT document_key FROM (" +
                        orderBuilder.append(if (OrdinalCompare.sameOrdinal(lastDirection, 1)) "asc " else "desc ")
                            .toString() + ")"
                // The limit clause is appended only when the target has a limit (not -1).
                val limitedSql = if (limit != -1L) "$sql LIMIT $limit" else sql
                // At most 999 bind arguments are allowed. Example: 200 statements with 5 slots
                // each give 1000 arguments, which fails this assertion.
                Assertions.hardAssert(bindArgs.size < 1000, "Cannot perform query with more than 999 bind elements")
                val sqlQuery = manager.database.query(limitedSql)
                sqlQuery.bind(*bindArgs.toArray())
                val keys = ArrayList<DocKey>()
                documentKeys = keys
                val cursor = sqlQuery.cursor()
                // use closes the cursor even if reading throws. Column 0 of each row is parsed
                // into a path and becomes a document key.
                cursor.use {
                    while (it.moveToNext()) {
                        val path = PathName.parse(it.getString(0))
                        keys.add(DocKey(path))
                    }
                }
                Helpers.log(1, "s", "Index scan returned %s documents", keys.size)
            }

            Assertions.hardAssert(documentKeys != null, "index manager must return results for partial and full indexes.")
            // Documents are read for the scanned keys. The smallest offset among the sub-targets'
            // existing indexes supplies both the read time checked by needsMoreResults and the
            // offset that scanLocal starts from.
            val documents = (first as LocalDocuments).readDocuments(documentKeys)
            val indexes = second as SqlIndexManager
            val fieldIndexes = ArrayList<IndexDefinition>()
            for (item in indexes.subTargets(target)) {
                val fieldIndex = indexes.fieldIndexFor(item as QueryTarget)
                if (fieldIndex != null) {
                    fieldIndexes.add(fieldIndex)
                }
            }
            val offset = SqlIndexManager.minOffset(fieldIndexes)
            val results = buildResult(query, documents)
            // If the limited result from the index cannot be used as is, the whole plan is redone
            // without the limit.
            if (needsMoreResults(query, documentKeys!!.size, results, offset.readTime)) {
                return planQuery(query.withLimit(-1L))
            }
            return scanLocal(results, query, offset)
        }
        return null
    }

    fun inPause(pointerId: Long): Boolean {
        (second as PointerEvent).let {
            val changes = it.changes as List<*>
            for (index in changes.indices) {
                val change = changes[index] as PointerChange
                if (PointerIds.same(change.id, pointerId)) {
                    return change.pressed
                }
            }
            return false
        }
    }

    fun getCrossedState(): CrossStatus {
        (second as androidx.datastore.preferences.protobuf.k).let {
            // Compares the two values read from second: a smaller first value gives NOT_CROSSED, a
            // larger one gives CROSSED, and equal values give COLLAPSED. Example: 3 and 7 give
            // NOT_CROSSED.
            val x = it.b
            val y = it.c
            return if (x < y) CrossStatus.NOT_CROSSED else if (x > y) CrossStatus.CROSSED else CrossStatus.COLLAPSED
        }
    }

    fun invalidData(message: String): IllegalArgumentException {
        // Builds the exception without throwing it. The field description is appended only when
        // second holds a non-null, non-empty path, and otherwise the message ends after the
        // caller's text.
        var fieldDescription = ""
        (second as FieldPathName?)?.let {
            if (!it.isEmpty()) {
                fieldDescription = java.lang.String.format(" (found in field %s)", it.canonicalString())
            }
        }
        return IllegalArgumentException(java.lang.String.format("Invalid data. %s%s", message, fieldDescription))
    }

    fun shutdownWithStatus(status: CallStatus) {
        (second as ManagedSubchannel).let {
            // flag is set before the shutdown task is queued. This lets a later
            // transportTerminated2 pass its state check; the SubchannelTask itself runs on the
            // subchannel's executor.
            it.logger.log(2, "{0} SHUTDOWN with {1}", (first as ClientTransport).logId(), ManagedSubchannel.describeStatus(status))
            flag = true
            it.executor.execute(SubchannelTask(15, this, status))
        }
    }

    fun setReady(inUse: Boolean) {
        (second as ManagedSubchannel).let {
            // The in-use change is not applied here but queued on the subchannel's executor.
            it.executor.execute(InUseTask(it, first as ClientTransport, inUse, 0))
        }
    }

    fun transportTerminated2() {
        // Shutdown must come first. The transport then leaves the registry and is marked not in
        // use. Each listener hears of the termination, then termination is scheduled.
        StateChecks.checkState("transportShutdown() must be called before transportTerminated().", flag)

        val subchannel = second as ManagedSubchannel
        val logger = subchannel.logger
        val transport = first as ClientTransport
        logger.log(2, "{0} Terminated", transport.logId())
        // The registry entry is removed by the transport's log id.
        subchannel.registry.transports.remove(transport.logId().id)
        val executor = subchannel.executor
        executor.execute(InUseTask(subchannel, transport, false, 0))
        // Listeners are notified on the calling thread. The in-use update and termination task go
        // through the executor, so they may run after the listeners.
        for (listener in subchannel.listeners) {
            listener.transportTerminated(transport.getAttributes())
        }
        executor.execute(TerminationTask(this, 1))
    }

    fun seekInternal(value: EditValue, offset: Long, isStart: Boolean, adjustment: SelectionAdjustment): Long {
        (second as SelectionManager).let {
            // Any range that differs from the one saved at onStart clears flag, so onDragDone will
            // not finish the selection. A collapsed range shows the cursor handle and any other
            // range shows the selection handles.
            val range = SelectionManager.updateSelection(it, value, offset, isStart, false, adjustment, false)
            if (!TextSpanRange.rangesEqual(range, first as TextSpanRange?)) {
                flag = false
            }

            it.setHandleState(if (TextSpanRange.isCollapsed(range)) HandleState.Cursor else HandleState.Selection)

            return range
        }
    }

    fun isDifferent(other: TaskDispatcher?): Boolean {
        // Returns false (not different) only when first is non-null, other exists, both flags
        // match and both seconds hold equal b and c values. A null other, or any mismatch, counts
        // as different.
        if ((first as SelectableInfo?) != null &&
            other != null &&
            flag == other.flag
        ) {
            val info = second as androidx.datastore.preferences.protobuf.k
            val otherInfo = other.second as androidx.datastore.preferences.protobuf.k
            if (info.b == otherInfo.b &&
                info.c == otherInfo.c) {
                return false
            }
        }
        return true
    }

    fun setFuture(future: ScheduledFuture<*>) {
        // Locks on first, which must be non-null or the !! throws. A future arriving after flag is
        // set is not stored.
        synchronized(first!!) {
            if (!flag) {
                second = future
            }
        }
    }

    override fun toString(): String {
        // Kind 1 prints the handle flag, crossed state and info. Kind 10 prints the jsr305 state
        // and the lookup. Kind 12 prints the weak set's size as numRequests and flag as isPaused.
        // Other kinds fall back to Object's string.
        return when (kind) {
            1 ->
                "SingleSelectionLayout(isStartHandle=" + flag.toString() + ", crossed=" + getCrossedState() + ", info=\n\t" + (second as androidx.datastore.preferences.protobuf.k).toString() + ")"
            10 ->
                "JavaTypeEnhancementState(jsr305=" + (first as Jsr305State).toString() +
                    ", getReportLevelForAnnotation=" + ((second as ReportLevelLookup).toString()) + ')'
            12 -> {
                "${super.toString()}{numRequests=" + (first as Set<*>).size + ", isPaused=" + flag + "}"
            }
            else -> super.toString()
        }
    }
}
