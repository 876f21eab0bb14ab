/*
 * Runs one of thirty behaviours chosen by kind, using owner and state as the captured inputs and
 * the invoke argument as the runtime value. The kinds fall into groups: gesture and scroll deltas
 * (1–3), placing layout items (13–15, 23), routing feed-item actions for the episodes, chapters,
 * library, playlist and playlist-details screens (5, 7, 8, 11, 12), navigation (9, 10),
 * registrations that return dispose actions or registries (16, 21, 22), and Firestore writes or
 * queries on a content repository (24–28 and the default branch). Every branch casts owner, state
 * and value to the types its kind expects, so a mismatch only shows up when invoke runs. Most
 * branches return Unit; the Firestore branches return a reactive value, and kind 10 returns a
 * route entry or null.
 */
package app.dispatch

import android.view.View
import com.google.firebase.Timestamp
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.MarketingModalViews
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import functions.ValueCallback
import app.sheet.VisibilityState
import java.util.Date

/**
 * Callback whose behaviour is selected by [kind]; [owner] and [state] are the values it captures.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val state: Any?
) : ValueCallback {

    /**
     * Kind 25 saves the captured PlayBack to the playbacks collection and then runs a follow-up
     * that needs the current user. The document id joins the account and media ids with an
     * underscore, so account 7 and media 42 write "7_42". Because Firestore set replaces any
     * existing document with that id, repeated saves for one pair keep a single record.
     */
    private fun savePlayBack(value: Any?): Any {
        val repository = owner as app.content2.ContentRepository
        val playBack = state as PlayBack
        // Firestore set starts the write as soon as this method runs, so the write does not wait
        // for anyone to subscribe; the task is only wrapped afterwards.
        val task = firestore.FirestoreRefs.playbacks(repository.firestore)
            .document("${playBack.accountId}_${playBack.mediaId}")
            .set(playBack)
        val saveCompletable = com.bumptech.glide.c_2.k(task)
        val episodeId = playBack.episodeId.toInt()
        // firstOrError takes only the first emission of the current-user stream. If the stream
        // completes without emitting, it fails with NoSuchElementException, and that failure fails
        // the follow-up.
        val userSingle = app.content2.ContentRepository.currentUser(repository).firstOrError()
        val onUser = lambdas.EpisodeLambda(repository, episodeId, 8)
        val followUp = reactive.ChainedCompletable(1, userSingle, onUser)
        // The save is the first operand and the user follow-up is the second; the caller receives
        // the combination of the two.
        return reactive.ChainedCompletable(0, saveCompletable, followUp)
    }

    /**
     * Kind 26 starts loading the feed for the captured program type and reuses one FeedListener
     * per feed key held in repository.feedListeners. The key is the simple-feed-items path, a
     * slash and the program type, so "items" and "podcast" give "items/podcast". Two configs with
     * the same program type therefore share one listener.
     */
    private fun startFeedSubscription(value: Any?): Any {
        val config = owner as ProgramTypeConfigData
        val repository = state as app.content2.ContentRepository
        val programType = config.programType
        val paths = settings.PathsHolder.paths
        // When PathsHolder has no paths yet, the path part is left out of the key and the call
        // does not fail.
        val simpleFeedItems: String? = if (paths != null) {
            paths.v1.simpleFeedItems
        } else {
            null
        }
        val key = text.Strings.concat(simpleFeedItems ?: "", "/", programType)
        val listenerMap = repository.feedListeners
        // One listener per feed path, created on first use.
        if (listenerMap[key] == null) {
            listenerMap[key] = content.FeedListener(repository)
        }
        // The non-null assertion holds because a missing entry was inserted just above. The cast
        // requires that every value stored under such a key is a FeedListener.
        val listener = listenerMap[key]!! as content.FeedListener
        // RETURN_ADDITIONAL and 50L are passed unchanged to loadFeed, together with the key and
        // the shared listener.
        repository.loadFeed(config, content.FetchMode.RETURN_ADDITIONAL, 50L, key, listener)
        // The returned completion signal carries nothing produced by loadFeed.
        return reactive.CompleteSignal.INSTANCE
    }

    /**
     * Kind 28 observes the items collection, filtered to documents whose id field is in the
     * captured list, and maps each result with IdMapper, which also receives the ids and the
     * repository. Firestore rejects an in filter built from an empty list and limits how many
     * values one may hold, so the captured list must be non-empty and small enough.
     */
    private fun queryByIds(value: Any?): Any {
        val repository = owner as app.content2.ContentRepository
        val query = firestore.FirestoreRefs.itemsCollection(repository.firestore)
        val ids = state
        // If state holds anything other than a list, the cast fails when the query is built. The
        // second argument to observeQuery is false.
        val mapped = firestore.FirestoreRefs.observeQuery(query.whereIn("id", ids as List<Any?>), false)
            .map(mappers.IdMapper(17, ids, repository))
        return mapped
    }

    /**
     * Dispatches on kind. Each branch casts owner, state and value to what that kind expects, so a
     * DispatchLambda built with the wrong captured objects fails only when invoke runs, with a
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        val unit = Unit
        val stateObj = state
        val ownerObj = owner

        when (kind) {
            // Kind 0 removes the captured entry from the sink's EventBuffer. value may be null or
            // a Throwable; any other type fails the cast before the removal happens.
            0 -> {
                val sink = ownerObj as app.dispatch11.TypedDispatcher<Any?>
                val target = stateObj as CompletionEntry
                val error = value as Throwable?
                (sink.buffer as buffers.EventBuffer).remove(target)
                return unit
            }
            // Kind 1 turns a two-axis packed offset into one signed float along the node's
            // orientation and routes it to the holder's target, chosen by holder.kind.
            1 -> {
                val holder = ownerObj as DeltaTarget
                val view = stateObj as ScrollableNode
                val elapsed = (value as PackedOffset).packed
                // reverseDirection flips the sign of both components before an axis is picked, so
                // (0, 12) becomes (0, -12).
                val velocity = geometry.OffsetMath.scale(if (view.reverseDirection) -1.0f else 1.0f, elapsed)
                // Only Vertical selects the y half; every other orientation selects x. The 32 bits
                // are reinterpreted as a float rather than converted numerically.
                val orientation = view.orientation
                // The packed value holds x in the high and y in the low 32 bits.
                val intBits = java.lang.Float.intBitsToFloat(
                    (if (orientation == Orientation.Vertical) velocity and 0xffffffffL else velocity shr 32).toInt()
                )
                // holder.kind values 0, 1 and 2 have their own targets; every other value is
                // treated as a DragController.
                when (holder.kind) {
                    0 -> {
                        (holder.target as DeltaListener).onDelta.invoke(intBits)
                    }
                    1 -> {
                        val anchored = holder.target as gestures.AnchoredState
                        val scope = anchored.scope
                        // A NaN current offset counts as 0, so NaN plus a delta of 5 gives 5.
                        val moved = (if (anchored.currentOffset().isNaN()) 0.0f else anchored.currentOffset()) + intBits
                        // The new offset is clamped between the smallest and largest anchor
                        // positions. With anchors at 0 and 300, an offset of 290 plus a delta of
                        // 25 gives 315, which is stored as 300. With no anchors both bounds are
                        // NaN, and the result then depends on how CommonUtils.clamp treats NaN.
                        val min: Float? = collectionutils.CollectionUtils.minOrNull(anchored.anchorSet().positions.values)
                        val lower = min?.toFloat() ?: Float.NaN
                        val max: Float? = collectionutils.CollectionUtils.maxOrNull(anchored.anchorSet().positions.values)
                        val clamped = util.CommonUtils.clamp(moved, lower, max?.toFloat() ?: Float.NaN)
                        val scopeState = scope.state
                        // The clamped value is written straight into the scope state and velocity
                        // is set to 0, so this delta moves the offset without leaving any velocity
                        // behind.
                        scopeState.offsetState.setFloat(clamped)
                        scopeState.velocityState.setFloat(0.0f)
                    }
                    // VisibilityState receives the single-axis delta unchanged and applies it
                    // itself.
                    2 -> {
                        (holder.target as VisibilityState).applyDelta(intBits)
                    }
                    else -> {
                        // The DragController first adjusts the delta. The result is written as the
                        // owning controller's offset and velocity is reset to 0, the same pattern
                        // as the anchored branch but without clamping to anchors.
                        val controller = holder.target as drag.DragController
                        val scopeHolder = controller.scopeHolder as scopes.ScopeHolder
                        val adjusted = controller.adjustDelta(intBits)
                        val owningController = scopeHolder.controller
                        (owningController.offsetState as runtime.FloatState).setFloat(adjusted)
                        (owningController.velocityState as runtime.FloatState).setFloat(0.0f)
                    }
                }
                return unit
            }
            // Kind 2 forwards the offset to the dispatcher with 1 as the first argument, after
            // OffsetMath.copy rewrites it with 0.0f. The last copy argument is 1 for Horizontal
            // nodes and 2 for every other orientation.
            2 -> {
                val sink = ownerObj as ScrollDispatcher
                val view = stateObj as ScrollNode
                val elapsed = (value as PackedOffset).packed
                sink.dispatch(1, if (view.orientation == Orientation.Horizontal) geometry.OffsetMath.copy(elapsed, 0.0f, 1) else geometry.OffsetMath.copy(elapsed, 0.0f, 2))
                return unit
            }
            // Kind 3 flushes the delta accumulated in animator.pending to the callback. value must
            // be a Long to pass the cast.
            3 -> {
                val animator = ownerObj as DeltaAccumulator
                val callback = stateObj as ValueCallback
                (value as Long)
                val pending = animator.pending
                // pending is zeroed before the callback runs, so anything the callback adds starts
                // a new batch instead of being wiped out by a later reset. A pending value of 3.5
                // passes 3.5 to the callback and leaves 0.
                animator.pending = 0.0f
                callback.invoke(pending)
                return unit
            }
            // Kind 4 runs the action and then may close the popup scope passed as value. A null
            // condition always closes the popup. Otherwise the popup closes only when the
            // condition returns true, and a non-Boolean result fails the cast.
            4 -> {
                val action = ownerObj as functions.Action
                val condition = stateObj as functions.Action?
                val closeable = value as popup.PopupScope
                // The action runs before the condition is evaluated, so the condition sees any
                // state the action changed.
                action.invoke()
                if (if (condition != null) condition.invoke() as Boolean else true) {
                    closeable.close()
                }
                return unit
            }
            // Kind 5 routes a feed-item action from the episodes screen. Add-to-playlist goes to
            // the captured callback. Every other action uses the view model's action handler and
            // reports errors through showErrorMessage. Action types not matched below do nothing.
            5 -> {
                val onAddToPlaylist = ownerObj as ValueCallback
                val viewModel = stateObj as episodes.EpisodesViewModel
                val action = value as app.playback.actions.FeedItemAction
                if (action is app.playback.actions.AddFeedItemToPlaylist) {
                    onAddToPlaylist.invoke(action.target)
                } else {
                    val handler = viewModel.actionHandler
                    if (action is app.playback.actions.PlayFeedItem) {
                        val item = action.item
                        // Play requires the item to be available and to have a primary media
                        // entry. The first primary entry in item.media is played; an item with
                        // none does nothing.
                        if (item.isAvailable) {
                            val media = item.media.firstOrNull { (it as Media).isPrimary() } as Media?
                            if (media != null) {
                                val id = media.id
                                val currentViewModel = viewModel
                                val playHandler = currentViewModel.actionHandler
                                val itemId = item.itemId
                                val itemType = item.type.value
                                val screenState = currentViewModel.state as episodes.EpisodesState
                                // User, progress and source are all read from one EpisodesState
                                // snapshot, so they describe the same moment.
                                handlers.FeedActionHandler.playMedia(playHandler, itemId, id, itemType, screenState.user, screenState.progress, screenState.source, null,
                                    reflect.BoundMethodRef(1, currentViewModel, episodes.EpisodesViewModel::class.java, "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V", 0, 23), 192)
                            }
                            return unit
                        }
                    } else if (action is actions.ToggleFeedItem) {
                        val isFavorite = action.enabled
                        val item = action.item
                        val currentViewModel = viewModel
                        val itemId = item.itemId
                        val itemType = item.type.value
                        val screenState = currentViewModel.state as episodes.EpisodesState
                        // Toggling runs whether or not the item is available. It uses the playlist
                        // and user from the snapshot and passes a ToggleCallback bound to the view
                        // model.
                        handler.toggle(isFavorite, itemId, itemType, screenState.playlist, screenState.user, toggles.ToggleCallback(currentViewModel, 2))
                    } else if (action is actions.FeedItemStatus) {
                        val item = action.item
                        if (item.isAvailable) {
                            val downloadState = action.status
                            val onError = reflect.BoundMethodRef(1, viewModel, episodes.EpisodesViewModel::class.java, "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V", 0, 24)
                            // The download status picks the step. A status of 3 calls clearItem
                            // with a RefreshCallback on the same handler. A status of 2 does
                            // nothing. Null or any other value, such as 1, launches an ActionJob
                            // in the view model's scope.
                            if (downloadState == null || downloadState.toInt() != 3) {
                                if (downloadState == null || downloadState.toInt() != 2) {
                                    coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, jobs.ActionJob(viewModel, action, null, 22), 3)
                                }
                            } else {
                                handler.clearItem(item.itemId, item.type.value, RefreshCallback(handler, 5), onError)
                            }
                        }
                    } else if (action is actions.FeedItemFlag) {
                        // Flagging is skipped for unavailable items and passes the current user
                        // from the screen state.
                        val item = action.item
                        if (item.isAvailable) {
                            handler.applyFlag(item, action.flag, (viewModel.state as episodes.EpisodesState).user,
                                reflect.BoundMethodRef(1, viewModel, episodes.EpisodesViewModel::class.java, "showErrorMessage",
                                    "showErrorMessage(Ljava/lang/String;)V", 0, 25))
                        }
                    } else if (action is actions.OpenFeedItem) {
                        // Opening an item does not check whether it is available.
                        handler.open(action.target, episodes.EpisodesCallback(viewModel, 1))
                    }
                }
                return unit
            }
            6 -> {
                val holder = ownerObj as gestures.ValueHolder
                val previous = stateObj as layout.ThemeStyle
                val next = value as layout.ThemeStyle
                val pair = layout.StylePair(previous, next)
                (holder.state as runtime.MutableValue).value = pair
                return unit
            }
            // Kind 7 routes actions for the chapters screen the same way kind 5 does, reading
            // ChaptersState snapshots and using chapter-specific error and completion callbacks.
            7 -> {
                val onAddToPlaylist = ownerObj as ValueCallback
                val viewModel = stateObj as chapters.ChaptersViewModel
                val action = value as app.playback.actions.FeedItemAction
                if (action is app.playback.actions.AddFeedItemToPlaylist) {
                    onAddToPlaylist.invoke(action.target)
                } else {
                    val handler = viewModel.actionHandler
                    if (action is app.playback.actions.PlayFeedItem) {
                        val item = action.item
                        if (item.isAvailable) {
                            val media = item.media.firstOrNull { (it as Media).isPrimary() } as Media?
                            if (media != null) {
                                val id = media.id
                                val currentViewModel = viewModel
                                val playHandler = currentViewModel.actionHandler
                                val itemId = item.itemId
                                val itemType = item.type.value
                                val screenState = currentViewModel.state as chapters.ChaptersState
                                handlers.FeedActionHandler.playMedia(playHandler, itemId, id, itemType, screenState.user, screenState.progress, screenState.source, null,
                                    chapters.BoundErrorHandlerRef(1, currentViewModel, chapters.ChaptersViewModel::class.java, "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V", 0, 0), 192)
                            }
                            return unit
                        }
                    } else if (action is actions.ToggleFeedItem) {
                        val isFavorite = action.enabled
                        val item = action.item
                        val currentViewModel = viewModel
                        val screenState = currentViewModel.state as chapters.ChaptersState
                        handler.toggle(isFavorite, item.itemId, item.type.value, screenState.playlist, screenState.user, toggles.ToggleCallback(currentViewModel, 3))
                    } else if (action is actions.FeedItemStatus) {
                        val item = action.item
                        if (item.isAvailable) {
                            val downloadState = action.status
                            val onError = chapters.BoundErrorHandlerRef(1, viewModel, chapters.ChaptersViewModel::class.java, "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V", 0, 1)
                            // Same status split as the episodes branch: 3 clears the item, 2 does
                            // nothing, and null or any other value launches the job.
                            if (downloadState == null || downloadState.toInt() != 3) {
                                if (downloadState == null || downloadState.toInt() != 2) {
                                    coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, jobs.ActionJob(viewModel, action, null, 27), 3)
                                }
                            } else {
                                handler.clearItem(item.itemId, item.type.value, RefreshCallback(handler, 5), onError)
                            }
                        }
                    } else if (action is actions.FeedItemFlag) {
                        val item = action.item
                        if (item.isAvailable) {
                            handler.applyFlag(item, action.flag, (viewModel.state as chapters.ChaptersState).user,
                                chapters.BoundErrorHandlerRef(1, viewModel, chapters.ChaptersViewModel::class.java, "showErrorMessage",
                                    "showErrorMessage(Ljava/lang/String;)V", 0, 2))
                        }
                    } else if (action is actions.OpenFeedItem) {
                        handler.open(action.target, notifiers.ActionNotifier(viewModel, 2))
                    }
                }
                return unit
            }
            // Kind 8 routes actions for the library screen. Unlike kinds 5 and 7, play hands the
            // item straight to viewModel.play with no availability or primary-media check here.
            // The user comes from the user() accessor of LibraryState.
            8 -> {
                val onAddToPlaylist = ownerObj as ValueCallback
                val viewModel = stateObj as library.LibraryViewModel
                val action = value as app.playback.actions.FeedItemAction
                if (action is app.playback.actions.AddFeedItemToPlaylist) {
                    onAddToPlaylist.invoke(action.target)
                } else {
                    val handler = viewModel.actionHandler
                    if (action is app.playback.actions.PlayFeedItem) {
                        viewModel.play(action.item)
                    } else if (action is actions.ToggleFeedItem) {
                        val isFavorite = action.enabled
                        val item = action.item
                        val currentViewModel = viewModel
                        val screenState = currentViewModel.state as library.LibraryState
                        // The toggle result goes to a StateCallback on the view model instead of a
                        // ToggleCallback.
                        handler.toggle(isFavorite, item.itemId, item.type.value, screenState.playlist, screenState.user(), StateCallback(currentViewModel, 25))
                    } else if (action is actions.FeedItemStatus) {
                        val item = action.item
                        if (item.isAvailable) {
                            val downloadState = action.status
                            val onError = reflect.BoundMethodRef(1, viewModel, library.LibraryViewModel::class.java, "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V", 0, 8)
                            // Same status split as the other screens: 3 clears the item, 2 does
                            // nothing, and anything else or null launches the job.
                            if (downloadState == null || downloadState.toInt() != 3) {
                                if (downloadState == null || downloadState.toInt() != 2) {
                                    coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, jobs.ActionJob(viewModel, action, null, 4), 3)
                                }
                            } else {
                                handler.clearItem(item.itemId, item.type.value, RefreshCallback(handler, 5), onError)
                            }
                        }
                    } else if (action is actions.FeedItemFlag) {
                        val item = action.item
                        if (item.isAvailable) {
                            handler.applyFlag(item, action.flag, (viewModel.state as library.LibraryState).user(),
                                reflect.BoundMethodRef(1, viewModel, library.LibraryViewModel::class.java, "showErrorMessage",
                                    "showErrorMessage(Ljava/lang/String;)V", 0, 9))
                        }
                    } else if (action is actions.OpenFeedItem) {
                        handler.open(action.target, library.LibraryCallback(viewModel, 0))
                    }
                }
                return unit
            }
            // Kind 9 fills in navigation options. Enter and exit animations are set to 0 on every
            // call; pop-up-to is set only for graph destinations.
            9 -> {
                val destination = ownerObj as navigation.RouteNode
                val nav = (stateObj as navigation.RouteHost).controller
                val options = value as navigation.OptionsBuilder
                val opts = options.anim
                opts.enterAnim = 0
                opts.exitAnim = 0
                if (destination is navigation.RouteGraph) {
                    // Walks the sequence that SequenceUtils.generate yields from the destination.
                    // If any element equals the parent of the controller's current destination,
                    // the loop stops and the options are left without pop-up-to.
                    val iterator = sequences.SequenceUtils.generate(destination, selectors.ParentSelector(27)).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            val baseId = navigation.RouteGraph.baseId
                            // If the walk ends without a match, pop-up-to becomes the route id of
                            // the last element in the sequence generated from the controller's
                            // graph. It is marked inclusive, so that element itself is part of the
                            // pop.
                            options.popUpToId = (sequences.SequenceUtils.last(sequences.SequenceUtils.generate(nav.graph(), selectors.ParentSelector(28))) as navigation.RouteNode).route.id
                            options.popUpInclusive = true
                            break
                        }
                        val ancestor = iterator.next() as navigation.RouteNode
                        val current = nav.currentDestination()
                        if (ancestor == current?.parent) {
                            break
                        }
                    }
                }
                return unit
            }
            // Kind 10 navigates to the entry's destination with the captured options. It returns
            // null when the entry has no destination or when navigate returns null. When navigate
            // lands on the same node it returns the same entry; otherwise it creates a new entry
            // for the returned node, with the args passed through that node's withDefaults.
            10 -> {
                val navigator = ownerObj as navigation.RouteNavigator
                val routeOptions = stateObj as navigation.RouteOptions
                val entry = value as navigation.RouteEntry
                val args = entry.args
                var destination: navigation.RouteNode? = entry.destination
                var result: Any? = null
                if (destination != null) {
                    val target = navigator.navigate(destination, args.bundle(), routeOptions)
                    if (target != null) {
                        // The comparison uses ==, so a node that is equal to the destination, even
                        // if it is a different object, keeps the original entry.
                        result = if (target == destination) entry else navigator.navigatorState().createEntry(target, target.withDefaults(args.bundle()))
                    }
                }
                return result
            }
            // Kind 11 routes actions for the playlist screen. It reads uiState.flow.value at each
            // use instead of taking one snapshot. Play, toggle and flag require a non-null user
            // and otherwise throw IllegalArgumentException("Required value was null."). It also
            // handles FeedItemChange.
            11 -> {
                val onAddToPlaylist = ownerObj as ValueCallback
                val viewModel = stateObj as playlist.PlaylistViewModel
                val action = value as app.playback.actions.FeedItemAction
                if (action is app.playback.actions.AddFeedItemToPlaylist) {
                    onAddToPlaylist.invoke(action.target)
                } else {
                    val handler = viewModel.actionHandler
                    val uiState = viewModel.uiState
                    if (action is app.playback.actions.PlayFeedItem) {
                        val item = action.item
                        if (item.isAvailable) {
                            val media = item.media.firstOrNull { (it as Media).isPrimary() } as Media?
                            if (media != null) {
                                val id = media.id
                                val currentViewModel = viewModel
                                val playHandler = currentViewModel.actionHandler
                                val itemId = item.itemId
                                val itemType = item.type.value
                                val flow = uiState.flow
                                val user = (flow.value as playlist.PlaylistState).user
                                    ?: throw IllegalArgumentException("Required value was null.")
                                handlers.FeedActionHandler.playMedia(playHandler, itemId, id, itemType, user, (flow.value as playlist.PlaylistState).progress, (flow.value as playlist.PlaylistState).source,
                                    null,
                                    chapters.BoundErrorHandlerRef(1, currentViewModel, playlist.PlaylistViewModel::class.java, "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V", 0, 4), 192)
                                return unit
                            }
                            return unit
                        }
                    } else if (action is actions.FeedItemChange) {
                        // FeedItemChange takes the current user's first emission and then runs
                        // IndexedAction with the repository and the item, on handler.scheduler.
                        // Errors go to ErrorLogger, and completion goes to an IndexedAction bound
                        // to the error reporter and the handler.
                        val item = action.item
                        val currentViewModel = viewModel
                        val onError = chapters.BoundErrorHandlerRef(1, currentViewModel, playlist.PlaylistViewModel::class.java, "showErrorMessage",
                            "showErrorMessage(Ljava/lang/String;)V", 0, 5)
                        val repository = handler.repository
                        val single = app.content2.ContentRepository.currentUser(repository).firstOrError()
                        val updateAction = drag.IndexedAction(17, repository, item)
                        val completable = schedulers.SchedulerUtils.applyScheduler(reactive.ChainedCompletable(1, single, updateAction), handler.scheduler)
                        val errorLogger = errors.ErrorLogger(29)
                        val onComplete = drag.IndexedAction(4, onError, handler)
                        val observer = observers.CallbackObserver(0, onComplete, errorLogger)
                        // subscribe runs before the observer is added to handler.disposables. A
                        // completable that finishes synchronously has therefore already run by the
                        // time it is tracked with the handler's other subscriptions.
                        completable.subscribe(observer)
                        handler.disposables.add(observer)
                    } else if (action is actions.ToggleFeedItem) {
                        val isFavorite = action.enabled
                        val item = action.item
                        val currentViewModel = viewModel
                        val itemId = item.itemId
                        val itemType = item.type.value
                        val currentPlaylist = (uiState.flow.value as playlist.PlaylistState).playlist
                        val user = (uiState.flow.value as playlist.PlaylistState).user
                            ?: throw IllegalArgumentException("Required value was null.")
                        handler.toggle(isFavorite, itemId, itemType, currentPlaylist, user, toggles.ToggleCallback(currentViewModel, 7))
                    } else if (action is actions.FeedItemStatus) {
                        val item = action.item
                        if (item.isAvailable) {
                            val downloadState = action.status
                            val onError = chapters.BoundErrorHandlerRef(1, viewModel, playlist.PlaylistViewModel::class.java, "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V", 0, 6)
                            // Same status split: 3 clears the item, 2 does nothing, and null or
                            // any other value launches a PlaylistJob.
                            if (downloadState == null || downloadState.toInt() != 3) {
                                if (downloadState == null || downloadState.toInt() != 2) {
                                    coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, playlist.PlaylistJob(viewModel, action, null, 0), 3)
                                }
                            } else {
                                handler.clearItem(item.itemId, item.type.value, RefreshCallback(handler, 5), onError)
                            }
                        }
                    } else if (action is actions.FeedItemFlag) {
                        val item = action.item
                        if (item.isAvailable) {
                            val isPlayed = action.flag
                            val user = (uiState.flow.value as playlist.PlaylistState).user
                                ?: throw IllegalArgumentException("Required value was null.")
                            handler.applyFlag(item, isPlayed, user,
                                chapters.BoundErrorHandlerRef(1, viewModel, playlist.PlaylistViewModel::class.java, "showErrorMessage",
                                    "showErrorMessage(Ljava/lang/String;)V", 0, 7))
                        }
                    } else if (action is actions.OpenFeedItem) {
                        handler.open(action.target, playlist.PlaylistCallback(viewModel, 0))
                    }
                }
                return unit
            }
            // Kind 12 routes actions for the playlist-details screen, shaped like kind 11 but
            // without the FeedItemChange branch and without the null-user check. The user() value
            // from PlaylistDetailsState is passed on exactly as returned.
            12 -> {
                val onAddToPlaylist = ownerObj as ValueCallback
                val viewModel = stateObj as playlist.PlaylistDetailsViewModel
                val action = value as app.playback.actions.FeedItemAction
                if (action is app.playback.actions.AddFeedItemToPlaylist) {
                    onAddToPlaylist.invoke(action.target)
                } else {
                    val handler = viewModel.actionHandler
                    val uiState = viewModel.uiState
                    if (action is app.playback.actions.PlayFeedItem) {
                        val item = action.item
                        if (item.isAvailable) {
                            val media = item.media.firstOrNull { (it as Media).isPrimary() } as Media?
                            if (media != null) {
                                val id = media.id
                                val currentViewModel = viewModel
                                val playHandler = currentViewModel.actionHandler
                                val itemId = item.itemId
                                val itemType = item.type.value
                                val flow = uiState.flow
                                handlers.FeedActionHandler.playMedia(playHandler, itemId, id, itemType, (flow.value as playlist.PlaylistDetailsState).user(), (flow.value as playlist.PlaylistDetailsState).progress,
                                    (flow.value as playlist.PlaylistDetailsState).source, null,
                                    chapters.BoundErrorHandlerRef(1, currentViewModel, playlist.PlaylistDetailsViewModel::class.java, "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V", 0, 9), 192)
                            }
                            return unit
                        }
                    } else if (action is actions.ToggleFeedItem) {
                        val isFavorite = action.enabled
                        val item = action.item
                        val currentViewModel = viewModel
                        handler.toggle(isFavorite, item.itemId, item.type.value, (uiState.flow.value as playlist.PlaylistDetailsState).playlist, (uiState.flow.value as playlist.PlaylistDetailsState).user(),
                            listeners.DetailsListener(currentViewModel, 1))
                    } else if (action is actions.FeedItemStatus) {
                        val item = action.item
                        if (item.isAvailable) {
                            val downloadState = action.status
                            val onError = chapters.BoundErrorHandlerRef(1, viewModel, playlist.PlaylistDetailsViewModel::class.java, "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V", 0, 10)
                            if (downloadState == null || downloadState.toInt() != 3) {
                                if (downloadState == null || downloadState.toInt() != 2) {
                                    coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, playlist.PlaylistJob(viewModel, action, null, 3), 3)
                                }
                            } else {
                                handler.clearItem(item.itemId, item.type.value, RefreshCallback(handler, 5), onError)
                            }
                        }
                    } else if (action is actions.FeedItemFlag) {
                        val item = action.item
                        if (item.isAvailable) {
                            val currentViewModel = viewModel
                            handler.applyFlag(item, action.flag, (uiState.flow.value as playlist.PlaylistDetailsState).user(),
                                chapters.BoundErrorHandlerRef(1, currentViewModel, playlist.PlaylistDetailsViewModel::class.java, "showErrorMessage",
                                    "showErrorMessage(Ljava/lang/String;)V", 0, 11))
                        }
                    } else if (action is actions.OpenFeedItem) {
                        handler.open(action.target, playlist.DetailsCallback(viewModel, 0))
                    }
                }
                return unit
            }
            // Kind 13 places the item at the node's x and y, each converted with scope.toPx.
            // rtlAware selects the relative placement call instead of the absolute one.
            13 -> {
                val node = ownerObj as layout.FixedOffsetNode
                val placeable = stateObj as placement.PlacedItem
                val scope = value as placement.PlacementContext
                if (node.rtlAware) {
                    placement.PlacementContext.placeRelativeAt(scope, placeable, scope.toPx(node.x), scope.toPx(node.y))
                } else {
                    placement.PlacementContext.placeAt(scope, placeable, scope.toPx(node.x), scope.toPx(node.y))
                }
                return unit
            }
            // Kind 14 evaluates node.offset with the placement scope on every call and unpacks the
            // integer offset it returns.
            14 -> {
                val node = ownerObj as layout.LambdaOffsetNode
                val placeable = stateObj as placement.PlacedItem
                val scope = value as placement.PlacementContext
                val packedOffset = (node.offset.invoke(scope) as units.IntOffsetValue).packed
                if (node.rtlAware) {
                    // x sits in the high 32 bits and y in the low 32, so 0x0000000A00000014 gives
                    // x 10 and y 20. toInt reads each half as signed, so negative coordinates keep
                    // their sign.
                    placement.PlacementContext.placeRelativeOffset(scope, placeable, (packedOffset shr 32).toInt(), (packedOffset and 0xffffffffL).toInt())
                } else {
                    placement.PlacementContext.placeOffset(scope, placeable, (packedOffset shr 32).toInt(), (packedOffset and 0xffffffffL).toInt(), null, 12)
                }
                return unit
            }
            // Kind 15 does the same placement as kind 13, reading x and y from a StateOffsetNode.
            15 -> {
                val node = ownerObj as layout.StateOffsetNode
                val placeable = stateObj as placement.PlacedItem
                val scope = value as placement.PlacementContext
                if (node.rtlAware) {
                    placement.PlacementContext.placeRelativeAt(scope, placeable, scope.toPx(node.x), scope.toPx(node.y))
                } else {
                    placement.PlacementContext.placeAt(scope, placeable, scope.toPx(node.x), scope.toPx(node.y))
                }
                return unit
            }
            // Kind 16 attaches the holder's insets listener to the view. Every call increments
            // attachCount, including calls after the first, and returns a DisposeAction built from
            // the holder and the view.
            16 -> {
                val holder = ownerObj as layout.InsetsHolder
                val view = stateObj as View
                val listener = holder.listener
                // Listeners are installed only for the first attachment.
                if (holder.attachCount == 0) {
                    val registry = compat.ViewCompatHelper.registry
                    compat.ViewInsetsHelper.setInsetsListener(view, listener)
                    // Insets are requested only when the view is already attached; a detached view
                    // gets no request at this point.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    compat.ViewCompatHelper.setAnimationCallback(view, listener)
                }
                holder.attachCount++
                return effects.DisposeAction(1, holder, view)
            }
            // Kind 17 starts playback from the episode detail screen. It looks for the first
            // primary media of the episode for the current user. If there is no user or no primary
            // media, it shows the unavailable state instead.
            17 -> {
                val viewModel = ownerObj as episodedetail.EpisodeViewModel
                val item = stateObj as FeedItem
                val episode = value as Episode
                val user = (viewModel.state as episodedetail.EpisodeState).user
                var media: FullMedia? = null
                if (user != null) {
                    val iterator = episode.getMediaForUser(user).iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            break
                        }
                        val candidate = iterator.next()
                        if ((candidate as FullMedia).isPrimary()) {
                            media = candidate
                            break
                        }
                    }
                }
                if (media != null && user != null) {
                    // The state switches to LOADING before the player is started.
                    viewModel.setState(episodedetail.EpisodeState.copyWith(viewModel.state as episodedetail.EpisodeState, null, null, null, null, loading.LoadingState(loading.LoadStatus.LOADING, null, false, 14),
                        null, null, null, null, false, 4031))
                    val feedItemType = item.feedItemType
                    val id = item.id
                    val itemKind = kinds.FeedKindParser.parse(feedItemType)
                    // The source depends on the item kind parsed from feedItemType. A mapping
                    // value of 1 gives a SeriesSource and any other value gives an ItemSource,
                    // both built from the item id.
                    val source: player.PlaybackSource = when (player.SourceMappings.`$SwitchMap$feed$FeedItemKind`[itemKind.ordinal]) {
                        1 -> player.SeriesSource(id)
                        else -> player.ItemSource(id)
                    }
                    val controller = viewModel.player
                    val list = util.CommonUtils.playableMedia(episode, user)
                    val mediaId = media.id
                    val currentState = viewModel.state as episodedetail.EpisodeState
                    val items = currentState.items
                    val config = currentState.config
                    // Playback receives all playable media for the user, starts at the primary
                    // media id, and also gets the screen's items and the origin and autoStart
                    // values from its config.
                    playback.PlaybackStarter.start(controller, list, source, mediaId, user, items, config.origin, false, config.autoStart, false, null, 6848)
                } else {
                    viewModel.showUnavailable()
                }
                return unit
            }
            // Kind 18 collects the media ids of the owner chapter for the current user. It then
            // launches ChapterMediaJob with the chapter passed as value and those ids.
            18 -> {
                val chapter = ownerObj as FullChapter
                val viewModel = stateObj as chapterlist.ChapterListViewModel
                val selectedChapter = value as FullChapter
                val mediaForUser = chapter.getMediaForUser((viewModel.state as chapterlist.ChapterListState).user())
                val list = ArrayList<List<Long>>(collectionutils.IterableUtils.sizeOrDefault(mediaForUser, 10))
                val iterator = mediaForUser.iterator()
                while (iterator.hasNext()) {
                    val media = iterator.next() as FullMedia
                    val verticalVideo = media.verticalVideo
                    // Each media contributes its own id unless its vertical video is
                    // vertical-only, plus the vertical video's id when one exists, and nulls are
                    // dropped. Id 5 with vertical 9 gives [5, 9], a vertical-only video gives [9],
                    // and no vertical video gives [5].
                    val mediaId: Long? = if (verticalVideo != null && verticalVideo.isVerticalOnly) null
                        else media.id
                    val verticalId: Long? = if (media.verticalVideo != null) {
                        val currentVertical = media.verticalVideo!!
                        currentVertical.id
                    } else {
                        null
                    }
                    list.add(lists.ListUtils.nonNullListOf(arrayOf(mediaId, verticalId)))
                }
                // The per-media lists are flattened into one ArrayList in media order.
                val mediaIds = collectionutils.CollectionUtils.toArrayList(collectionutils.IterableUtils.flatten(list))
                coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, chapterjobs.ChapterMediaJob(viewModel, selectedChapter, mediaIds, null, 15), 3)
                return unit
            }
            // Kind 19 collects ids the same way as kind 18, for the chapter detail screen.
            19 -> {
                val chapter = ownerObj as FullChapter
                val viewModel = stateObj as chapterdetail.ChapterDetailViewModel
                val selectedChapter = value as FullChapter
                val mediaForUser = chapter.getMediaForUser((viewModel.state as chapterdetail.ChapterDetailState).user())
                val list = ArrayList<List<Long>>(collectionutils.IterableUtils.sizeOrDefault(mediaForUser, 10))
                val iterator = mediaForUser.iterator()
                while (iterator.hasNext()) {
                    val media = iterator.next() as FullMedia
                    val verticalVideo = media.verticalVideo
                    val mediaId: Long? = if (verticalVideo != null && verticalVideo.isVerticalOnly) null
                        else media.id
                    val verticalId: Long? = if (media.verticalVideo != null) {
                        val currentVertical = media.verticalVideo!!
                        currentVertical.id
                    } else {
                        null
                    }
                    list.add(lists.ListUtils.nonNullListOf(arrayOf(mediaId, verticalId)))
                }
                val mediaIds = collectionutils.CollectionUtils.toArrayList(collectionutils.IterableUtils.flatten(list))
                coroutines.CoroutineLauncher.launch(lifecycle.ScopeProvider.scopeOf(viewModel), null, null, chapterjobs.ChapterMediaJob(viewModel, selectedChapter, mediaIds, null, 17), 3)
                return unit
            }
            // Kind 20 removes any pending posts of the runnable from the dispatcher's Android
            // Handler. A run that has already started is not stopped.
            20 -> {
                val dispatcher = ownerObj as threads.HandlerDispatcher
                val runnable = stateObj as app.playback.support.DispatchRunnable
                dispatcher.handler.removeCallbacks(runnable)
                return unit
            }
            // Kind 21 adds the state object to the registry's entries and returns a DisposeAction
            // built from the registry and that same object.
            21 -> {
                val registry = ownerObj as saveable.StateRegistry
                registry.entries.add(stateObj)
                return effects.DisposeAction(2, registry, stateObj)
            }
            // Kind 22 builds a StateRegistry from the store, the restored map passed as value, and
            // the key.
            22 -> {
                val store = ownerObj as statestore.StateStore
                val key = stateObj as statestore.StateKey
                val map = value as Map<*, *>
                return saveable.StateRegistry(store, map, key)
            }
            // Kind 23 places all captured placeables with scope.isPlacing set to true only for the
            // duration of the placement, then reads derived.value.
            23 -> {
                val derived = ownerObj as runtime.DerivedValue
                val placeables = stateObj as ArrayList<*>
                val scope = value as placement.PlacementContext
                val placeAll = composition.PlaceAllAction(1, placeables)
                scope.isPlacing = true
                placeAll.invoke(scope)
                scope.isPlacing = false
                derived.value
                return unit
            }
            // Kind 24 rewrites the user's document, keyed by the decimal user id, with a copy of
            // the user that carries a new Timestamp of the current time. Firestore set replaces
            // the whole stored document.
            24 -> {
                val repository = ownerObj as app.content2.ContentRepository
                val user = stateObj as User
                val paths = value as FirestorePaths
                val task = firestore.FirestoreRefs.users(repository.firestore).document(user.id.toString())
                    .set(User.`copy$default`(user, 0L, null, null, null, null, null, null, null, null, null, null,
                        false, null, null, null, Timestamp(Date()), 32767, null))
                return com.bumptech.glide.c_2.k(task)
            }
            // Kinds 25, 26 and 28 delegate to the helper methods above, which take their inputs
            // from owner and state.
            25 -> return savePlayBack(value)
            26 -> return startFeedSubscription(value)
            // Kind 27 stores the callout views in accountCallouts under the session's account id,
            // replacing any earlier document for that account.
            27 -> {
                val repository = ownerObj as app.content2.ContentRepository
                val views = stateObj as AccountCalloutViews
                val task = firestore.FirestoreRefs.accountCallouts(repository.firestore).document(repository.session.accountId()).set(views)
                return com.bumptech.glide.c_2.k(task)
            }
            28 -> return queryByIds(value)
            else -> {
                // Every kind not matched above, including 29, larger values and negative values,
                // writes the captured list as MarketingModalViews to the session account's
                // document in marketingModals.
                val repository = ownerObj as app.content2.ContentRepository
                val list = stateObj as ArrayList<*>
                val task = firestore.FirestoreRefs.marketingModals(repository.firestore).document(repository.session.accountId())
                    .set(MarketingModalViews(collectionutils.CollectionUtils.toList(list)))
                return com.bumptech.glide.c_2.k(task)
            }
        }
    }
}
