/*
 * Turns a Firestore path update into the stream selected by kind, from 0 to 27, and any other
 * value falls through to the video marketing document. The value argument is not read. Branches
 * that need a path read AppContext.paths at call time and use an empty string when a path is
 * missing. Most branches pass a document name and a number to repository.observeOnConfig through
 * PathBoundQuery, sometimes switchMapping the result through a mapper, while the others query
 * Firestore directly. The result is typed Any because kind 27 yields a Completable and the other
 * kinds yield Observables, so it must be cast for the kind requested.
 */
package app.content2

import app.dispatch3.ErrorConsumerC
import com.lansano.rap.em.app.api.entities.FirestorePaths
import app.core.AppContext
import app.download.FirestoreDocumentMapper
import app.download.FirestoreModelMapper
import app.firestore.FirestoreQueries
import app.logging.CrashReporter
import app.util.ArrayMapUtil
import com.google.firebase.firestore.Query
import io.reactivex.rxjava3.core.Observable

// kind selects which stream is built once the Firestore paths are known
class ContentPathMapper(val repository: ContentRepository, val kind: Int) : (FirestorePaths) -> Any {
    /**
     * Builds a fresh stream on each call. Path names and user ids are read now, while the stream
     * is built, so a later path change or sign-in is only seen by another invoke.
     */
    override fun invoke(value: FirestorePaths): Any {
        val repository = repository
        return when (kind) {
            // switchMap disposes the inner stream of the previous upstream emission, so only the
            // mapping of the latest observeOnConfig value keeps emitting.
            0 -> {
                val documentName = AppContext.paths?.v1?.accountCalloutsCollectionDocumentNameProfile ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 5))
                        .switchMap(FirestoreDocumentMapper(repository, 4) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
            }
            1 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameAudio ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 6))
            }
            // Each new observeAll emission replaces the previous FirestoreModelMapper stream
            // rather than running alongside it.
            2 -> repository.observeAll()
                    .switchMap(FirestoreModelMapper(repository, 7) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
            3 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameVideo ?: ""
                // Kinds 3, 22 and the else branch share the video document name and differ only in
                // the number given to PathBoundQuery (3, 4, 6). Kinds 4, 13 and 19 (profile) and
                // kinds 10, 18 and 14 (library) follow the same pattern.
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 3))
            }
            4 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameProfile ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 3))
            }
            5 -> {
                val firestore = repository.firestore
                val path = AppContext.paths?.v1?.marketingModal
                // combineLatest emits nothing until both the modal collection and the user
                // document have emitted once. After that, a change in either one reruns
                // modalCombiner with the latest value of each.
                Observable.combineLatest(
                        FirestoreQueries.observeQuery(firestore.collection(path ?: ""), true),
                        FirestoreQueries.observeDocument(
                                FirestoreQueries.userCollection(repository.firestore)
                                        .document(repository.authService.requireUserId()),
                                true
                        ),
                        ContentFunctions.modalCombiner
                )
            }
            6 -> repository.observeWithFlag(true)
                    .switchMap(FirestoreModelMapper(repository, 4) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
            7 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameDashboard ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 6))
            }
            8 -> {
                val documentName = AppContext.paths?.v1?.accountCalloutsCollectionDocumentNameSearch ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 5))
                        .switchMap(FirestoreDocumentMapper(repository, 4) as io.reactivex.rxjava3.functions.Function<Any, Observable<Any>>)
            }
            9 -> {
                val documentName = AppContext.paths?.v1?.cmeCalloutsCollectionDocumentNameDashboard ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 2))
            }
            10 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameLibrary ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 3))
            }
            11 -> {
                val firestore = repository.firestore
                val paths = AppContext.paths
                val path = if (paths != null) {
                    // The collection path comes from the hero banner path and the audio sub-path
                    // via ArrayMapUtil.combine. When no paths are loaded, the collection name is
                    // empty.
                    ArrayMapUtil.combine(paths.v1.marketingHeroBanners, paths.v1.marketingCollectionSubPathAudio)
                } else {
                    null
                }
                FirestoreQueries.observeQuery(firestore.collection(path ?: ""), true)
                        .map(EntityMapper(repository, 3))
            }
            12 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameDashboard ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 3))
            }
            13 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameProfile ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 4))
            }
            14 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameLibrary ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 6))
            }
            15 -> {
                // The loader lives in repository.cache under playbackCacheKey, so every kind 15
                // call on the same repository shares one PagedLoader and its subscription.
                val cache = repository.cache
                if (cache[AppContext.playbackCacheKey()] == null) {
                    cache[AppContext.playbackCacheKey()] = PagedLoader(repository)
                }
                // The !! holds because an entry was stored just above when none existed. The cast
                // expects this key to hold only a PagedLoader.
                val loader = cache[AppContext.playbackCacheKey()]!! as PagedLoader
                // The query is built on every call, before the subscription check below. toLong
                // throws NumberFormatException for a non-numeric user id.
                val query = FirestoreQueries.playbackCollection(repository.firestore)
                        .whereEqualTo("account", repository.authService.requireUserId().toLong())
                        .orderBy("last_played", Query.Direction.DESCENDING)
                val key = AppContext.playbackCacheKey()
                val policy = CacheFetchMode.RETURN_EXISTING
                // subscribe only once per loader; later calls reuse the running subscription
                if (loader.subscription == null) {
                    val updates = FirestoreQueries.observeQuery(query, true)
                    val observer = LoaderUpdater(loader, key, 1)
                    val errorHandler = CrashReporter.logger
                    // Query errors go to ErrorConsumerC with the crash logger rather than into the
                    // returned stream, which is loader.updates and not the query itself.
                    loader.subscription = updates.subscribe(observer, ErrorConsumerC(errorHandler, 7))
                }
                // Disposing this returned stream leaves loader.subscription running, so the
                // Firestore listener outlives the caller's subscription.
                loader.updates.map(ContentFunctions.playbackListMapper)
            }
            16 -> {
                val firestore = repository.firestore
                val path = AppContext.paths?.v1?.webViewTemplates
                // Only the document named v1 is read. mapOptional skips every update for which the
                // mapper returns an empty Optional, so the stream can stay silent.
                FirestoreQueries.observeDocument(firestore.collection(path ?: "").document("v1"), true)
                        .mapOptional(FirestoreDocumentMapper(repository, 7) as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)
            }
            17 -> {
                val cache = repository.cache
                // Same caching scheme as kind 15, but keyed by playlistCacheKey, ordered by
                // publish_date and fed through LoaderUpdater 2. A loader created by either branch
                // stays under its own key.
                if (cache[AppContext.playlistCacheKey()] == null) {
                    cache[AppContext.playlistCacheKey()] = PagedLoader(repository)
                }
                val loader = cache[AppContext.playlistCacheKey()]!! as PagedLoader
                val query = FirestoreQueries.playlistCollection(repository.firestore)
                        .whereEqualTo("account", repository.authService.requireUserId().toLong())
                        .orderBy("publish_date", Query.Direction.DESCENDING)
                val key = AppContext.playlistCacheKey()
                val policy = CacheFetchMode.RETURN_EXISTING
                // subscribe only once per loader; later calls reuse the running subscription
                if (loader.subscription == null) {
                    val updates = FirestoreQueries.observeQuery(query, true)
                    val observer = LoaderUpdater(loader, key, 2)
                    val errorHandler = CrashReporter.logger
                    loader.subscription = updates.subscribe(observer, ErrorConsumerC(errorHandler, 7))
                }
                loader.updates.map(ContentFunctions.playlistListMapper)
            }
            18 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameLibrary ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 4))
            }
            19 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameProfile ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 6))
            }
            20 -> {
                val firestore = repository.firestore
                val cmeCreditProviders = AppContext.paths?.v1?.cmeCreditProviders
                val collection = firestore.collection(cmeCreditProviders ?: "")
                val documentName = AppContext.paths?.v1?.cmeCreditProviderDocumentName
                // The collection name and the document name fall back to empty strings
                // independently when paths are missing.
                FirestoreQueries.observeDocument(collection.document(documentName ?: ""), true)
                        .mapOptional(FirestoreDocumentMapper(repository, 3) as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)
            }
            21 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.primaryUserCollection(repository.firestore)
                            .document(repository.authService.requireUserId()),
                    true
            ).map(ContentFunctions.primaryUserMapper)
            22 -> {
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameVideo ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 4))
            }
            23 -> {
                val firestore = repository.firestore
                val path = AppContext.paths?.v1?.accountClaimedCme
                // The claimed CME document is addressed by the user id, one document per account.
                FirestoreQueries.observeDocument(
                        firestore.collection(path ?: "").document(repository.authService.requireUserId()),
                        true
                ).map(FirestoreModelMapper(repository, 1) as io.reactivex.rxjava3.functions.Function<Any, Any>)
            }
            24 -> {
                val firestore = repository.firestore
                val paths = AppContext.paths
                val path = if (paths != null) {
                    // Builds the path the same way as kind 11, but from the callouts path, and
                    // maps with FirestoreDocumentMapper 5 rather than EntityMapper 3.
                    ArrayMapUtil.combine(paths.v1.marketingCallouts, paths.v1.marketingCollectionSubPathAudio)
                } else {
                    null
                }
                FirestoreQueries.observeQuery(firestore.collection(path ?: ""), true)
                        .map(FirestoreDocumentMapper(repository, 5) as io.reactivex.rxjava3.functions.Function<Any, Any>)
            }
            // Descending publish_date with limit 1 keeps only the newest published document. For
            // example, with publish_date values 3 and 7, only the document with 7 is passed on.
            // mapOptional drops any update the mapper turns into an empty Optional.
            25 -> FirestoreQueries.observeQuery(
                    FirestoreQueries.publishedContentCollection(repository.firestore)
                            .orderBy("publish_date", Query.Direction.DESCENDING)
                            .limit(1L),
                    true
            ).mapOptional(FirestoreModelMapper(repository, 5) as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)
            // onErrorReturn replaces an error with one fallback value and then completes, so no
            // further user document updates arrive after a failure.
            26 -> FirestoreQueries.observeDocument(
                    FirestoreQueries.secondaryUserCollection(repository.firestore)
                            .document(repository.authService.requireUserId()),
                    true
            ).map(ContentFunctions.secondaryUserMapper)
                    .onErrorReturn(ContentFunctions.secondaryUserFallback)
            // Each observeAll emission starts a Completable from FirestoreDocumentMapper 1. The
            // result completes only after observeAll completes and every started Completable has
            // finished, and any inner error fails it.
            27 -> repository.observeAll()
                    .flatMapCompletable(FirestoreDocumentMapper(repository, 1) as io.reactivex.rxjava3.functions.Function<Any, io.reactivex.rxjava3.core.Completable>)
            else -> {
                // Any kind outside 0 to 27, such as -1 or 28, lands here.
                val documentName = AppContext.paths?.v1?.marketingCollectionDocumentNameVideo ?: ""
                repository.observeOnConfig(PathBoundQuery(repository, documentName, 6))
            }
        }
    }
}
