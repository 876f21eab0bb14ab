/*
 * Serves as an RxJava Function whose work is chosen by mapperType, each branch casting the input
 * to its own type and reading or writing Firestore through the ContentRepository. Parsing branches
 * turn documents into entities, log any exception with the crashlytics service and give an empty
 * Optional, an empty default or a skipped entry instead of an error. Other branches return new
 * Observables or a Completable built from the repository. savePlaylist chains such mappers into
 * one pipeline.
 */
package app.download

import app.firestore.FirestoreQueries
import com.google.firebase.firestore.QuerySnapshot as a0_2
import com.google.firebase.firestore.DocumentSnapshot as h_2
import app.firestore.toCompletable
import com.lansano.rap.em.app.api.entities.AccountCallouts
import com.lansano.rap.em.app.api.entities.CmeCreditProviders
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.RecentSearches
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.api.entities.WebViewTemplate
import app.hashing.HashCombiner
import app.installation.CalloutMapper
import java.util.LinkedHashMap
import java.util.Optional
import app.content2.ContentRepository
import app.content2.EntityMapper
import app.content2.ContentPathMapper
import app.dispatch9.PlaylistTitleMapper
import io.reactivex.rxjava3.functions.Function as o_2
import z8.ConcatMapper

class FirestoreDocumentMapper
	constructor(@JvmField val service: ContentRepository, @JvmField val mapperType: Int) : o_2<Any, Any> {

	// mapperType 0 matches no numbered branch, so apply takes the WebViewTemplate branch.
	constructor(fireStoreService: ContentRepository) : this(fireStoreService, 0)

	// Takes only the first emission of observeRoot, maps it with the list and title, then hands
	// each result to ConcatMapper in order, one at a time.
	fun savePlaylist(playlistTitle: String, list: List<*>?): io.reactivex.rxjava3.core.Observable<*> {
		return service.observeRoot().take(1)
			 .map(PlaylistTitleMapper(list, playlistTitle, this, 2))
			 .concatMapSingle(ConcatMapper(this, 5))
	}

	@Throws(Exception::class)
	override fun apply(input: Any): Any {
		// A caller must pair each mapperType with the matching input type; any other input throws
		// ClassCastException.
		when (mapperType) {
			1 -> {
				val user = input as User
				// set replaces any existing recent-searches document for this user id with an
				// empty RecentSearches.
				val task = FirestoreQueries.recentSearchesCollection(service.firestore)
					 .document(user.id.toString())
					 .set(RecentSearches())
				return task.toCompletable()
			}
			2 -> {
				val user = input as User
				val b3 = service
				return FirestoreQueries.observeDocument(FirestoreQueries.userDataCollection(b3.firestore).document(user.id.toString()), true)
					 .mapOptional(EntityMapper(b3, 0) as io.reactivex.rxjava3.functions.Function<Any, Optional<out Any>>)
			}
			3 -> {
				val snapshot = input as h_2
				return Optional.ofNullable(try {
					FirestoreQueries.toObject(snapshot, CmeCreditProviders::class.java)
				} catch (e: Exception) {
					service.crashlyticsService.logException(" ** Error reading cme credit providers", e)
					null
				})
			}
			4 -> {
				val accountCallouts = input as AccountCallouts
				val b4 = service
				return b4.observeOnConfig(ContentPathMapper(b4, 21))
					 .map(CalloutMapper(accountCallouts, 9) as io.reactivex.rxjava3.functions.Function<Any, Any>)
			}
			5 -> {
				val querySnapshot = input as a0_2
				val linkedHashMap = LinkedHashMap<String, MarketingCallout>()
				// Each document is parsed alone: one that throws is logged with its id and left
				// out, a null result is also left out, and the rest keep query order as map keys.
				for (documentSnapshot in querySnapshot.documents) {
					try {
						val marketingCallout = FirestoreQueries.toObject(documentSnapshot, MarketingCallout::class.java)
						if (marketingCallout != null) {
							linkedHashMap.put(documentSnapshot.id, marketingCallout)
						}
					} catch (e2: Exception) {
						val crashlyticsService = service.crashlyticsService
						val e = HashCombiner.concat(" ** ", documentSnapshot.id)
						crashlyticsService.logException(e, e2)
					}
				}
				return linkedHashMap
			}
			6 -> {
				val it = input as h_2
				val recentSearches = try {
					FirestoreQueries.toObject(it, RecentSearches::class.java)
				} catch (e: Exception) {
					val b6 = service
					b6.crashlyticsService.logException(HashCombiner.concat(" ** Error reading RecentSearches: ", b6.authService.getUserId()), e)
					null
				}
				return recentSearches ?: RecentSearches()
			}
			else -> {
				val snapshot = input as h_2
				return Optional.ofNullable(try {
					FirestoreQueries.toObject(snapshot, WebViewTemplate::class.java)
				} catch (e: Exception) {
					service.crashlyticsService.logException(" ** Error reading WebView template with id v1", e)
					null
				})
			}
		}
	}
}
