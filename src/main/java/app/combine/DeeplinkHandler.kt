/*
 * Turns an incoming link into either a navigation or a message, driving every step with reactive
 * streams from the ContentRepository. handleDeeplink must run first: it raises loadingSubject,
 * clears earlier subscriptions and waits for the app config. DispatchTask kind 14 then splits the
 * URI path and routes it to loadMetaData, loadItem, parsePath or the curated lookup. loadMetaData
 * merges four streams and keeps only their first combined value, so each request ends in one
 * success or one error. Each subscription made here joins the shared disposables group, and
 * loadingSubject returns to false in navigate and showDialog.
 */
package app.combine

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import com.google.android.material.snackbar.Snackbar
import hr.ComposableContent
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.PathBoundQuery
import app.logging.CrashReporter
import app.dispatch3.ErrorConsumer
import app.core2.MappingFunction
import app.core2.SwitchMappingFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject
import io.reactivex.rxjava3.core.Observable as Stream
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import androidx.navigation.NavDeepLinkBuilder
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlaylistType
import deeplink.AudioDestination
import deeplink.DeepLinkHandler
import deeplink.DeepLinkResultConsumer
import deeplink.LibraryDestination
import deeplink.ProfileDestination
import deeplink.ProfileSection
import deeplink.SearchDestination
import deeplink.Tab
import deeplink.TabLookup
import deeplink.VideoDestination
import destinations.Destination
import deeplinks.DeepLinkService
import io.reactivex.rxjava3.functions.Consumer
import android.os.Bundle
import androidx.navigation.Navigation
import com.lansano.rap.em.app.R

/**
 * MainActivity's deep-link handler, also the dashboard's and the web view's [DeepLinkService] (its handleUri is
 * [handleDeeplink]). Once the app config is loaded, [DispatchTask] kind 14 parses the link's path: a tab opens
 * through a navigation deep link; a program, episode or playlist has its metadata loaded ([loadMetaData]) and
 * [DeeplinkMetaDataConsumer] opens its screen; a curated playlist opens through [deeplink.DeepLinkResultConsumer].
 * A load that fails shows the message ([handleNavigationError]).
 */
class DeeplinkHandler(val firestoreService: ContentRepository, val crashlyticsService: ErrorLogger) : DeepLinkService {
    /**
     * Holds the config, metadata and curated subscriptions. handleDeeplink clears it, so a new
     * link cancels whatever an earlier link still had pending.
     */
    val disposables: DisposableGroup = DisposableGroup()
    /**
     * Starts at false and is set to true when a link arrives. As a BehaviorSubject it replays the
     * latest value to each new subscriber.
     */
    val loadingSubject: StateSubject<Boolean> = StateSubject.createDefault(false)

    override fun handleUri(context: Context, uri: Uri) = handleDeeplink(context, uri)

    /** The error callback that the parser hands on (DeeplinkAction ids 0-4 are its references): [showDialog]. */
    fun handleNavigationError(title: String?, message: String?, context: Context) = showDialog(this, context)

    /** Ends the loading and navigates the activity's graph to [destination] (an action or a destination id). */
    fun navigate(context: Context, destination: Int, arguments: Bundle?) {
        // The loading flag is cleared before navigating, so it is reset even if the lookup or
        // navigation below throws.
        loadingSubject.onNext(false)
        // The context must be an Activity that hosts nav_host_fragment; any other Context fails
        // the cast with ClassCastException.
        Navigation.findNavController(context as Activity, R.id.nav_host_fragment).navigate(destination, arguments)
    }

    fun loadPlaylists(collection: String, ids: List<String>): Stream<*> {
        // An empty id list skips the repository and emits one empty list, so this source still
        // gives combineLatest a value.
        if (ids.isEmpty()) {
            return Stream.just(emptyList<Any>())
        }
        return firestoreService.observeProgramTypes(collection, ids, false).map(MappingFunction(2, ids, this))
    }

