/*
 * Works as an RxJava Function whose branch is chosen by mapperType; each branch casts the input to
 * the type it expects. Snapshot branches parse Firestore data into entities, logging failures and
 * returning a default, an empty Optional or a list without the bad items. AppConfig branches build
 * combined Observables from the ContentRepository, and the User branch observes the
 * recent-searches document through FirestoreDocumentMapper type 6. execute zips a playlist and an
 * episode and saves the updated playlist.
 */
package app.download

import app.core.HashHelper as StringConcat
import ae.CombinedMapper
import app.firestore.FirestoreQueries
import com.google.firebase.firestore.QuerySnapshot as a0_2
import com.google.firebase.firestore.DocumentSnapshot as h_2
import com.lansano.rap.em.app.api.entities.AccountClaimedCme
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Faculty
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.User
import app.feed.ui2.ObservableObjectById
import app.hashing.HashCombiner
import java.util.Optional
import app.content2.PlaybackGrouper as AppConfigFunction
import app.content2.CacheFetchMode
import app.content2.ContentRepository
import app.content2.ContentPathMapper
import io.reactivex.rxjava3.functions.Function as o_2

class FirestoreModelMapper(
	@JvmField val service: ContentRepository,
	@JvmField val mapperType: Int
) : o_2<Any, Any> {

	constructor(fireStoreService: ContentRepository) : this(fireStoreService, 0)

	override fun apply(o: Any): Any {
		when (mapperType) {
			1 -> {
				val snapshot = o as h_2
				val cme = try {
					FirestoreQueries.toObject(snapshot, AccountClaimedCme::class.java)
				} catch (e: Exception) {
					val b1 = service
					b1.crashlyticsService.logException(" ** Error reading claimed CMEs for user " + b1.authService.getUserId(), e)
					null
				}
				return cme ?: AccountClaimedCme()
			}
			2 -> {
				val snapshot = o as h_2
				val b1 = service
				var config: AppConfig? = null
				try {
					val config1 = FirestoreQueries.toObject(snapshot, AppConfig::class.java)
					if (config1 != null) {
						// Only a config that parsed and is not null reaches setMediaTypes, so a
						// failed read does not call it.
						b1.setMediaTypes(config1)
						config = config1
					}
				} catch (e: Exception) {
					b1.crashlyticsService.logException(HashCombiner.concat("Error reading App Config: ", e.message), e)
				}
				return Optional.ofNullable(config)
			}
			3 -> {
				val query = o as a0_2
				val list = ArrayList<Faculty>()
				for (document in query.documents) {
					val faculty = try {
						FirestoreQueries.toObject(document, Faculty::class.java)
					} catch (e: Exception) {
						service.crashlyticsService.logException(HashCombiner.concat("Error reading Faculty: ", e.message), e)
						null
					}
					if (faculty != null) {
						list.add(faculty)
					}
				}
				return list
			}
			4 -> {
				val config = o as AppConfig
				// Only configs whose layout is exactly "list" get an Observable, and
				// CombinedMapper gets that same filtered list in the same order. If none match,
				// combineLatestArray gets an empty array and completes without emitting.
				val list = config.allConfigs.filter { it.layout == "list" }
				val list1 = list.map { data ->
					val b1 = service
					b1.observeOnConfig(ObservableObjectById(data, b1, CacheFetchMode.RETURN_EXISTING, 50L, 2))
				}
				return io.reactivex.rxjava3.core.Observable.combineLatestArray(list1.toTypedArray(), CombinedMapper(list))
			}
			5 -> {
				val snapshot = o as a0_2
				val episode = try {
					// An empty result makes first() throw inside the try, so it is logged like a
					// parse error and gives an empty Optional.
					FirestoreQueries.toObject(snapshot.documents.first(), Episode::class.java)
				} catch (e: Exception) {
					service.crashlyticsService.logException(" ** Error reading latestEpisode", e)
					null
				}
				return Optional.ofNullable(episode)
			}
			6 -> {
				val snapshot = o as a0_2
				val list = ArrayList<FeedItem>()
				for (document in snapshot.documents) {
					val item = try {
						FirestoreQueries.toObject(document, FeedItem::class.java)
					} catch (e: Exception) {
						service.crashlyticsService.logException(StringConcat.concat(" ** Error loading episode ", document.id, " for auto play"), e)
						null
					}
					if (item != null) {
						list.add(item)
					}
				}
				// The last raw document is returned even if its own parse failed, and is null when
				// the query had no documents.
				return Pair(list, snapshot.documents.lastOrNull())
			}
			7 -> {
				val user = o as User
				val b1 = service
				return FirestoreQueries.observeDocument(FirestoreQueries.recentSearchesCollection(b1.firestore).document(user.id.toString()), true)
					 .map(FirestoreDocumentMapper(b1, 6) as io.reactivex.rxjava3.functions.Function<Any, Any>)
			}
			8 -> {
				val config = o as AppConfig
				val list = config.programTypes.map { service.observeByProgramType(it) }
				return io.reactivex.rxjava3.core.Observable.combineLatestArray(list.toTypedArray(), AppConfigFunction(config, 0) as io.reactivex.rxjava3.functions.Function<Array<Any>, Any>)
			}
			else -> {
				val config = o as AppConfig
				val b1 = service
				return b1.observeOnConfig(ContentPathMapper(b1, 15)).map(AppConfigFunction(config, 1) as io.reactivex.rxjava3.functions.Function<Any, Any>)
			}
		}
	}

	/**
	 * Adds the episode's chapters, or only [chapterId] of them, to the user's playlist [playlistId]
	 * and saves it; gives the saved playlist.
	 */
	@Suppress("UNCHECKED_CAST")
	fun execute(playlistId: String, episodeId: String, chapterId: String? = null, feedItemType: String? = null): io.reactivex.rxjava3.core.Single<com.lansano.rap.em.app.api.entities.Playlist> {
		// first throws NoSuchElementException when no playlist has playlistId, which makes the
		// Single fail.
		val playlist = service.observeRoot().firstOrError()
			.map { (it as List<com.lansano.rap.em.app.api.entities.Playlist>).first { p -> p.id == playlistId } }
		val episode = service.observeEpisode(episodeId).firstOrError().map { it as Episode }
		// chapterId is compared with each chapter id as text, so no match passes an empty list to
		// addChaptersToCopyOfPlaylist; the flatMap then waits for observePlaylist on the new copy
		// to complete and emits that copy.
		return io.reactivex.rxjava3.core.Single.zip(playlist, episode) { target, item ->
			val chapters = if (chapterId == null) item.chapters else item.chapters.filter { it.id.toString() == chapterId }
			target.addChaptersToCopyOfPlaylist(chapters, item)
		}.flatMap { service.observePlaylist(it).toSingleDefault(it) }
	}
}
