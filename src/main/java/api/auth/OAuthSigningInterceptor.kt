/*
 * Signs each outgoing OkHttp request with OAuth 1.0 through a signpost consumer built from the
 * build's consumer key and secret. A String tag on the request chooses the mode: a user token from
 * the account store, or consumer credentials only. The signed request continues down the chain,
 * and signing failures are rethrown as IOException so OkHttp reports them as a failed call.
 */
package api.auth

import app.account.AccountTokenStore
import com.lansano.rap.em.app.api.entities.AccessToken
import com.lansano.rap.em.app.api.entities.BuildInfo
import java.io.IOException
import oauth.signpost.exception.OAuthException as SigningException
import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer as OAuthSigner
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class OAuthSigningInterceptor(
    buildInfo: BuildInfo,
    val tokenProvider: AccountTokenStore
) : okhttp3.Interceptor {

    val signer: OAuthSigner = OAuthSigner(
        buildInfo.consumerKey,
        buildInfo.consumerSecret
    )

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A request with no String tag counts as "user_auth", so only a request tagged with some
        // other string is signed without the user token.
        val needsAuth = chain.request().tag(String::class.java) ?: "user_auth"
        return try {
            // A null token sets both token and secret to null, so the signature uses the consumer
            // credentials alone.
            val token: AccessToken? = if (needsAuth == "user_auth") tokenProvider.currentToken else null
            // One signer is shared by every request, so setting its token and signing run under its monitor.
            val signingRequest = synchronized(signer) {
                signer.setTokenWithSecret(token?.oauthToken, token?.oauthTokenSecret)
                if (request == null) {
                    throw IllegalArgumentException("This consumer expects requests of type " + Request::class.java.canonicalName)
                }
                signer.sign(request)
            }
            // sign returns a signpost wrapper, and unwrap yields the signed okhttp Request that is
            // passed on.
            chain.proceed(signingRequest.unwrap() as Request)
        } catch (e: SigningException) {
            throw IOException("Could not sign request", e)
        }
    }
}
