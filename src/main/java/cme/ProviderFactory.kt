package cme

import android.accounts.AccountManager
import com.lansano.rap.em.app.api.entities.BuildInfo
import analytics.AnalyticsModule
import app.analytics2.AnalyticsTracker
import app.analytics2.ServiceFactory
import app.content2.ContentRepository
import app.account.AccountTokenStore
import app.account.TokenProperties
import app.combine.DeeplinkHandler
import app.di2.AppServiceProvider
import app.di2.ModuleProvider
import app.dispatch9.Counter
import app.util5.SchedulerHolder
import api.auth.OAuthSigningInterceptor
import provider.EpisodesProvider
import provider.FragmentProvider

/**
 * Provides one of several dependencies, chosen by [type], built from [dependency]
 * and [provider].
 */
class ProviderFactory(
    val dependency: Any,
    val provider: EpisodesProvider,
    val type: Int
) : FragmentProvider {

    /**
     * This constructor always builds type 2 and swaps the argument order: the first parameter
     * becomes provider, the second dependency.
     */
    constructor(provider: ModuleProvider, dependency: ModuleProvider) : this(dependency, provider, 2)

    /**
     * Each type requires dependency and provider of specific classes. Any other combination throws
     * ClassCastException here.
     */
    override fun get(): Any {
        return when (type) {
            0 -> {
                val schedulerHolder = (dependency as ModuleProvider).get() as SchedulerHolder
                val contentRepository = (provider as ModuleProvider).get() as ContentRepository
                DeeplinkHandler(schedulerHolder, contentRepository)
            }

            // Casting dependency only checks its type and throws if it is not an AnalyticsModule.
            // Its value is never used.
            1 -> {
                // The analytics module hands the tracker through unchanged.
                dependency as AnalyticsModule
                provider.get() as AnalyticsTracker
            }

            2 -> {
                val contentRepository = (provider as ModuleProvider).get() as ContentRepository
                val errorLogger = (dependency as ModuleProvider).module.errorLogger()
                Counter(contentRepository, errorLogger)
            }

            3 -> {
                val manager = (dependency as ServiceFactory).get() as AccountManager
                val tokenProperties = (provider as ServiceFactory).get() as TokenProperties
                AccountTokenStore(manager, tokenProperties)
            }

            else -> {
                val info = (dependency as EpisodesProvider).get() as BuildInfo
                val tokenStore = (provider as AppServiceProvider).get() as AccountTokenStore
                OAuthSigningInterceptor(info, tokenStore)
            }
        }
    }
}
