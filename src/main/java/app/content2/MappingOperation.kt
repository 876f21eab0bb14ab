/*
 * Turns Firebase and API results into app entities, behind one class that implements RxJava's
 * Function, BiFunction, Predicate and Consumer. Each instance carries a kind number, and each
 * interface method switches on it. Most single-argument kinds read Firestore snapshots into
 * entities, wrap optional results in Optional, or keep only list elements of one type. The
 * two-argument kinds combine paired stream values, and accept logs errors. Shared instances for
 * each kind sit in the companion object.
 */
package app.content2

import app.logging.CrashReporter
import app.feed2.fromFeedItem
import app.filters.ProgramTypeFilter
import app.firestore.toObjectOrNull
import io.reactivex.rxjava3.functions.BiFunction as ObjectBiFunction
import io.reactivex.rxjava3.functions.Consumer as ObjectConsumer
import io.reactivex.rxjava3.functions.Function as ObjectFunction
import io.reactivex.rxjava3.functions.Predicate as ObjectPredicate
import com.google.firebase.auth.AuthResult
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AccountCallouts
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.CollectionLoadingState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.MarketingModal
import com.lansano.rap.em.app.api.entities.MarketingModalViews
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.toEpisode
import java.util.Optional

/**
 * Every branch casts its input without checking, so a kind must only be wired to streams that emit
 * the type its branch expects.
 */
class MappingOperation(val kind: Int) : ObjectFunction<Any, Any>, ObjectBiFunction<Any, Any, Any>, ObjectPredicate<Any>, ObjectConsumer<Any> {