    /**
     * Combines the app config, the optional item, the "dailydose" playlist of collection "hd" and
     * the requested playlists. The first combined result goes to DeeplinkMetaDataConsumer together
     * with the sub-item id and isEpisode, and any failure goes to DispatchTask kind 13 with the
     * callback.
     */
    fun loadMetaData(
        playlistIds: List<String>,
        collection: String,
        itemId: String?,
        subItemId: String?,
        context: Context,
        callback: ComposableContent,
        isEpisode: Boolean
    ) {
        val repository = firestoreService
        val appConfig = repository.observeWithFlag(true)
        // Without an item id this source emits a single (null, null) pair, so combineLatest is not
        // held back waiting for an item.
        val item = if (itemId == null) {
            Stream.just(Pair(null, null))
        } else {
            // With an id, the item is looked up through PathBoundQuery kind 1. switchMap then
            // follows the derived stream and drops the previous one whenever the lookup emits
            // again.
            repository.observeOnConfig(PathBoundQuery(repository, itemId, 1)).switchMap(SwitchMappingFunction(2, itemId, this))
        }
        // combineLatest emits only after all four sources have emitted. firstOrError keeps that
        // first value and fails if the sources complete without one.
        val single = Stream.combineLatest(
            appConfig,
            item,
            loadPlaylists("hd", listOf("dailydose")),
            loadPlaylists(collection, playlistIds),
            DeeplinkFunctions.combineMetaData
        ).firstOrError()
        val onSuccess = DeeplinkMetaDataConsumer(playlistIds, collection, isEpisode, this, context, subItemId)
        val onError = DispatchTask(this, callback, context)
        // ConsumerSingleObserver is itself a Disposable, so adding it to the group lets the next
        // handleDeeplink cancel this load.
        val observer = ConsumerSingleObserver(onSuccess, onError)
        single.subscribe(observer)
        disposables.add(observer)
    }

    fun handleDeeplink(context: Context, uri: Uri) {
        loadingSubject.onNext(true)
        val disposables = this.disposables
        // Clearing disposes earlier subscriptions but leaves the group usable for the ones added
        // below, unlike dispose.
        disposables.clear()
        val appConfig = firestoreService.observeWithFlag(false)
        // Kind 14 reads the handler, the URI and the context from its three slots, in that order.
        val onNext = DispatchTask(this, uri, context, 14)
        // A path that the parser cannot take (one segment that names nothing, say) shows the message.
        val disposable = appConfig.subscribe(onNext) {
            ErrorConsumer(CrashReporter.logger, 7).accept(it)
            showDialog(this, context)
        }
        disposables.add(disposable)
    }

    // Collects playlist ids from the path until an "episode" or "chapter" segment is reached
    fun parsePath(
        segments: ArrayList<String>,
        callback: ComposableContent,
        playlistIds: ArrayList<String>,
        collection: String,
        context: Context
    ) {
        // An empty path loads with only the ids collected so far, no item and isEpisode false.
        if (segments.isEmpty()) {
            loadMetaData(playlistIds, collection, null, null, context, callback, false)
            return
        }
        // "episode" and "chapter" both hand the following segments to loadItem. They differ only
        // in isEpisode, which is true for "episode" and false for "chapter".
        if (segments.first() == "episode") {
            loadItem(segments.drop(1), collection, true, callback, playlistIds, context)
            return
        }
        if (segments.first() == "chapter") {
            loadItem(segments.drop(1), collection, false, callback, playlistIds, context)
            return
        }
        val segment = segments.firstOrNull()
        if (segment != null) {
            // The caller's list is filled in place. Example: ["a","b","episode","e1","s2"] adds a,
            // then b, and then loadItem receives ["e1","s2"] with playlistIds [a,b].
            playlistIds.add(segment)
            val rest = ArrayList(segments.drop(1))
            // A last id with nothing after it ends the recursion here, making the same
            // loadMetaData call as the empty case at the top.
            if (rest.isEmpty()) {
                loadMetaData(playlistIds, collection, null, null, context, callback, false)
                return
            }
            parsePath(rest, callback, playlistIds, collection, context)
        }
    }

