package app.content2

import app.dispatch3.ErrorConsumerC
import callbacks.ValueCallback
import com.lansano.rap.em.app.api.entities.FirestorePaths
import core.AppContext
import data.FirestoreQueries
import io.reactivex.rxjava3.core.Observable
import playback.PlaybackUpdateObserver
import playlist.PlaylistUpdateObserver
import reporting.CrashReporter
import transforms.RepositoryFunction
import transforms.RepositoryMapping
import util.ArrayMapUtil

// kind selects which stream is built once the Firestore paths are known
class ContentPathMapper(val repository: ContentRepository, val kind: Int) : ValueCallback<FirestorePaths, Any?> {
    /**
     * The emitted paths are not read here; every branch reads AppContext.paths instead, and a
     * missing name falls back to an empty string.
     */
    override operator fun invoke(value: FirestorePaths): Any {
        val repository = repository
        // Each kind picks one stream. The trailing number passed to CollectionDocumentObserver,
        // RepositoryFunction or RepositoryMapping selects that callback's own variant, so the same
        // document can feed different results.
        return when (kind) {
            0 -> {
                val documentName = AppContext.paths?.v1?.accountCalloutsCollectionDocumentNameProfile ?: ""
                // switchMap drops the inner stream from the previous document emission as soon as
                // a new one arrives.
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 5))
                        .switchMap(RepositoryFunction(repository, 4))
            }
            1 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameAudio ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 6))
            }
            // switchMap restarts the mapping for each user emission, so a user change disposes the
            // stream built for the previous user.
            2 -> ContentRepository.observeUser(repository)
                    .switchMap(RepositoryMapping(repository, 7))
            3 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameVideo ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 3))
            }
            4 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameProfile ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 3))
            }
            5 -> {
                val firestore = repository.firestore
                val path = AppContext.paths?.v1?.marketingModal
                // combineLatest emits nothing until both the modal query and the user document
                // have emitted once; after that, every emission from either side re-runs
                // modalCombiner with the other's latest value.
                Observable.combineLatest(
                        FirestoreQueries.observeQuery(firestore.collection(path ?: ""), true),
                        FirestoreQueries.observeDocument(
                                FirestoreQueries.userCollection(repository.firestore)
                                        .document(repository.authService.userId()),
                                true
                        ),
                        ContentFunctions.modalCombiner
                )
            }
            6 -> repository.observeContent(true)
                    .switchMap(RepositoryMapping(repository, 4))
            7 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameDashboard ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 6))
            }
            8 -> {
                val documentName = AppContext.paths?.v1?.accountCalloutsCollectionDocumentNameSearch ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 5))
                        .switchMap(RepositoryFunction(repository, 4))
            }
            9 -> {
                val documentName = AppContext.paths?.v1?.cmeCalloutsCollectionDocumentNameDashboard ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 2))
            }
            10 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameLibrary ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 3))
            }
            11 -> {
                val firestore = repository.firestore
                val paths = AppContext.paths
                // The two names are combined only when paths are present; otherwise the query
                // falls back to an empty collection name.
                val path = if (paths != null) {
                    ArrayMapUtil.combine(paths.v1.marketingHeroBanners, paths.v1.marketingCollectionSubPathAudio)
                } else {
                    null
                }
                FirestoreQueries.observeQuery(firestore.collection(path ?: ""), true)
                        .map(RepositoryCallback(repository, 3))
            }
            12 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameDashboard ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 3))
            }
            13 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameProfile ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 4))
            }
            14 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameLibrary ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 6))
            }
            15 -> {
                val cache = repository.cache
                // The loader is created lazily and kept in the repository cache, so repeated calls
                // with this kind share one loader and one update stream.
                if (cache[AppContext.playbackCacheKey()] == null) {
                    cache[AppContext.playbackCacheKey()] = PagedLoader(repository)
                }
                // Not null: the entry was inserted just above when absent.
                val loader = cache[AppContext.playbackCacheKey()]!!
                val query = FirestoreQueries.playbackCollection(repository.firestore)
                        .i(repository.authService.userId().toLong(), "account")
                        .d(2, "last_played")
                val key = AppContext.playbackCacheKey()
                val policy = LoadPolicy.RETURN_EXISTING
                // subscribe only once per loader; later calls reuse the running subscription
                if (loader.subscription == null) {
                    val updates = FirestoreQueries.observeQuery(query, true)
                    val observer = PlaybackUpdateObserver(loader, key)
                    val errorHandler = CrashReporter.errorHandler
                    loader.subscription = updates.subscribe(observer, ErrorConsumerC(errorHandler, 7))
                }
                // Callers observe the loader's stream rather than the query, so each caller gets
                // the cached state instead of a new listener.
                loader.updates.map(ContentFunctions.playbackListMapper)
            }
            16 -> {
                val firestore = repository.firestore
                val path = AppContext.paths?.v1?.webViewTemplates
                // The template document id is the fixed string "v1".
                FirestoreQueries.observeDocument(firestore.collection(path ?: "").document("v1"), true)
                        .mapOptional(RepositoryFunction(repository, 7))
            }
            17 -> {
                val cache = repository.cache
                // Same pattern as kind 15, keyed by the playlist cache key, so playlists and
                // playback keep separate loaders.
                if (cache[AppContext.playlistCacheKey()] == null) {
                    cache[AppContext.playlistCacheKey()] = PagedLoader(repository)
                }
                val loader = cache[AppContext.playlistCacheKey()]!!
                // As in kind 15, the account filter takes the user id as a Long and throws if it
                // is not numeric.
                val query = FirestoreQueries.playlistCollection(repository.firestore)
                        .i(repository.authService.userId().toLong(), "account")
                        .d(2, "publish_date")
                val key = AppContext.playlistCacheKey()
                val policy = LoadPolicy.RETURN_EXISTING
                // subscribe only once per loader; later calls reuse the running subscription
                if (loader.subscription == null) {
                    val updates = FirestoreQueries.observeQuery(query, true)
                    val observer = PlaylistUpdateObserver(loader, key)
                    val errorHandler = CrashReporter.errorHandler
                    loader.subscription = updates.subscribe(observer, ErrorConsumerC(errorHandler, 7))
                }
                loader.updates.map(ContentFunctions.playlistListMapper)
            }
            18 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameLibrary ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 4))
            }
            19 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameProfile ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 6))
            }
            20 -> {
                val firestore = repository.firestore
                val cmeCreditProviders = AppContext.paths?.v1?.cmeCreditProviders
                val collection = firestore.collection(cmeCreditProviders ?: "")
                val documentName = AppContext.paths?.v1?.cmeCreditProviderDocumentName
                FirestoreQueries.observeDocument(collection.document(documentName ?: ""), true)
                        .mapOptional(RepositoryFunction(repository, 3))
            }
            // The document id is the signed-in user's id, so the stream follows whoever userId()
            // returns when the mapper is invoked.
            21 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.primaryUserCollection(repository.firestore)
                            .document(repository.authService.userId()),
                    true
            ).map(ContentFunctions.primaryUserMapper)
            22 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameVideo ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 4))
            }
            23 -> {
                val firestore = repository.firestore
                val path = AppContext.paths?.v1?.accountClaimedCme
                FirestoreQueries.observeDocument(
                        firestore.collection(path ?: "").document(repository.authService.userId()),
                        true
                ).map(RepositoryMapping(repository, 1))
            }
            24 -> {
                val firestore = repository.firestore
                val paths = AppContext.paths
                val path = if (paths != null) {
                    ArrayMapUtil.combine(paths.v1.marketingCallouts, paths.v1.marketingCollectionSubPathAudio)
                } else {
                    null
                }
                FirestoreQueries.observeQuery(firestore.collection(path ?: ""), true)
                        .map(RepositoryFunction(repository, 5))
            }
            25 -> FirestoreQueries.observeQuery(
                    FirestoreQueries.publishedContentCollection(repository.firestore)
                            .d(2, "publish_date")
                            .c(1L),
                    true
            ).mapOptional(RepositoryMapping(repository, 5))
            26 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.secondaryUserCollection(repository.firestore)
                            .document(repository.authService.userId()),
                    true
            ).map(ContentFunctions.secondaryUserMapper)
                    .onErrorReturn(ContentFunctions.secondaryUserFallback)
            // This kind yields a Completable, not an Observable, so callers must not expect item
            // emissions.
            27 -> ContentRepository.observeUser(repository)
                    .flatMapCompletable(RepositoryFunction(repository, 1))
            else -> {
                // Any kind outside 0 to 27 lands here.
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameVideo ?: ""
                repository.observeWith(CollectionDocumentObserver(repository, documentName, 6))
            }
        }
    }
}
