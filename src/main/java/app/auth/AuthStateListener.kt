/*
 * Applies a Remote Config value to its target by kind, as an RxJava Consumer; any kind but 6
 * throws IllegalStateException, so a listener must be built with a kind it handles.
 */
package app.auth

import app.content2.ApiEndpoints
import app.content2.RemoteConfigManager
import com.lansano.rap.em.app.api.entities.ApiUrls
import io.reactivex.rxjava3.functions.Consumer

/** Consumers of Remote Config values; kind 6 keeps the API endpoints that api_urls names. */
class AuthStateListener(val target: Any?, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            6 -> {
                // Both casts throw ClassCastException if value or target is not the type kind 6
                // expects. The search endpoint comes from v2, while the three token endpoints come
                // from v1.
                val urls = value as ApiUrls
                (target as RemoteConfigManager).endpoints = ApiEndpoints(
                    search = urls.v2.search,
                    accessToken = urls.v1.accessToken,
                    firebaseToken = urls.v1.firebaseToken,
                    signInToken = urls.v1.signInToken
                )
            }
            else -> throw IllegalStateException("No consumer of kind $kind")
        }
    }
}
