/*
 * Packs up to six untyped callback and state slots plus an integer kind into one ValueCallback,
 * and invoke picks a handler by kind. Most kinds react to one-shot screen events: they ask for
 * download permission, open a download progress step, share a link or show an error. Kinds 2 and 8
 * handle carousel item clicks by checking access and setting MutableState flags, and kind 6 places
 * measured children in a layout. Each call casts the slots back to the types its kind expects, so
 * whoever builds an instance must put matching objects in matching slots, or invoke throws a
 * ClassCastException.
 */
package app.dispatch2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import app.content2.ContentRepository
import app.details.DetailsViewModel
import app.dispatch.PrefsWriter
import app.dispatch5.ThreeArgAction
import app.dispatch5.TwoArgAction
import app.dispatch5.ValueCallback
import app.download.FirestoreModelMapper
import app.download.FirestoreQueries
import app.episode.EpisodeViewModel
import app.feed.ui.DownloadActionTask
import app.feed2.FeedItemDto
import app.feed3.FeedLegacyViewModel
import app.feed3.FeedViewModel
import app.firestore.FirestoreDocument
import app.firestore.FirestoreQuery
import app.firestore.core.CoreQuery
import app.firestore.core.QueryBound
import app.firestore.model.FieldPathRef
import app.firestore.model.UncommittedTimestamps
import app.firestore.model.ValueRefs
import app.home2.HomeViewModel
import app.intents.NotificationViewModel
import app.layout.AlignedMeasurePolicy
import app.layout.ChildPlacement
import app.media.events.FeedPresenter
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.permissions.PermissionRequests
import app.proto.StoredValue
import app.push.CoroutineHost
import app.episodes2.HomeViewState
import app.search.SearchViewModel
import app.ui4.MediaUiHelpers
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.entites.CarouselListType
import kotlin.jvm.internal.Ref

/**
 * The six slots have no fixed meaning: each branch of invoke reads them under its own casts, so a
 * slot can hold a Context for one kind and a callback or MutableState for another, and kind alone
 * decides which reading applies.
 */
