package app.combine

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import aq.ConsumerObserver
import bp.TextResource
import com.google.android.gms.common.api.internal.i0_2
import app.dispatch3.ErrorConsumer
import hr.ComposableContent
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.PathBoundQuery
import nr.StringResources
import ov.CrashReporter
import app.messaging2.DispatchTask
import app.core2.MappingFunction
import app.core2.SwitchMappingFunction
import rq.StateSubject
import sp.Stream
import tp.DisposableGroup

class DeeplinkHandler(val firestoreService: ContentRepository, val crashlyticsService: ErrorLogger) {
    val disposables: DisposableGroup = DisposableGroup()
    val loadingSubject: StateSubject<Boolean> = StateSubject.createDefault(false)

    fun loadPlaylists(collection: String, ids: List<String>): Stream<*> {
        // An empty id list emits an empty list without querying, so combineLatest below still gets
        // a value.
        if (ids.isEmpty()) {
            return Stream.just(emptyList<Any>())
        }
        return firestoreService.getPlaylists(collection, ids, false).map(MappingFunction(2, ids, this))
    }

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
        val appConfig = repository.getAppConfig(true)
        // With no item id, a pair of nulls stands in, so the combined stream is not held back.
        val item = if (itemId == null) {
            Stream.just(Pair(null, null))
        } else {
            repository.observe(PathBoundQuery(repository, itemId, 1)).switchMap(SwitchMappingFunction(2, itemId, this))
        }
        // Takes only the first value emitted once all four sources have emitted, then completes;
        // an empty completion becomes an error.
        val single = Stream.combineLatest(
            appConfig,
            item,
            loadPlaylists("hd", listOf("dailydose")),
            loadPlaylists(collection, playlistIds),
            DeeplinkFunctions.combineMetaData
        ).firstOrError()
        val onSuccess = i0_2(playlistIds, collection, isEpisode, this, context, subItemId)
        val onError = DispatchTask(this, callback, context)
        val observer = ConsumerObserver(1, onSuccess, onError)
        single.subscribe(observer)
        // Kept in the group so the next handleDeeplink call disposes any load still running.
        disposables.add(observer)
    }

    fun handleDeeplink(context: Context, uri: Uri) {
        // Clearing first stops the work of any earlier deeplink before the new one starts.
        loadingSubject.onNext(true)
        val disposables = this.disposables
        disposables.clear()
        val appConfig = firestoreService.getAppConfig(false)
        val onNext = DispatchTask(this, uri, context, 14)
        val disposable = appConfig.subscribe(onNext, ErrorConsumer(CrashReporter.shared, 7))
        disposables.add(disposable)
    }

    // Collects playlist ids from the path until an "episode" or "chapter" segment is reached
    fun parsePath(
        segments: ArrayList<String>,
        callback: DeeplinkAction,
        playlistIds: ArrayList<String>,
        collection: String,
        context: Context
    ) {
        // A path with no segments loads metadata with no item.
        if (segments.isEmpty()) {
            loadMetaData(playlistIds, collection, null, null, context, callback, false)
            return
        }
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
            playlistIds.add(segment)
            val rest = ArrayList(segments.drop(1))
            // The last plain segment ends the path; for example, ["a","b"] loads playlists a and b
            // with no item.
            if (rest.isEmpty()) {
                loadMetaData(playlistIds, collection, null, null, context, callback, false)
                return
            }
            parsePath(rest, callback, playlistIds, collection, context)
        }
    }

    fun loadItem(
        segments: List<String>,
        collection: String,
        isEpisode: Boolean,
        callback: ComposableContent,
        playlistIds: List<String>,
        context: Context
    ) {
        // At least one segment must follow "episode" or "chapter"; first() throws on an empty
        // list. For example, ["episode","e1","s2"] gives item e1 and sub-item s2.
        val itemId = segments.first()
        val rest = segments.drop(1)
        loadMetaData(playlistIds, collection, itemId, if (rest.isNotEmpty()) rest.first() else null, context, callback, isEpisode)
    }

    companion object {
        // Ends the loading state and shows a message on the activity's content view
        @JvmStatic
        fun showDialog(handler: DeeplinkHandler, context: Context) {
            val message = TextResource(2132017333)
            // The loading flag is cleared even when the context is not an Activity and no message
            // can be shown.
            handler.loadingSubject.onNext(false)
            val activity = context as? Activity
            if (activity != null) {
                val view: View? = activity.findViewById(android.R.id.content)
                if (view != null) {
                    StringResources.showMessage(view, message)
                }
            }
        }
    }
}
