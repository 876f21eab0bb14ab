/*
 * Builds a Firestore operation for one key, chosen by mode, once the FirestorePaths are known.
 * Modes 0 to 6 return live streams: a playlist document, the first admin playlist matching a
 * shortname, or one document from a callout or banner collection. Mode 7 deletes the playlist
 * document as a Completable. Any other mode, the default from the two-argument constructor, runs a
 * transaction on the current user's document for the key.
 */
package app.content2

import app.firestore.toCompletable

import app.core.AppContext
import app.firestore.documentUpdates
import app.firestore.playlistsCollection
import app.firestore.queryUpdates
import app.firestore.shortnameCollection
import com.lansano.rap.em.app.api.entities.FirestorePaths
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

@Suppress("UNCHECKED_CAST")
class PathBoundQuery(
    @JvmField val repo: ContentRepository,
    @JvmField val key: String,
    @JvmField val mode: Int,
) : (FirestorePaths) -> Any {

    /**
     * Takes its arguments in the other order and fixes mode 8, which falls into the default
     * branch.
     */
    constructor(key: String, repo: ContentRepository) : this(repo, key, 8)

    override fun invoke(paths: FirestorePaths): Any {

        when (mode) {

            0 -> {
                val repo = repo
                val key = key

                val query = repo.firestore
                    .playlistsCollection()
                    .document(key)
                    .documentUpdates(true)

                // A PlaylistMapper built with the key first uses its snapshot-decoding mode. It
                // returns an empty Optional when decoding yields null or throws, and mapOptional
                // drops that value.
                return query
                    .mapOptional(PlaylistMapper(key, repo) as Function<Any, Optional<out Any>>)
            }

            1 -> {
                val repo = repo
                val key = key

                // With limit 1, at most one matching document is watched, and firstAdminPlaylist
                // turns each snapshot into the emitted value.
                val query = repo.firestore
                    .shortnameCollection()
                    .whereEqualTo("shortname", key)
                    .limit(1L)
                    .queryUpdates(false)

                return query
                    .map(MappingOperation.firstAdminPlaylist)
            }

            2 -> {
                val key = key
                val repo = repo

                // Modes 2 to 6 share one shape. The collection path comes from the paths stored in
                // AppContext, the key names the document, and a mode-specific SnapshotConverters
                // function maps each update.
                val cmeCalloutsPath = AppContext.paths?.v1?.cmeCalloutsPath

                return repo.firestore
                    .collection(cmeCalloutsPath ?: "")
                    .document(key)
                    .documentUpdates(true)
                    .map(SnapshotConverters.CME_CALLOUTS)
            }

            3 -> {
                val key = key
                val repo = repo

                val marketingHeroBanners = AppContext.paths?.v1?.marketingHeroBanners

                return repo.firestore
                    .collection(marketingHeroBanners ?: "")
                    .document(key)
                    .documentUpdates(true)
                    .map(SnapshotConverters.MARKETING_HERO_BANNERS)
            }

            4 -> {
                val key = key
                val repo = repo

                val marketingCallouts = AppContext.paths?.v1?.marketingCallouts

                return repo.firestore
                    .collection(marketingCallouts ?: "")
                    .document(key)
                    .documentUpdates(true)
                    .map(SnapshotConverters.MARKETING_CALLOUTS)
            }

            5 -> {
                val key = key
                val repo = repo

                val accountCallouts = AppContext.paths?.v1?.accountCallouts

                return repo.firestore
                    .collection(accountCallouts ?: "")
                    .document(key)
                    .documentUpdates(true)
                    .map(SnapshotConverters.ACCOUNT_CALLOUTS)
            }

            6 -> {
                val key = key
                val repo = repo

                val marketingMiniBanners = AppContext.paths?.v1?.marketingMiniBanners

                return repo.firestore
                    .collection(marketingMiniBanners ?: "")
                    .document(key)
                    .documentUpdates(true)
                    .map(SnapshotConverters.MARKETING_MINI_BANNERS)
            }

            7 -> {
                val repo = repo
                val key = key

                val task = repo.firestore
                    .playlistsCollection()
                    .document(key)
                    .delete()

                // The delete runs once, and toCompletable lets callers chain on its completion.
                return task.toCompletable()
            }

            else -> {
                val key = key
                val repo = repo

                val completable: Completable

                // A blank id has nothing to update
                if (key.isBlank()) {
                    completable = Completable.complete()
                } else {
                    // Takes only the first value of observeAll, which the repository-first
                    // PlaylistMapper treats as a User, and runs the transaction on that user's
                    // document. If the stream completes without a value, firstOrError fails.
                    completable = repo.observeAll()
                        .firstOrError()
                        .flatMapCompletable(PlaylistMapper(repo, key) as Function<Any, CompletableSource>)
                }

                return completable
            }
        }
    }
}
