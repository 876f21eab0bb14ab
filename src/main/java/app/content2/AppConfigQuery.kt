/*
 * Maps an incoming value to a live Firestore document stream chosen by mode. Mode 0 takes a User
 * and watches the app config document under the stored app config path. Any other mode takes a
 * Boolean and watches the signed-in user's account document. Both honour useCache and pass through
 * mapOptional, so only snapshots mapped to a present value are emitted.
 */
package app.content2

import app.config.AppConfigNames
import app.core.AppContext
import app.firestore.accountsCollection
import app.firestore.documentUpdates
import app.download.FirestoreModelMapper as RepositoryMappers
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

@Suppress("UNCHECKED_CAST")
class AppConfigQuery(
    @JvmField val repo: ContentRepository,
    @JvmField val useCache: Boolean,
    @JvmField val mode: Int,
) : Function<Any, Any> {

    override fun apply(v2: Any): Any {
        when (mode) {
            0 -> {
                val v1 = v2 as User

                val repo = repo

                val appConfigPath = AppContext.paths?.v2?.appConfigPath

                val emitter = with (repo) {
                    firestore
                        .collection(appConfigPath ?: "")
                        .document(AppConfigNames.APP_CONFIG_DOCUMENT_NAME)
                        .documentUpdates(useCache)
                        .mapOptional(RepositoryMappers(
                            this, 2) as io.reactivex.rxjava3.functions.Function<Any, java.util.Optional<out Any>>)
                }

                return emitter
            }

            else -> {
                val v1 = v2 as Boolean

                val repo = repo

                val emitter = with (repo) {
                    firestore
                        .accountsCollection()
                        .document(authService.requireUserId())
                        .documentUpdates(useCache)
                        .mapOptional(EntityMapper(
                            this, 5) as Function<Any, Optional<out Any>>)
                }

                return emitter
            }
        }
    }
}
