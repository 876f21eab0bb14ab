/*
 * Decodes Firestore snapshots into app entities, with the decoding chosen by mode. As a Consumer,
 * it also stores an AppConfig's default program type in the preference store. Mode 0 and the
 * default mode read one DocumentSnapshot and return an Optional. Modes 2, 3 and 4 read a
 * QuerySnapshot and return a list or a map. Decoding failures are logged to the crash service.
 * Modes 0, 2, 3 and 4 then substitute or skip the entity, while the default mode rethrows.
 */
package app.content2

import app.firestore.toEntity
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.lansano.rap.em.app.api.entities.AccountDismissedContinueListeningItems
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.LinkedHashMap
import java.util.Objects
import java.util.Optional

class EntityMapper(
    @JvmField val repo: ContentRepository,
    @JvmField val mode: Int,
) : Function<Any, Any>, Consumer<Any> {

    override fun apply(o: Any): Any {
        when (mode) {
            0 -> {
                val repo = repo
                val v    = o as DocumentSnapshot

                // A null entity and a decoding exception both yield an empty
                // AccountDismissedContinueListeningItems, so this mode always returns a present
                // Optional.
                val mod = try {
                    (v.toEntity(
                        AccountDismissedContinueListeningItems::class.java))
                        ?: AccountDismissedContinueListeningItems()
                } catch (e: Exception) {
                    repo.crashlyticsService.logException(
                        " ** Error reading DismissedContinueListeningItems: " +
                                repo.authService.getUserId(), e)

                    AccountDismissedContinueListeningItems()
                }

                return Optional.ofNullable(mod)
            }

            2 -> {
                // A document that throws or decodes to null becomes null and is filtered out, so
                // one bad episode shrinks the list instead of failing the stream.
                return (o as QuerySnapshot)
                    .documents
                    .map { v -> try {
                        v.toEntity(Episode::class.java)
                    } catch (e: Exception) {
                        repo.crashlyticsService.logException(" ** Error reading featured episodes", e)
                        null
                    }}
                    .filter { Objects.nonNull(it) }
            }

            3 -> {
                // LinkedHashMap keeps the query's document order, keyed by document id. A document
                // that decodes to null or throws is left out of the map.
                val result = LinkedHashMap<String, MarketingHero>()

                (o as QuerySnapshot)
                    .documents
                    .forEach { v ->

                        try {
                            val item = v.toEntity(MarketingHero::class.java)

                            if (item != null) {
                                val key  = v.id
                                result[key] = item
                            }
                        } catch (e: java.lang.Exception) {
                            repo.crashlyticsService.logException(" ** " + v.id, e)
                        }
                    }

                return result
            }

            4 -> {
                // Same pattern as mode 2: unreadable playlists are logged with their document id
                // and dropped from the list.
                return (o as QuerySnapshot)
                    .documents
                    .map { snapshot -> try {
                        snapshot
                            .toEntity(AdminPlaylist::class.java)
                    } catch (e: Exception) {
                        repo.crashlyticsService.logException(" ** " + snapshot.id, e)
                        null
                    }}
                    .filter { Objects.nonNull(it) }
            }

            else -> {
                val repo = repo
                val v    = o as DocumentSnapshot

                val mod = try {
                    // Unlike the other modes, a decoding error is rethrown after logging, so the
                    // stream using this mapper fails. A null entity gives an empty Optional.
                    v.toEntity(User::class.java)
                } catch (e: Exception) {
                    repo.crashlyticsService.logException(" ** Error reading Account: " + repo.authService.getUserId(), e)
                    throw e
                }

                return Optional.ofNullable(mod)
            }
        }
    }

    override fun accept(any: Any) {
        val val1 = any as AppConfig
        // The resolved type is set on preferenceStore.defaultProgramType and also written through
        // putValue under the key default_program_type.
        val val2 = val1.defaultProgramType("em")

        "default_program_type".also {
            with(repo.preferenceStore) {
                defaultProgramType = val2
                putValue(it, val2)
            }
        }
    }
}
