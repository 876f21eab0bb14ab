/*
 * Exposes AccessToken parsing of a raw response body string as an RxJava function for use in
 * stream operators.
 */
package app.content2

import io.reactivex.rxjava3.functions.Function as ObjectFunction
import com.lansano.rap.em.app.api.entities.AccessToken

object AccessTokenParser : ObjectFunction<String, AccessToken> {
    override fun apply(body: String): AccessToken = AccessToken.fromResponseString(body)
}
