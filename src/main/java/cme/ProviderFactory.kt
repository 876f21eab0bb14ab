/*
 * Builds one of three dependencies on each get call, chosen by the integer type: an analytics
 * tracker, an account token store, or an OAuth signing interceptor. Both constructor values are
 * only cast, so their real types must match the branch.
 */
package cme

import android.accounts.AccountManager
import com.lansano.rap.em.app.api.entities.BuildInfo
import qn.ApiModule as AnalyticsModule
import app.analytics2.AnalyticsTracker
import app.account.AccountTokenStore
import app.account.TokenProperties
import app.di2.AppServiceProvider
import api.auth.OAuthSigningInterceptor
import fp.d_2 as EpisodesProvider
import fp.b_2 as FragmentProvider

/**
 * Provides one of several dependencies, chosen by [type], built from [dependency]
 * and [provider].
 */
class ProviderFactory(
    val dependency: Any,
    val provider: EpisodesProvider,
    val type: Int
) : FragmentProvider {

    override fun get(): Any {
        return when (type) {
            1 -> {
                // The analytics module hands the tracker through unchanged.
                dependency as AnalyticsModule
                // A dependency that is not an analytics module makes the cast above throw
                // ClassCastException before the tracker is read.
                provider.get() as AnalyticsTracker
            }

            // Combines the account manager from the dependency with token properties from the
            // provider.
            3 -> {
                val manager = (dependency as EpisodesProvider).get() as AccountManager
                val tokenProperties = provider.get() as TokenProperties
                AccountTokenStore(manager, tokenProperties)
            }

            else -> {
                // Every type other than 1 and 3 lands here, and the provider must also be an
                // AppServiceProvider.
                val info = (dependency as EpisodesProvider).get() as BuildInfo
                val tokenStore = (provider as AppServiceProvider).get() as AccountTokenStore
                OAuthSigningInterceptor(info, tokenStore)
            }
        }
    }
}
