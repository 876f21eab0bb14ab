/*
 * Runs one of many small, unrelated actions chosen by an integer kind, each applied to the single
 * target given at construction. Calling invoke casts the target to the type that kind expects. It
 * then either performs a side effect, such as clearing a text substitution, resetting a view
 * model's state, navigating up or toggling a flag, or builds and returns a value, such as a
 * database helper, a navigation controller or a random identifier. The target and kind are fixed
 * at construction, so one runner repeats the same action on the same object every time it is
 * invoked.
 */
package app.core

import analytics.MultiFactory
import android.database.sqlite.SQLiteOpenHelper
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.R
import app.bundles.Channels
import app.channel.Channel
import app.channel.ChannelUtils
import app.collections.BackStackQueue
import app.collections.Subscriptions
import app.core2.ActionHolder
import app.core3.LifecycleStage
import app.core3.ViewModelStoreHolder
import app.core3.ViewUtils
import app.coroutine.ChildCoroutine
import app.coroutine.SchedulerConstants
import app.coroutine.SchedulerHolder
import app.coroutines.ResumableTask
import app.database.DatabaseConfig
import app.database.DatabaseHelper
import app.defaults.DownloadViewModel
import app.di2.AppComponent
import app.dispatch.DispatchHolder
import app.dispatch6.EpisodeItemsContent
import app.episodes2.FeedPlayerViewModel
import app.episodes2.HomeViewModel
import app.episodes2.HomeViewState
import app.factory.FactoryDefault
import app.feed.ui.UiActionLambda
import app.filter.FileFilter
import app.functions.Action
import app.launch.CoroutineLauncher
import app.media.events.ErrorConsumer
import app.media.events.FeedPresenter
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.nav.bridge.NavBackStackEntryHolder
import app.nav.bridge.NavBackStackEntryState
import app.nav.bridge.NavController
import app.nav.bridge.NavDeepLink
import app.nav.bridge.RemoteConfigService
import app.navigators.DialogNavigator
import app.navigators.FragmentNavigator
import app.navmodel.NavViewModels
import app.navstate.NavBackStackViewModel
import app.playback2.PlaybackRegistry
import app.playlists.PlaylistRequest
import app.policy.RetryPolicy
import app.recovery.RecoveryIds
import app.rx.RxSchedulers
import app.savedstate.SavedStateProviderImpl
import app.slider.SliderState
import app.snapshot.MutableState
import app.toggles.PlayerHolder
import app.toggles.ToggleHolder
import app.util2.AppUtils
import app.util3.ObjectHolder
import app.viewmodel.ViewModelLookup
import com.bumptech.glide.f_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment
import com.lansano.rap.em.app.download.DownloadProgressDialog
import com.lansano.rap.em.app.episodes.EpisodesFragment
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import com.lansano.rap.em.app.firstrun.FirstRunLoaderFragment
import com.lansano.rap.em.app.video.VideoListFragment
import download.DownloadUtils
import java.io.File
import java.util.UUID

