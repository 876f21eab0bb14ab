/*
 * Exposes single services from a fully built AppComponent, chosen by kind, reading the component's
 * providers on every get() call. Ten kinds fetch a value, pass it to a.a_2.s and return it, while
 * kinds 4, 8, 14 and 15 return the cast value directly. Kinds 2 and 13 and the default branch
 * build a new object on each call, through createCrashlytics, the SearchRepository constructor or
 * userRepository.
 */
package app.di2

import com.bumptech.glide.RequestManager as p_2
import com.lansano.rap.em.app.api.SearchApi

import app.dispatch3.EpisodeDownloadManager

import app.content2.SessionManager as AuthService
import app.content2.RemoteConfigManager as ContentService
import app.content2.ContentRepository as FirestoreService

import app.dispatch9.SearchRepository

class ModuleProvider(val module: AppComponent, val kind: Int) : fp.d_2 {
    override fun get(): Any = when (kind) {
        0 -> {
            val analyticsClient = module.analyticsClientProvider.get() as app.analytics.AnalyticsClient
            a.a_2.s(analyticsClient)
            analyticsClient
        }
        1 -> {
            val authService = module.authServiceProvider.get() as AuthService
            a.a_2.s(authService)
            authService
        }
        // Builds a new ErrorLogger on every call.
        2 -> module.createCrashlytics()
        3 -> {
            val downloadManager = module.emDownloadManagerProvider.get() as EpisodeDownloadManager
            a.a_2.s(downloadManager)
            downloadManager
        }
        4 -> module.errorHandlerProvider.get() as app.util4.ErrorMapper
        5 -> {
            val firestoreService = module.firestoreServiceProvider.get() as FirestoreService
            a.a_2.s(firestoreService)
            firestoreService
        }
        6 -> {
            // This value is not cast, so whatever type cloudServiceProvider yields passes through.
            val cloudService = module.cloudServiceProvider.get()
            a.a_2.s(cloudService)
            cloudService
        }
        7 -> {
            val mediaController = module.mediaControllerProvider.get() as app.playback.PlayerViewModel
            a.a_2.s(mediaController)
            mediaController
        }
        // Returns the same provider's value as kind 7, without the a.a_2.s call.
        8 -> module.mediaControllerProvider.get() as app.playback.PlayerViewModel
        9 -> {
            val preferenceStore = module.preferenceStoreProvider.get() as app.settings.PreferenceStore
            a.a_2.s(preferenceStore)
            preferenceStore
        }
        10 -> {
            val contentService = module.contentServiceProvider.get() as ContentService
            a.a_2.s(contentService)
            contentService
        }
        11 -> {
            val glide = module.glideProvider.get() as p_2
            a.a_2.s(glide)
            glide
        }
        12 -> {
            val appState = module.appStateProvider.get() as app.util5.SchedulerHolder
            a.a_2.s(appState)
            appState
        }
        // Builds a new SearchRepository on each call, over the search API and the
        // RemoteConfigManager.
        13 -> SearchRepository(
            module.searchApiProvider.get() as SearchApi,
            module.contentServiceProvider.get() as ContentService
        )
        14 -> module.stringProvider.get() as app.strings.StringProvider
        15 -> module.timeProvider.get() as app.util4.ProviderBundle
        else -> module.userRepository()
    }
}
