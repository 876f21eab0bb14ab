package app.content2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.core.AppContext
import app.dispatch3.ErrorConsumerC as LoggingErrorConsumer
import app.download.FirestoreDocumentMapper as ConfigSwitch
import app.download.FirestoreModelMapper as ContentSwitch
import app.firestore.FirestoreQueries
import app.firestore.QueryOnSubscribe
import app.firestore.accountsCollection
import app.firestore.displayItemsCollection
import app.firestore.toCompletable
import app.firestore.toObjectOrNull
import com.lansano.rap.em.app.api.entities.AccountDismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.DismissedContinueListeningItems
import com.google.firebase.Timestamp
import app.logging.CrashReporter as AppLog
import app.settings.PreferenceStore
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import download.DownloadInfo
import java.util.Optional

class ContentRepository(
    val application: Application,
    val firestore: FirebaseFirestore,
    val authService: SessionManager,
    val preferenceStore: PreferenceStore,
    val remoteConfigService: RemoteConfigManager,
    val crashlyticsService: ErrorLogger,
) {

    init {
        when {
            // A stored schema other than 5 wipes the Firestore cache and the last-played state,
            // and resets first run. Storing 5 last means this runs once per mismatch.
            preferenceStore.firestoreSchema != 5 -> {
                firestore.clearPersistence()
                clearLastPlayed()
                preferenceStore.firestoreSchema = 5
                preferenceStore.putValue("CURRENT_FIRESTORE_SCHEMA", 5)
                preferenceStore.putValue("has_completed_first_run", false)
            }
        }
    }

    val cache = LinkedHashMap<Any, Any>()

    fun setMediaTypes(config: AppConfig) {
        // Each entry is tagged by the list it sits in, and the config is changed in place.
        config.audioConfig = config.audioConfig.map { programTypeConfig -> programTypeConfig.setMediaType(ProgramTypeConfigData.MediaType.AUDIO) }
        config.videoConfig = config.videoConfig.map { programTypeConfig -> programTypeConfig.setMediaType(ProgramTypeConfigData.MediaType.VIDEO) }
    }

    fun observeEpisode(episodeId: String): Observable<Any> {
        return observeOnConfig(PathOptionalMapper(this, episodeId, true, 2))
    }

    fun observeAll(): Observable<Any> {
        return observeOnConfig(PathStreamMapper(this, true, 1))
    }

    // Re-runs the query each time Remote Config publishes new Firestore paths
    fun observeOnConfig(block: (FirestorePaths) -> Any): Observable<Any> {
        // switchMap disposes the query for the previous paths, so results from old paths never
        // arrive after new ones.
        return (remoteConfigService.loadingSubject as Observable<FirestorePaths>).switchMap(PathsCapture(block))
            .map { it as Any }
    }

    /** The name the loader (and another version's home view model) calls [observeOnConfig] by. */
    fun switchOnConfig(block: (FirestorePaths) -> Any): Observable<Any> = observeOnConfig(block)

    /** Writes one playback point, as the batch sync does. */
    fun savePlayBack(playBack: PlayBack): Completable = observeOnce(FirestoreTask(0, this, listOf(playBack)))

    /** Writes the signed-in user's account document with the modified date set to now (run it through [observeOnce]). */
    fun saveUser(user: User): Completable =
        firestore.accountsCollection().document(authService.requireUserId())
            .set(user.copy(modifiedDate = Timestamp.now())).toCompletable()

    fun observeOnce(block: (FirestorePaths) -> Any): Completable {
        // Only the first paths are used. If the paths stream completes without a value, the
        // result is an error.
        val firstConfig = (remoteConfigService.loadingSubject as Observable<FirestorePaths>).firstOrError()
        return firstConfig.flatMapCompletable { paths ->
            AppContext.paths = paths
            block(paths) as CompletableSource
        }
    }

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = application.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular and Ethernet count as available. A network with none of these
        // transports reports false.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    fun clearLastPlayed() {
        preferenceStore.putValue("last_played_media_id", 0L)
        preferenceStore.putValue("last_played_content_source", null)
    }

    fun observeWithFlag(flag: Boolean): Observable<Any> = observeOnConfig(PathStreamMapper(this, flag, 0))

    /** The app config of the current paths and user, read through the cache ([G] the loader's `config`). */
    val config: Observable<Any> get() = observeWithFlag(true)

    fun observeFeedItem(feedItemId: String, source: String?, flag: Boolean): Observable<*> =
        when (source) {
            "playlist" -> observeOnConfig(PathOptionalMapper(this, feedItemId, flag, 1))
                .map(MappingOperation.adminPlaylistToEpisode)
            else -> observeOnConfig(PathOptionalMapper(this, feedItemId, flag, 2))
        }

    fun observeProgramTypes(programType: String, children: List<Any?>?, flag: Boolean): Observable<Any> =
        observeOnConfig(ProgramTypeQuery(this, children, programType, flag))

    fun observeInChunks(chunks: List<Any?>, flag: Boolean): Observable<*> {
        // combineLatest over zero sources completes without emitting, so an empty input yields one
        // empty list instead.
        if (chunks.isEmpty()) {
            return Observable.just(emptyList<Any>())
        }
        // Each chunk of 30 is queried on its own and the results are combined
        val sources = chunks.chunked(30).map { chunk -> observeOnConfig(ChunkQuery(this, chunk, flag)) }
        // Nothing is emitted until every chunk query has emitted at least once.
        return Observable.combineLatestArray(sources.toTypedArray(), MappingOperation.flattenEpisodes)
    }

    /**
     * For user "u1" and key "k" this gives "u1-k".
     */
    fun buildKey(key: String) = "${authService.requireUserId()}-$key"

    fun observeSelection(
        selectedProgramTypes: List<Any?>,
        cursor: DocumentSnapshot?,
        playbacks: Map<*, *>,
        sourceType: String?,
        user: User,
    ): Observable<Any> {
        return observeOnConfig(SelectionQuery(this, selectedProgramTypes, cursor, playbacks, sourceType, user, 9))
    }

    fun observeProgramList(): Observable<*> {
        return observeOnConfig(ContentPathMapper(this, 15))
            .map(MappingOperation.playBacksByMediaId)
    }

    fun observeRoot(): Observable<Any> {
        return observeOnConfig(ContentPathMapper(this, 17))
    }

    /** The signed-in user, as [observeAll] gives it. */
    fun observeUser(): Observable<User> = observeAll().map { it as User }

    /** The user's playlists titled [title] (one or none). */
    @Suppress("UNCHECKED_CAST")
    fun observePlaylist(title: String): Observable<List<Playlist>> =
        observeRoot().map { playlists -> (playlists as List<Playlist>).filter { it.title == title } }

    /** The episodes of the given downloads. */
    @Suppress("UNCHECKED_CAST")
    fun observeEpisodes(downloads: List<DownloadInfo>): Observable<List<Episode>> =
        observeInChunks(downloads.map { it.episode.id }, true) as Observable<List<Episode>>

    /** The episodes of the given ids ([observeInChunks]). */
    @Suppress("UNCHECKED_CAST")
    fun observeEpisodes(ids: List<Int>, flag: Boolean): Observable<List<Episode>> =
        observeInChunks(ids, flag) as Observable<List<Episode>>

    fun marketingHeroReference(): Observable<Any> = observeOnConfig(ContentPathMapper(this, 10))

    fun miniBannerReference(): Observable<Any> = observeOnConfig(ContentPathMapper(this, 14))

    fun marketingCalloutReference(): Observable<Any> = observeOnConfig(ContentPathMapper(this, 18))

    /** A marketing section's query, whose values are already [Optional]s of the section. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observeOptional(query: () -> Observable<Any>): Observable<Optional<T>> =
        query() as Observable<Optional<T>>

    fun observeMapped(idKey: String?): Observable<*> {
        return observeRoot().map(KeyedValueMapper(idKey, false))
    }

    fun observeDefaultContent(): Observable<*> {
        return observeWithFlag(true).switchMap(ContentSwitch(this, 8) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
    }

    fun observeByProgramType(programType: String): Observable<*> {
        val configs = observeAll().switchMap(ConfigSwitch(this, 2) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
        return configs.switchMap(ProgramTypeSwitch(19, this, programType))
    }

    fun fetchPage(
        programTypeConfig: ProgramTypeConfigData,
        mode: CacheFetchMode,
        pageSize: Long,
        mediaType: String?,
        inWidgetCallback: PagedLoader,
    ): PagedCollectionObservables {
        val query = FirestoreQueries.publishedContentCollection(firestore).orderBy("display_order", Query.Direction.ASCENDING)
            .orderBy("publish_date", Query.Direction.DESCENDING)
            .whereIn("episode_type", programTypeConfig.containsProgramTypes)
        val disposable = inWidgetCallback.disposable
        val queryReturnedTrue = inWidgetCallback.isLoading
        // A fetch starts when there is no subscription yet, or when more is requested while idle.
        // RETURN_ADDITIONAL also needs more to remain. Any other call returns the current
        // observables unchanged.
        val disposableNull = disposable == null
        val returnAdditionalAndCallbackMissing = mode == CacheFetchMode.RETURN_ADDITIONAL && !queryReturnedTrue && !inWidgetCallback.hasLoadedAll
        val returnAtLeastAndCallbackMissing = mode == CacheFetchMode.RETURN_AT_LEAST && !queryReturnedTrue
        when {
            disposableNull || returnAdditionalAndCallbackMissing || returnAtLeastAndCallbackMissing -> {
                // The old subscription is dropped first, so its results cannot overwrite the new
                // page.
                disposable?.dispose()
                inWidgetCallback.setLoading(true)
                // These are updated before the limit is worked out, so ordinal 2 uses the new
                // count.
                if (mode == CacheFetchMode.RETURN_ADDITIONAL) {
                    inWidgetCallback.pageSize = pageSize
                    inWidgetCallback.pageCount++
                }
                // The query limit is chosen by the position of the mode in CacheFetchMode
                val nextPage = when (mode.ordinal) {
                    0 -> inWidgetCallback.pageSize
                    1 -> pageSize
                    // For example, a page count of 3 with a page size of 20 gives a limit of 60.
                    2 -> inWidgetCallback.pageCount * inWidgetCallback.pageSize
                    else -> throw NoWhenBranchMatchedException()
                }
                val pageObservable = Observable.create(QueryOnSubscribe(query.limit(nextPage), 11))
                inWidgetCallback.disposable = pageObservable.subscribe(
                    PageFetchSuccess(inWidgetCallback, mediaType, mode, 7),
                    LoggingErrorConsumer(AppLog.logger, 6),
                )
            }
        }
        return PagedCollectionObservables(inWidgetCallback.values, inWidgetCallback.status)
    }

    fun observePlaylist(playlist: Playlist): Completable {
        return observeOnce(PlaylistWriter(this, playlist, 0))
    }

    /** The user's unfinished playbacks grouped by program type (FirestoreModelMapper's last kind). */
    fun observeUpdates(): Observable<Any> =
        observeWithFlag(true).switchMap(ContentSwitch(this, 9) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)

    /** The episode playlist [id], each time its document changes; [flag] also takes cache snapshots. */
    fun observeById(id: String, flag: Boolean): Observable<Any> = observeOnConfig {
        FirestoreQueries.observeDocument(firestore.displayItemsCollection().document(id), flag)
            .map { FirestoreQueries.toObject(it, com.lansano.rap.em.app.api.entities.EpisodePlaylist::class.java) as Any }
    }

    /** Writes the signed-in account's viewed callouts (account_callout_views/{account}), which the callout streams leave out. */
    fun saveAccountCalloutViews(views: com.lansano.rap.em.app.api.entities.AccountCalloutViews): Completable = observeOnce { paths ->
        firestore.collection(paths.v1.accountCalloutViews).document(authService.requireUserId()).set(views).toCompletable()
    }

    /** Writes the signed-in account's viewed marketing modals (the modal-views document ContentPathMapper kind 5 reads). */
    fun saveMarketingModalViews(views: com.lansano.rap.em.app.api.entities.MarketingModalViews): Completable = observeOnce {
        FirestoreQueries.userCollection(firestore).document(authService.requireUserId()).set(views).toCompletable()
    }

    /**
     * The dashboard's continue listening: the unfinished episodes of every program type, most recently played first,
     * as feed items, without the ones the account dismissed ([observeByProgramType] gives one program type's). The
     * playbacks of all program types go to KeyValueNode under one key.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeContinueListening(): Observable<List<com.lansano.rap.em.app.api.entities.FeedItem>> =
        observeAll().switchMap(ConfigSwitch(this, 2) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
            .switchMap { dismissed ->
                val ids = (dismissed as AccountDismissedContinueListeningItems).dismissedFeedItems.map { it.id }
                observeUpdates().map { byType -> mapOf("" to (byType as Map<*, *>).values.flatMap { it as List<*> }) as Any }
                    .switchMap(KeyValueNode("", this, ids, 6))
            }
            .map { it as List<com.lansano.rap.em.app.api.entities.FeedItem> }

    /**
     * Puts [item] first in the account's dismissed continue-listening items (account_dismissed_continue_listening_items,
     * unless it is there already), which the continue-listening streams leave out.
     */
    fun saveDismissedContinueListeningItem(item: DismissedContinueListeningItems): Completable = observeOnce {
        val document = FirestoreQueries.userDataCollection(firestore).document(authService.requireUserId())
        FirestoreQueries.observeDocument(document, false).firstOrError().flatMapCompletable { snapshot ->
            val items = snapshot.toObjectOrNull(AccountDismissedContinueListeningItems::class.java)
                ?: AccountDismissedContinueListeningItems()
            if (item in items.dismissedFeedItems) Completable.complete()
            else document.set(items.copy(dismissedFeedItems = listOf(item) + items.dismissedFeedItems)).toCompletable()
        }
    }

    companion object {
        /** The signed-in user's changes (the video list's stream starts from them). */
        @JvmStatic fun observeChanges(repository: ContentRepository): Observable<User> = repository.observeUser()

        /** The episode [feedItemId] (the video tab's item to play). */
        @JvmStatic fun loadFeedItem(feedItemId: String, repository: ContentRepository): Observable<Episode> =
            repository.observeFeedItem(feedItemId, null, true).map { it as Episode }

        /** The signed-in user ([observeAll]), in the static form the dashboard's resume of the downloads calls. */
        @JvmStatic fun observeAll(repository: ContentRepository): Observable<Any> = repository.observeAll()
    }
}