    override fun apply(obj: Any): Any {
        when (kind) {
            0 -> return (obj as AuthResult).user!!
            1 -> return (obj as DocumentSnapshot).toObjectOrNull(AccountCallouts::class.java) ?: AccountCallouts()
            2 -> return (obj as DocumentSnapshot).toObjectOrNull(AccountCalloutViews::class.java) ?: AccountCalloutViews()
            // Optional.ofNullable here only ever holds a value: a missing or unreadable document
            // throws NOT_FOUND and errors the stream.
            3 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(AdminPlaylist::class.java) ?: throw FirebaseFirestoreException("Unable to load playlist", FirebaseFirestoreException.Code.NOT_FOUND))
            // Reads only the first matching document and returns an empty Optional when the query
            // has no results.
            4 -> return Optional.ofNullable((obj as QuerySnapshot).documents.firstOrNull()?.toObjectOrNull(AdminPlaylist::class.java))
            5 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(CmeCallout::class.java))
            // Like kind 3, a missing episode throws instead of giving an empty Optional.
            6 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(Episode::class.java) ?: throw FirebaseFirestoreException("Unable to load episode", FirebaseFirestoreException.Code.NOT_FOUND))
            7 -> {
                val playlist = obj as AdminPlaylist
                val episode = playlist.toEpisode()
                // A non-numeric playlist id gives a docId of 0: "42" becomes 42, but "abc" becomes
                // 0.
                episode.docId = playlist.id.toLongOrNull() ?: 0L
                return episode
            }
            8 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(EpisodePlaylist::class.java))
            9 -> return (obj as List<*>).filterIsInstance<EpisodePlaylist>()
            // Skips array elements that are not lists and list elements that are not episodes,
            // then joins what remains in order, so [[e1, x], "s", [e2]] gives [e1, e2].
            10 -> return (obj as Array<out Any?>).filterIsInstance<List<*>>().map { it.filterIsInstance<Episode>() }.flatten()
            11 -> return (obj as List<*>).filterIsInstance<FeedItem>()
            13 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(MarketingCallout::class.java))
            14 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(MarketingHero::class.java))
            15 -> return Optional.ofNullable((obj as DocumentSnapshot).toObjectOrNull(MarketingMiniBanner::class.java))
            17 -> return (obj as List<*>).filterIsInstance<PlayBack>()
            18 -> {
                val list = obj as List<PlayBack>
                // If two playbacks share a mediaId, the later one in the list is the one kept in
                // the map.
                return list.associateBy { it.mediaId }
            }
            19 -> return (obj as List<*>).filterIsInstance<Playlist>()
            21 -> return (obj as List<*>).filterIsInstance<FeedItem>()
            23 -> {
                val playlists = obj as List<EpisodePlaylist>
                // Keeps only playlists whose programType is exactly "hd". The match is
                // case-sensitive.
                return playlists.filter { it.programType == "hd" }
            }
            24 -> {
                return (obj as DocumentSnapshot).exists()
            }
            else -> return false
        }
    }

    override fun apply(obj: Any, obj2: Any): Any {
        when (kind) {
            12 -> {
                return PagedCollectionInfo(obj as List<Episode>, obj2 as CollectionLoadingState)
            }
            16 -> {
                val snapshot = obj as QuerySnapshot
                val snapshot2 = obj2 as DocumentSnapshot
                // A missing views document counts as no modals viewed.
                val viewedModals = snapshot2.toObjectOrNull(MarketingModalViews::class.java)?.viewedModal ?: emptyList()
                val list = snapshot.documents.mapNotNull { it.toObjectOrNull(MarketingModal::class.java) }
                val unviewedModals = list.filter { !viewedModals.contains(it.id) }

                // Example: modals [a, b, c] with viewed [a] give (b, [a]). If all are viewed, the
                // result is (empty, viewed list). With nothing viewed, the first modal is returned
                // with an empty list.
                if (list.isEmpty()) {
                    return Pair(Optional.ofNullable(null), emptyList<String>())
                }
                if (viewedModals.isEmpty()) {
                    return Pair(Optional.ofNullable(list.first()), emptyList<String>())
                }
                return Pair(Optional.ofNullable(unviewedModals.firstOrNull()), viewedModals)
            }
            else -> {
                val user = obj as User
                val items = obj2 as List<FeedItem>
                return items.map { it.fromFeedItem(user) }
            }
        }
    }

    override fun test(obj: Any): Boolean {
        // Passes an upstream Boolean straight through, and any non-Boolean input throws
        // ClassCastException.
        return obj as Boolean
    }

    override fun accept(obj: Any) {
        when (kind) {
            26 -> {
                // Kind 26 ignores the received value and logs only a fixed message.
                CrashReporter.logger.e("Search API")
            }
            27 -> CrashReporter.logger.e(obj as Throwable)
            else -> CrashReporter.logger.e(obj as Throwable)
        }
    }

    companion object {
        /**
         * Each shared instance is bound to one kind, so callers pick the interface method that
         * matches that kind's branch.
         */
        val authResultAccount = MappingOperation(0)
        val accountCallouts = MappingOperation(1)
        val accountCalloutViews = MappingOperation(2)
        val adminPlaylistOptional = MappingOperation(3)
        val firstAdminPlaylist = MappingOperation(4)
        val cmeCallout = MappingOperation(5)
        val episodeDocument = MappingOperation(6)
        val adminPlaylistToEpisode = MappingOperation(7)
        val episodePlaylist = MappingOperation(8)
        val filterEpisodePlaylists = MappingOperation(9)
        val flattenEpisodes = MappingOperation(10)
        val filterFeedItems = MappingOperation(11)
        val combineEpisodesWithState = MappingOperation(12)
        val marketingCallout = MappingOperation(13)
        val marketingHero = MappingOperation(14)
        val marketingMiniBanner = MappingOperation(15)
        val marketingModalPair = MappingOperation(16)
        val filterPlayBacks = MappingOperation(17)
        val playBacksByMediaId = MappingOperation(18)
        val filterPlaylists = MappingOperation(19)
        val feedItemsForUser = MappingOperation(20)
        val filterFeedItemsAlt = MappingOperation(21)
        val errorToFalse = MappingOperation(22)
        val filterHdPlaylists = MappingOperation(23)
        val snapshotHasValue = MappingOperation(24)
        val errorToFalseAlt = MappingOperation(25)
        val reportSearchError = MappingOperation(26)
        val logFailure = MappingOperation(27)
        val logError = MappingOperation(28)

        /**
         * Keeps configs that are both visible in home navigation and searchable, and turns each
         * into an unselected filter titled with its short title. The order follows the values of
         * configsByProgramType.
         */
        fun toSearchableProgramTypes(appConfig: AppConfig): ArrayList<ProgramTypeFilter> {
            val filteredConfigs = appConfig.configsByProgramType.filter { (_, value) ->
                value.isHomeNavigationVisible && value.isSearchable()
            }.values
            return ArrayList(filteredConfigs.map { config ->
                ProgramTypeFilter(isSelected = false, programType = config.programType, title = config.shortTitle)
            })
        }
    }
}