class ActionRunner(val target: Any?, val kind: Int) : Action {
    /**
     * Each branch casts target to one type, so pairing a kind with the wrong target throws
     * ClassCastException. Side-effect branches return Unit, and kinds 0 and 1 return true. Any
     * kind not matched, including negative ones, reads the target as a SliderState and returns its
     * value as a Float: for example, an Int 3 gives 3.0f.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Clears the substitution, then invalidates semantics, measurement and draw in that
            // order; every alias below is the same object, and the branch returns true.
            val t = target as ScaffoldKt
            t.textSubstitution = null
            val scaffold = t
            PlaybackRegistry.invalidateSemantics(scaffold)
            val listener = scaffold
            PlaybackRegistry.invalidateMeasurement(listener)
            val keyListener = listener
            PlaybackRegistry.invalidateDraw(keyListener)
            true
        }
        1 -> {
            // Same steps as kind 0, applied to a ProgramHeaderContent.
            val t = target as ProgramHeaderContent
            t.textSubstitution = null
            val c = t
            PlaybackRegistry.invalidateSemantics(c)
            val lc = c
            PlaybackRegistry.invalidateMeasurement(lc)
            val klc = lc
            PlaybackRegistry.invalidateDraw(klc)
            true
        }
        2 -> {
            val t = target as DatabaseConfig
            val dbName = t.name
            // Only a non-null name with useNoBackupDirectory set puts the file under
            // noBackupFilesDir, passed as an absolute path; for example, "app.db" becomes the
            // noBackupFilesDir path ending in app.db. Otherwise t.name is passed through
            // unchanged.
            val dbHelper: SQLiteOpenHelper = if (dbName != null && t.useNoBackupDirectory) {
                val file = File(t.context.noBackupFilesDir, dbName)
                DatabaseHelper(t.context, file.absolutePath, RetryPolicy(4), t.callback, t.allowDataLossOnRecovery)
            } else {
                DatabaseHelper(t.context, t.name, RetryPolicy(4), t.callback, t.allowDataLossOnRecovery)
            }
            // The configured write-ahead logging setting is applied to the helper before it is
            // handed back to the caller.
            dbHelper.setWriteAheadLoggingEnabled(t.writeAheadLoggingEnabled)
            dbHelper
        }
        3 -> ChannelUtils.resolve((target as Channel).snapshot())
        4 -> (target as DispatchHolder).dispatcher
        5 -> {
            // Navigates up from this fragment's controller; the result of navigateUp is discarded
            // and the branch returns Unit.
            EpisodeItemsContent.findNavController(target as FeaturedEpisodesListFragment).navigateUp()
            Unit
        }
        6 -> (target as SchedulerHolder).context().plus(SchedulerConstants.DEFAULT)
        7 -> {
            val t = target as ChildCoroutine
            // Clean-up happens only while pending is non-null: matching entries are removed and
            // the scope, if any, is invalidated. Otherwise the branch does nothing and returns
            // Unit.
            if (t.pending != null) {
                Subscriptions.removeAll(t.entries, UiActionLambda(12))
                t.scope?.invalidate()
            }
            Unit
        }
        8 -> {
            // The cast only checks the target's type; the returned string is a fresh random UUID
            // on every call and does not depend on the target.
            target as RecoveryIds
            UUID.randomUUID().toString()
        }
        9 -> {
            EpisodeItemsContent.findNavController(target as PlaylistSpotlightDetailsFragment).navigateUp()
            Unit
        }
        10 -> {
            val t = target as VideoViewModel
            // Resets the state to loading with no error and with placeholder user and playlists,
            // so the reset is in place before bindState starts.
            t.setState(
                t.value.copy(
                    isLoading = true,
                    error = null,
                    user = User.placeHolder,
                    placeholderPlaylists = VideoViewState.PLACEHOLDER_PLAYLISTS,
                ),
            )
            t.bindState()
            Unit
        }
        11 -> {
            EpisodeItemsContent.findNavController(target as VideoListFragment).navigateUp()
            Unit
        }
        12 -> {
            val presenter = target as FeedPresenter
            val playlistId = presenter.playlistId
            // A playlistId of -1L selects the coroutine path; any other id is sent as a string in
            // a PlaylistRequest, observed on the presenter's scheduler, with success and error
            // going to the two handler objects.
            if (playlistId == -1L) {
                CoroutineLauncher.launch(ViewUtils.scopeOf(presenter), null, null, ResumableTask(presenter, null, 12), 3)
            } else {
                val service = presenter.firestoreService
                val disposable = RxSchedulers.applySchedulers(
                    service.execute(PlaylistRequest(service, playlistId.toString(), true, 0)),
                    presenter.scheduler,
                ).subscribe(
                    ObjectHolder(presenter, 22),
                    ErrorConsumer(presenter, 1),
                )
                // The subscription is added to presenter.disposables, so it is held together with
                // the presenter's other subscriptions.
                presenter.disposables.add(disposable)
            }
            Unit
        }
        // Returns the target itself, unchanged.
        13 -> target
        14 -> {
            // Returns the SavedStateHandle of the NavBackStackViewModel tied to this entry, after
            // two lifecycle checks.
            val t = target as NavBackStackEntryHolder
            val impl = t.impl
            // Access is refused until saved state has been attached to the entry.
            if (!impl.savedStateAttached) {
                throw IllegalStateException(
                    "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).",
                )
            }
            // A destroyed entry is refused as well, even if its saved state was attached earlier.
            if (impl.lifecycleRegistry.state == LifecycleStage.DESTROYED) {
                throw IllegalStateException(
                    "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.",
                )
            }
            // The provider is built from the entry and the default factory's value, which must be
            // a ViewModelStoreHolder or the cast throws.
            val provider = ActionHolder.createProvider(
                impl.entry,
                impl.defaultFactory.value as ViewModelStoreHolder,
                4,
            )
            val modelClass = NavBackStackViewModel::class
            val lookup = provider.impl as ViewModelLookup
            // The lookup key joins the fixed DefaultKey prefix with the qualified class name, here
            // app.navstate.NavBackStackViewModel; a class with no qualified name is rejected
            // instead.
            val className = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            (lookup.getViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass) as NavBackStackViewModel)
                .savedStateHandle
        }
        15 -> {
            // Builds a NavController for this host fragment. It binds the controller to the
            // fragment's lifecycle and ViewModelStore, adds fragment and dialog navigators, and
            // restores any saved navigation state. It then registers providers to save that state
            // again and finally sets the graph.
            val fragment = target as NavHostFragment
            // The fragment must be attached, because its context creates the controller and later
            // supplies the class loader for restored state.
            val context = fragment.context ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController = NavController(context)
            val navCtlController = navController.impl
            val navigatorProvider = navCtlController.lifecycleObserver
            val inflater = navCtlController.navigatorProvider

            // The controller's lifecycleObserver, held here as navigatorProvider, moves from the
            // previous owner to this fragment only when the owner differs, so a repeat call does
            // not add it twice.
            if (fragment != navCtlController.lifecycleOwner) {
                val prev = navCtlController.lifecycleOwner
                if (prev != null) {
                    val oldOwner = prev.lifecycle
                    if (oldOwner != null) {
                        oldOwner.removeObserver(navigatorProvider)
                    }
                }
                navCtlController.lifecycleOwner = fragment
                fragment.lifecycle.addObserver(navigatorProvider)
            }
            val fragmentViewModelStore = fragment.viewModelStore
            // A different ViewModelStore may be adopted only while backQueue is empty; once
            // entries exist, this throws.
            if (navCtlController.viewModel != NavViewModels.forStore(fragmentViewModelStore)) {
                if (!navCtlController.backQueue.isEmpty()) {
                    throw IllegalStateException(
                        "ViewModelStore should be set before setGraph call",
                    )
                }
                navCtlController.viewModel = NavViewModels.forStore(fragmentViewModelStore)
            }

            // The fragment navigator and the dialog navigator below both use this fragment's child
            // fragment manager and are added to the controller's navigatorProvider, held here as
            // inflater.
            inflater.addNavigator(
                FragmentNavigator(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                ),
            )
            inflater.addNavigator(
                DialogNavigator(
                    fragment.requireContext(),
                    fragment.childFragmentManager,
                    fragment.id.let {
                        // Ids 0 and -1 fall back to nav_host_fragment_container; any other
                        // fragment id is passed through unchanged.
                        if (it == 0 || it == -1) R.id.nav_host_fragment_container else it
                    },
                ),
            )
            // The restored bundle is read here, before a provider is registered under the same key
            // below. On a fresh start it is null and the whole restore block is skipped.
            val navControllerState = fragment.savedStateRegistry
                .consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
            if (navControllerState != null) {
                // The context's class loader is set before any entries are read, so parcelable
                // values in the bundle can be unmarshalled.
                navControllerState.classLoader = context.classLoader
                val state3 = navCtlController.backStackStates
                // Navigator state and back stack are each restored only when their key is present;
                // otherwise they are set to null.
                navCtlController.navigatorStateToRestore =
                    if (navControllerState.containsKey("android-support-nav:controller:navigatorState")) {
                        f_2.N(navControllerState, "android-support-nav:controller:navigatorState")
                    } else {
                        null
                    }
                navCtlController.backStackToRestore =
                    if (navControllerState.containsKey("android-support-nav:controller:backStack")) {
                        f_2.O(navControllerState, "android-support-nav:controller:backStack").toTypedArray()
                    } else {
                        null
                    }
                // Any previously held back-stack states are cleared before this bundle's states
                // are added.
                state3.clear()
                // Both keys must be present. The two arrays are read in parallel, pairing the i-th
                // destination id with the i-th string id.
                if (navControllerState.containsKey("android-support-nav:controller:backStackDestIds") &&
                    navControllerState.containsKey("android-support-nav:controller:backStackIds")
                ) {
                    val int1 = navControllerState.getIntArray("android-support-nav:controller:backStackDestIds")
                        ?: AppUtils.throwMissingSavedState("android-support-nav:controller:backStackDestIds")
                    val string1 = navControllerState.getStringArrayList("android-support-nav:controller:backStackIds")
                        ?: AppUtils.throwMissingSavedState("android-support-nav:controller:backStackIds")
                    var i = 0
                    for (entry in int1) {
                        val entryId = string1[i++]
                        // An empty id string is stored as null; for example, destination 5 saved
                        // with "" maps 5 to null.
                        navCtlController.backStackMap.put(entry, if (entryId != "") entryId else null)
                    }
                }
                if (navControllerState.containsKey("android-support-nav:controller:backStackStates")) {
                    val stringArrayList = navControllerState.getStringArrayList("android-support-nav:controller:backStackStates")
                        ?: AppUtils.throwMissingSavedState("android-support-nav:controller:backStackStates")

                    // Each listed id whose own key exists becomes a BackStackQueue of
                    // NavBackStackEntryState in saved order; listed ids without a key are skipped.
                    for (id in stringArrayList) {
                        val key = "android-support-nav:controller:backStackStates:$id"
                        if (navControllerState.containsKey(key)) {
                            val listSavedState = f_2.O(
                                navControllerState,
                                "android-support-nav:controller:backStackStates:$id",
                            )
                            val backStack = BackStackQueue<NavBackStackEntryState>(listSavedState.size).apply {
                                for (saved in listSavedState) {
                                    val box = NavBackStackEntryState(saved)
                                    addLast(
                                        box,
                                    )
                                }
                            }
                            state3[id] = backStack
                        }
                    }
                }
                val deepLinkHandled = navControllerState.getBoolean(
                    "android-support-nav:controller:deepLinkHandled",
                    false,
                )
                // null when the key is absent: only then do both defaults come back unchanged
                val restoredDeepLinkHandled: Boolean? = if (!deepLinkHandled && navControllerState.getBoolean(
                        "android-support-nav:controller:deepLinkHandled",
                        true,
                    )
                ) {
                    null
                } else {
                    deepLinkHandled
                }
                // A missing key gives null and so false; a stored true or false is kept as is.
                navController.deepLinkHandled = restoredDeepLinkHandled ?: false
            }
            // The provider is registered after the restore, so the next save writes the
            // controller's current state back under the same key.
            fragment.savedStateRegistry.registerSavedStateProvider(
                "android-support-nav:fragment:navControllerState",
                SavedStateProviderImpl(navController, 1),
            )
            val navControllerState2 = fragment.savedStateRegistry
                .consumeRestoredStateForKey("android-support-nav:fragment:graphId")
            // A graph id restored from saved state is written back onto the fragment and
            // registered for saving again below.
            if (navControllerState2 != null) {
                fragment.graphId = navControllerState2.getInt("android-support-nav:fragment:graphId")
            }
            fragment.savedStateRegistry.registerSavedStateProvider(
                "android-support-nav:fragment:graphId",
                SavedStateProviderImpl(fragment, 2),
            )
            val savedState = fragment.graphId
            val q = navController.configService

            // A nonzero saved graph id is inflated with no start arguments. Otherwise the graph id
            // and start arguments come from the fragment's arguments, and when that id is also 0
            // no graph is set. For example, saved 0 with argument id 7 inflates 7 with
            // startDestinationArgs.
            if (savedState != 0) {
                navCtlController.setGraph((q.value as RemoteConfigService).inflate(savedState), null)
            } else {
                val arguments = fragment.arguments
                val startDestId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                val startDestArgs = arguments?.getBundle("android-support-nav:fragment:startDestinationArgs")
                if (startDestId != 0) {
                    navCtlController.setGraph((q.value as RemoteConfigService).inflate(startDestId), startDestArgs)
                }
            }
            navController
        }
        // Wraps the target string in a NavDeepLink, with both other parts null.
        16 -> NavDeepLink(target as String, null, null)
        17 -> {
            (target as DownloadProgressDialog).dismissInternal(false, false)
            Unit
        }
        18 -> {
            val viewModel = target as DownloadViewModel
            CoroutineLauncher.launch(ViewUtils.scopeOf(viewModel), null, null, ResumableTask(viewModel, null, 25), 3)
            Unit
        }
        19 -> {
            (target as EpisodesFragment).navigateByPublicationFrequency()
            Unit
        }
        // Returns the list's element count; the element type is not checked.
        20 -> (target as ArrayList<*>).size
        21 -> {
            // Marks the state as loading and clears the error before observeState(false) runs.
            val t = target as HomeViewModel
            t.setState(
                t.value.copy(
                    isLoading = true,
                    error = null,
                ),
            )
            t.observeState(false)
            Unit
        }
        22 -> {
            EpisodeItemsContent.findNavController(target as FeedItemDetailsFragment).navigateUp()
            Unit
        }
        23 -> DownloadUtils.describe((target as HomeViewState).downloadMediaInfo)
        24 -> {
            val t = target as FeedPlayerViewModel
            t.setState(
                t.value.copy(
                    isLoading = true,
                    error = null,
                    episode = Episode.placeholder,
                ),
            )
            // feedItemId is read after the copy, which keeps it unchanged. mediaTitle takes it
            // even when it is null, but episodes load only for a non-null id.
            val feedItemId = t.value.feedItemId
            t.mediaTitle = feedItemId
            if (feedItemId != null) {
                t.loadEpisodes(feedItemId, refresh = true)
            }
            Unit
        }
        25 -> {
            // Flips the Boolean held in the expanded state; a non-Boolean value makes the cast
            // throw.
            val state = (target as ToggleHolder).expanded as MutableState
            state.value = !(state.value as Boolean)
            Unit
        }
        26 -> {
            PlaybackRegistry.invalidateDraw(target as PlayerHolder)
            Unit
        }
        27 -> {
            val application = target as EmrapApplication
            // Builds a new AppComponent around this application instance on every call.
            AppComponent(MultiFactory(25), FactoryDefault(), FileFilter(25), application)
        }
        28 -> {
            val fragment = target as FirstRunLoaderFragment
            // An empty bundle is passed as the navigation arguments.
            val bundle = Channels.toBundle(*arrayOf())
            EpisodeItemsContent.findNavController(fragment).navigate(2131362072, bundle, null)
            Unit
        }
        else -> ((target as SliderState).value as Number).toFloat()
    }
}