class CrashlyticsService(
    @JvmField val owner: Any?,
    @JvmField val context: Any?,
    @JvmField val onPair: Any?,
    @JvmField val onSingle: Any?,
    @JvmField val store: Any?,
    @JvmField val flag: Any?,
    @JvmField val kind: Int,
) : ValueCallback {

    /**
     * Builds a kind 2 instance. The slots are filled crosswise: onPlayEpisode goes into context,
     * onPlayChapter into onPair, onOpenPlaylist into onSingle, navFlag into store and dialogFlag
     * into flag. The kind 2 branch reads them back from exactly these slots, so changing one side
     * means changing the other.
     */
    constructor(
        viewModel: VideoViewModel,
        onOpenPlaylist: ValueCallback,
        onPlayEpisode: ValueCallback,
        dialogFlag: MutableState<Boolean>,
        onPlayChapter: TwoArgAction,
        navFlag: MutableState<Boolean>,
    ) : this(
        owner = viewModel,
        context = onPlayEpisode,
        onPair = onPlayChapter,
        onSingle = onOpenPlaylist,
        store = navFlag,
        flag = dialogFlag,
        kind = 2,
    )

    /**
     * Builds a kind 8 instance with a different crosswise mapping from kind 2: onPlayChapter goes
     * into context, onOpenPlaylist into onPair and onPlayEpisode into onSingle. Here both
     * onOpenPlaylist and onPlayChapter are TwoArgAction, because the kind 8 playlist click also
     * passes programType.
     */
    constructor(
        viewState: HomeViewState,
        onOpenPlaylist: TwoArgAction,
        onPlayEpisode: ValueCallback,
        dialogFlag: MutableState<Boolean>,
        onPlayChapter: TwoArgAction,
        navFlag: MutableState<Boolean>,
    ) : this(
        owner = viewState,
        context = onPlayChapter,
        onPair = onOpenPlaylist,
        onSingle = onPlayEpisode,
        store = navFlag,
        flag = dialogFlag,
        kind = 8,
    )

    /**
     * Returns Unit for every kind (kind 9, the query stream of a page of episodes, is
     * app/content2/SelectionQuery). The event type expected depends on kind.
     */
    override fun invoke(event: Any?): Any {
        // kind selects which of the bundled callbacks this instance runs
        when (kind) {
            // Notification screen events: owner is the coroutine host, context the Android
            // Context, onPair a two-argument callback, onSingle a one-argument callback, store the
            // NotificationViewModel and flag a Boolean state.
            1 -> {
                val downNavDrawerCtx = owner as CoroutineHost
                val context = context as Context
                val onPlayEpisode = onPair as TwoArgAction
                val onPlayChapter = onSingle as ValueCallback
                val notifications = store as NotificationViewModel
                val navFlag = flag as MutableState<Boolean>
                when (val event = event as app.intents.ViewAction) {
                    is app.intents.RequestDownloadPermissions -> {
                        // Runs the download task through PermissionRequests with the host and
                        // Context. The task gets the event, the view model, the flag and a
                        // trailing number, which is not kind: kind 1 passes 2 here, while kind 0
                        // passes 1.
                        PermissionRequests.runWithPermission(
                            downNavDrawerCtx,
                            context,
                            DownloadActionTask(context, event, notifications, navFlag, 2),
                        )
                    }

                    is app.intents.ShowDownloadProgressDialog -> {
                        // Forwards the episode id and feed item type to the callback held in
                        // onPair, whatever its local name says.
                        onPlayEpisode(event.episodeId, event.feedItemType)
                    }

                    is app.intents.ShowShareDialog -> {
                        // The share URL goes to MediaUiHelpers.shareText with the Context. No
                        // callback slot is used for sharing.
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.intents.ShowErrorMessage -> {
                        // The error message goes to the one-argument callback held in onSingle.
                        onPlayChapter(event.message)
                    }
                }
            }

            // Same shape and slot layout as kind 1, but the branches test app.home2 event classes
            // and store holds a HomeViewModel.
            0 -> {
                val mainTopBarCtx = owner as CoroutineHost
                val context = context as Context
                val onPlayEpisode = onPair as TwoArgAction
                val onPlayChapter = onSingle as ValueCallback
                val homeViewModel = store as HomeViewModel
                val navFlag = flag as MutableState<Boolean>
                when (val event = event as app.intents.ViewAction) {
                    is app.home2.RequestDownloadPermissions -> {
                        // The trailing task number here is 1.
                        PermissionRequests.runWithPermission(
                            mainTopBarCtx,
                            context,
                            DownloadActionTask(context, event, homeViewModel, navFlag, 1),
                        )
                    }

                    is app.home2.ShowDownloadProgressDialog -> {
                        onPlayEpisode(event.episodeId, event.feedItemType)
                    }

                    is app.home2.ShowShareDialog -> {
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.home2.ShowErrorMessage -> {
                        onPlayChapter(event.message)
                    }
                }
            }

            // Carousel click on the video screen. The event is the clicked FeedItemDto, and access
            // comes from the current user in the view model's VideoViewState.
            2 -> {
                val viewModel = owner as VideoViewModel
                val onOpenPlaylist = onSingle as ValueCallback
                val onPlayEpisode = context as ValueCallback
                val dialogFlag = flag as MutableState<Boolean>
                val onPlayChapter = onPair as TwoArgAction
                val navFlag = store as MutableState<Boolean>
                val item = event as FeedItemDto

                // Fails if viewModel.value is not a VideoViewState, and requireUser decides what
                // happens when no user is present.
                val user = (viewModel.value as VideoViewState).requireUser()
                val isActive = user.isActive
                val hasAccess = item.canPlay
                val itemId = item.episodeId

                when (item.itemType) {
                    CarouselListType.EPISODE -> {
                        // Either flag is enough: canPlay false with isActive true still plays,
                        // while both false sets dialogFlag to true and plays nothing.
                        if (hasAccess || isActive) {
                            onPlayEpisode(itemId)
                        } else {
                            dialogFlag.value = true
                        }
                    }

                    CarouselListType.CHAPTER -> {
                        // A chapter can only be played through its first media entry. An empty
                        // media list sets navFlag before any access check, so access is never
                        // checked in that case.
                        val media = item.media.firstOrNull()
                        if (media == null) {
                            navFlag.value = true
                        } else if (hasAccess || isActive) {
                            // Passes the item's episodeId and the first media entry's id to the
                            // two-argument callback.
                            onPlayChapter(itemId, media.id)
                        } else {
                            dialogFlag.value = true
                        }
                    }

                    CarouselListType.PLAYLIST -> {
                        // Playlists skip the access check and open by item.id converted with
                        // toLong. Item types not matched here produce no action.
                        onOpenPlaylist(item.id.toLong())
                    }
                }
            }

            // Feed screen events from app.media. Its download progress event also carries
            // mediaIds, so onPair here must be a ThreeArgAction rather than a TwoArgAction.
            3 -> {
                val homeFeedScreenCtx = owner as CoroutineHost
                val context = context as Context
                val onStartRecording = onPair as ThreeArgAction
                val onToggleCreatorFollow = onSingle as ValueCallback
                val bookmarks = store as FeedPresenter
                val feedOptionsActions = flag as MutableState<Boolean>
                when (val event = event as app.media.UiEvent) {
                    is app.media.RequestDownloadPermissions -> {
                        // The trailing task number here is 3, with a FeedPresenter as the third
                        // task argument.
                        PermissionRequests.runWithPermission(
                            homeFeedScreenCtx,
                            context,
                            DownloadActionTask(context, event, bookmarks, feedOptionsActions, 3),
                        )
                    }

                    is app.media.ShowDownloadProgressDialog -> {
                        onStartRecording.invoke(event.episodeId, event.mediaIds, event.feedItemType)
                    }

                    is app.media.ShowShareDialog -> {
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.media.ShowErrorMessage -> {
                        onToggleCreatorFollow(event.message)
                    }
                }
            }

            // Same layout as kind 1 but for app.feed3 ScreenEffect events, with a FeedViewModel in
            // store and task number 4.
            4 -> {
                val media3ControllerFactryCtx = owner as CoroutineHost
                val context = context as Context
                val onStartRecording = onPair as TwoArgAction
                val onToggleCreatorFollow = onSingle as ValueCallback
                val viewModel = store as FeedViewModel
                val feedOptionsActions = flag as MutableState<Boolean>
                when (val event = event as app.feed3.ScreenEffect) {
                    is app.feed3.RequestDownloadPermissions -> {
                        PermissionRequests.runWithPermission(
                            media3ControllerFactryCtx,
                            context,
                            DownloadActionTask(context, event, viewModel, feedOptionsActions, 4),
                        )
                    }

                    is app.feed3.ShowDownloadProgressDialog -> {
                        onStartRecording(event.episodeId, event.feedItemType)
                    }

                    is app.feed3.ShowShareDialog -> {
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.feed3.ShowErrorMessage -> {
                        onToggleCreatorFollow(event.message)
                    }
                }
            }

            // Legacy counterpart of kind 4: the Legacy event classes, a FeedLegacyViewModel in
            // store, and task number 5.
            5 -> {
                val withFocusFinderCtx = owner as CoroutineHost
                val context = context as Context
                val onStartRecording = onPair as TwoArgAction
                val onToggleCreatorFollow = onSingle as ValueCallback
                val viewModel = store as FeedLegacyViewModel
                val feedOptionsActions = flag as MutableState<Boolean>
                when (val event = event as app.feed3.ScreenEffectLegacy) {
                    is app.feed3.RequestDownloadPermissionsLegacy -> {
                        PermissionRequests.runWithPermission(
                            withFocusFinderCtx,
                            context,
                            DownloadActionTask(context, event, viewModel, feedOptionsActions, 5),
                        )
                    }

                    is app.feed3.ShowDownloadProgressDialogLegacy -> {
                        onStartRecording(event.episodeId, event.feedItemType)
                    }

                    is app.feed3.ShowShareDialogLegacy -> {
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.feed3.ShowErrorMessageLegacy -> {
                        onToggleCreatorFollow(event.message)
                    }
                }
            }

            // Placement step for a custom layout. owner holds the measured placeables, context the
            // matching measurables, onPair the MeasureScope, onSingle and store the layout width
            // and height refs, and flag the AlignedMeasurePolicy. The event is the PlacementScope.
            6 -> {
                val placeables = owner as Array<Placeable?>
                val measurables = context as List<Measurable>
                val measureScope = onPair as MeasureScope
                // Width and height are read from the IntRef elements at placement time, so values
                // written into the refs after construction, for example during measuring, are the
                // ones used.
                val layoutWidth = onSingle as Ref.IntRef
                val layoutHeight = store as Ref.IntRef
                val policy = flag as AlignedMeasurePolicy
                val scope = event as Placeable.PlacementScope
                placeables.forEachIndexed { i, placeable ->
                    placeable as Placeable
                    // Placeables and measurables are paired by index, so both must be in the same
                    // order. Each child is positioned from the layout direction, the full layout
                    // width and height, and the policy's alignment.
                    ChildPlacement.place(
                        scope,
                        placeable,
                        measurables[i],
                        measureScope.layoutDirection,
                        layoutWidth.element,
                        layoutHeight.element,
                        policy.alignment,
                    )
                }
            }

            // Search screen events. As in kind 3, onPair is a ThreeArgAction because the progress
            // event carries mediaIds. The task number is 6, not 7.
            7 -> {
                val searchViewModelCtx = owner as CoroutineHost
                val context = context as Context
                val onStartRecording = onPair as ThreeArgAction
                val onToggleCreatorFollow = onSingle as ValueCallback
                val viewModel = store as SearchViewModel
                val feedOptionsActions = flag as MutableState<Boolean>
                when (val event = event as app.search.UiEvent) {
                    is app.search.RequestDownloadPermissions -> {
                        PermissionRequests.runWithPermission(
                            searchViewModelCtx,
                            context,
                            DownloadActionTask(context, event, viewModel, feedOptionsActions, 6),
                        )
                    }

                    is app.search.ShowDownloadProgressDialog -> {
                        onStartRecording.invoke(event.episodeId, event.mediaIds, event.feedItemType)
                    }

                    is app.search.ShowShareDialog -> {
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.search.ShowErrorMessage -> {
                        onToggleCreatorFollow(event.message)
                    }
                }
            }

            // Carousel click for the HomeViewState case. Unlike kind 2, the whole FeedItemDto is
            // passed on instead of just its id, and the user comes straight from the view state.
            8 -> {
                val downNavDrawerLegacyViewState = owner as HomeViewState
                val onOpenPlaylist = onPair as TwoArgAction
                val onPlayEpisode = onSingle as ValueCallback
                val dialogFlag = flag as MutableState<Boolean>
                val onPlayChapter = context as TwoArgAction
                val navFlag = store as MutableState<Boolean>
                val item = event as FeedItemDto
                val user = downNavDrawerLegacyViewState.requireUser()
                // Comparing with true means a null isActive counts as inactive, so such a user
                // plays only items whose canPlay is true.
                val isActive = user.isActive == true
                val hasAccess = item.canPlay
                when (item.itemType) {
                    CarouselListType.EPISODE -> {
                        if (hasAccess || isActive) {
                            onPlayEpisode(item)
                        } else {
                            dialogFlag.value = true
                        }
                    }

                    CarouselListType.CHAPTER -> {
                        val media = item.media.firstOrNull()
                        if (media == null) {
                            navFlag.value = true
                        } else if (hasAccess || isActive) {
                            // Passes the whole item and the first media entry's id. An empty media
                            // list already set navFlag above.
                            onPlayChapter(item, media.id)
                        } else {
                            dialogFlag.value = true
                        }
                    }

                    CarouselListType.PLAYLIST -> {
                        // The playlist callback also receives programType, which is why onPair
                        // holds a TwoArgAction here.
                        onOpenPlaylist(item.id.toLong(), item.programType)
                    }
                }
            }


            // Details screen events with a DetailsViewModel in store and task number 12. The event
            // classes are distinct types, so listing the error case before share changes nothing.
            10 -> {
                val detailsViewModelCtx = owner as CoroutineHost
                val context = context as Context
                val onStartRecording = onPair as TwoArgAction
                val onToggleCreatorFollow = onSingle as ValueCallback
                val viewModel = store as DetailsViewModel
                val feedOptionsActions = flag as MutableState<Boolean>
                when (val event = event as app.details.UiEvent) {
                    is app.details.RequestDownloadPermissions -> {
                        PermissionRequests.runWithPermission(
                            detailsViewModelCtx,
                            context,
                            DownloadActionTask(context, event, viewModel, feedOptionsActions, 12),
                        )
                    }

                    is app.details.ShowDownloadProgressDialog -> {
                        onStartRecording(event.episodeId, event.feedItemType)
                    }

                    is app.details.ShowErrorMessage -> {
                        onToggleCreatorFollow(event.message)
                    }

                    is app.details.ShowShareDialog -> {
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }
                }
            }

            else -> {
                // Every kind without its own branch lands here and is read as the episode screen:
                // store must hold an EpisodeViewModel, the event must be an app.episode.UiEvent,
                // and the task number is 14.
                val episodeViewModelCtx = owner as CoroutineHost
                val context = context as Context
                val onStartRecording = onPair as TwoArgAction
                val onToggleCreatorFollow = onSingle as ValueCallback
                val viewModel = store as EpisodeViewModel
                val feedOptionsActions = flag as MutableState<Boolean>
                when (val event = event as app.episode.UiEvent) {
                    is app.episode.RequestDownloadPermissions -> {
                        PermissionRequests.runWithPermission(
                            episodeViewModelCtx,
                            context,
                            DownloadActionTask(context, event, viewModel, feedOptionsActions, 14),
                        )
                    }

                    is app.episode.ShowDownloadProgressDialog -> {
                        // Forwards the episode id and item type to the two-argument callback in
                        // onPair, as the other two-argument screens do.
                        onStartRecording(event.episodeId, event.feedItemType)
                    }

                    is app.episode.ShowShareDialog -> {
                        // Sharing works as in every other event branch.
                        MediaUiHelpers.shareText(context, event.shareUrl)
                    }

                    is app.episode.ShowErrorMessage -> {
                        // The error text goes to the onSingle callback.
                        onToggleCreatorFollow(event.message)
                    }
                }
            }
        }
        // Event handlers produce no value, so every kind returns Unit.
        return Unit
    }
}