    /**
     * segments must hold at least one element. The first is the item id, the optional second is
     * the sub-item id, and any later ones are ignored; for example ["e1","s2","x"] gives item e1
     * and sub-item s2.
     */
    fun loadItem(
        segments: List<String>,
        collection: String,
        isEpisode: Boolean,
        callback: ComposableContent,
        playlistIds: List<String>,
        context: Context
    ) {
        val itemId = segments.first()
        val rest = segments.drop(1)
        loadMetaData(playlistIds, collection, itemId, if (rest.isNotEmpty()) rest.first() else null, context, callback, isEpisode)
    }

    /**
     * The deep-link kinds of the R8 group app/messaging2/DispatchTask (the rest of that group is library code):
     * 12 and 13 log a failed load and hand it to the error callback, 14 parses the link's path with the app config.
     */
    @Suppress("UNCHECKED_CAST")
    class DispatchTask(var slotA: Any?, var slotB: Any?, var slotC: Any?, val caseId: Int) : Consumer<Any> {
        /**
         * Builds the kind 13 consumer that loadMetaData uses for the error side of its
         * subscription.
         */
        constructor(
            handler: DeepLinkHandler,
            onError: (String?, String?, Context) -> Unit,
            context: Context,
        ) : this(handler, onError, context, 13)

        override fun accept(o: Any) {
            when (caseId) {
                // Only an Exception is logged and reported. A Throwable that is not an Exception
                // reaches neither the logger nor onError.
                12 -> {
                    val throwable = o as Throwable
                    val exception = throwable as? Exception
                    if (exception != null) {
                        val handler = slotA as DeepLinkHandler
                        val onError = slotB as (String?, String?, Context) -> Unit
                        val context = slotC as Context
                        // Logging happens first, and then onError receives a null title and the
                        // exception's message.
                        handler.crashlyticsService.logException("Could not load deep link content", exception)
                        onError(null, exception.message, context)
                    }
                }
                // Takes the same steps as kind 12. The call site picks the kind: 12 for the
                // curated lookup, 13 for loadMetaData.
                13 -> {
                    val throwable = o as Throwable
                    val exception = throwable as? Exception
                    if (exception != null) {
                        val handler = slotA as DeepLinkHandler
                        val onError = slotB as (String?, String?, Context) -> Unit
                        val context = slotC as Context
                        handler.crashlyticsService.logException("Could not load deep link content", exception)
                        onError(null, exception.message, context)
                    }
                }
                14 -> {
                    val config = o as AppConfig
                    val handler = slotA as DeepLinkHandler
                    // A URI whose path is null matches no branch, so it neither navigates nor
                    // shows the message.
                    val path = (slotB as Uri).path
                    val context = slotC as Context
                    if (path != null) {
                        // split always returns at least one element, so first() below works even
                        // for path "/", which gives [""]. Example: "/x/v/episode/e1", where v is a
                        // video program type, becomes ["v","episode","e1"] after the drop, so the
                        // video type leads.
                        var segments = path.trim('/').split("/")
                        val second = segments.getOrNull(1)
                        if (second != null && config.isVideoProgramType(second)) {
                            segments = segments.drop(1)
                        }
                        val validProgramType = config.isValidProgramType(segments.first())
                        val noArguments = emptyList<String>()
                        // first equals last for any single segment. A lone valid program type such
                        // as ["x"] loads collection x with no playlists, no item and isEpisode
                        // true.
                        if (validProgramType && segments.first() == segments.last()) {
                            handler.loadMetaData(
                                noArguments,
                                segments.first(),
                                null,
                                null,
                                context,
                                handler::handleNavigationError,
                                true,
                            )
                            return
                        }
                        // A path that starts with "episode" uses as its collection the program
                        // type the config returns for "em", with no playlists.
                        if (segments.first() == "episode") {
                            handler.loadItem(
                                segments.drop(1),
                                config.defaultProgramType("em"),
                                true,
                                handler::handleNavigationError,
                                noArguments,
                                context,
                            )
                            return
                        }
                        // TabLookup.fromKey is called a second time below, and that second result
                        // is the one the when switches on.
                        if (TabLookup.fromKey(segments.first()) != null) {
                            val tab = TabLookup.fromKey(segments.first())
                            val section = segments.getOrNull(1)
                            val destination: Destination? = when (tab) {
                                null -> null
                                Tab.AUDIO -> AudioDestination(Tab.AUDIO)
                                Tab.VIDEO -> VideoDestination(Tab.VIDEO)
                                Tab.SEARCH -> SearchDestination(Tab.SEARCH)
                                Tab.LIBRARY -> LibraryDestination(Tab.LIBRARY)
                                else -> ProfileDestination(ProfileSection.entries.firstOrNull { "profile" == section })
                            }
                            // A tab link opens by sending a PendingIntent built with
                            // NavDeepLinkBuilder, not through navigate.
                            if (destination != null) {
                                val builder = NavDeepLinkBuilder(context)
                                builder.setGraph(2131820547)
                                builder.setDestination((destination.tab as Tab).route, null)
                                // The extra destination is added to the deep link only when the
                                // built destination has arguments.
                                if (destination.arguments() != null) {
                                    builder.addDestination(2131362518, null)
                                }
                                builder.createPendingIntent().send()
                            }
                            // Tab links return here, so they never reach the program-type branches
                            // below.
                            return
                        }
                        // Example: ["news","playlist","a","b"] gives program type news and hands
                        // ["a","b"] to parsePath.
                        val programType = segments.first()
                        val rest = segments.drop(1)
                        // The second segment selects the content kind; an unknown kind shows the
                        // message.
                        when (rest.first()) {
                            "episode", "monthly-digest" -> {
                                // "episode" and "monthly-digest" share one path: the next segment
                                // is the item id, and no playlists are passed.
                                handler.loadItem(
                                    rest.drop(1),
                                    programType,
                                    true,
                                    handler::handleNavigationError,
                                    noArguments,
                                    context,
                                )
                            }
                            "curated" -> {
                                // The segment after "curated" is the shortname. It is looked up
                                // through PathBoundQuery kind 1 and combined with the config by
                                // TabLookup.COMBINER.
                                val curatedSegments = rest.drop(1)
                                val onError: (String?, String?, Context) -> Unit = handler::handleNavigationError
                                val shortname = curatedSegments.first()
                                val remaining = curatedSegments.drop(1)
                                val playlistId = if (remaining.isEmpty()) null else remaining.first()
                                val type = PlaylistType.CURATED
                                val repository: ContentRepository = handler.firestoreService
                                val updates = repository.observeWithFlag(true)
                                val single = Stream.combineLatest(
                                    updates,
                                    repository.observeOnConfig(PathBoundQuery(repository, shortname, 1)),
                                    TabLookup.COMBINER,
                                ).firstOrError()
                                // Success goes to DeepLinkResultConsumer kind 0. Failure goes to
                                // DispatchTask kind 12, which logs the error and calls
                                // handleNavigationError.
                                val onSuccess = DeepLinkResultConsumer(0, handler, context)
                                val onFailure = DispatchTask(handler, onError, context, 12)
                                val observer = ConsumerSingleObserver(onSuccess, onFailure)
                                single.subscribe(observer)
                                // Joining the handler's group lets the next handleDeeplink cancel
                                // this lookup.
                                handler.disposables.add(observer)
                            }
                            "playlist" -> {
                                // parsePath starts from a fresh, empty ArrayList of ids and fills
                                // it as it walks the segments.
                                handler.parsePath(
                                    ArrayList(rest.drop(1)),
                                    handler::handleNavigationError,
                                    ArrayList<String>(),
                                    programType,
                                    context,
                                )
                            }
                            else -> handler.handleNavigationError(null, null, context)
                        }
                    }
                }
            }
        }
    }

    companion object {
        // Ends the loading state and shows a message on the activity's content view
        @JvmStatic
        fun showDialog(handler: DeeplinkHandler, context: Context) {
            val message = 2132017333
            // The loading flag is reset whatever the context is.
            handler.loadingSubject.onNext(false)
            // For a context that is not an Activity, or an activity without a content view, only
            // the flag is reset and no message appears.
            val activity = context as? Activity
            if (activity != null) {
                val view: View? = activity.findViewById(android.R.id.content)
                if (view != null) {
                    Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
