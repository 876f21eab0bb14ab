/*
 * Assembles the app's dependency graph once, in the constructor, from analytics.AppModule,
 * qn.ApiModule, qp.FileFilter and the Application. Each field holds a provider object whose get()
 * yields one service, and each provider takes earlier providers as constructor arguments. Data
 * therefore flows from the Application and the modules through JSON, HTTP, storage, auth and
 * content providers up to the download, playback and screen factories. Because init reads these
 * vals, a provider must be assigned before any later one that takes it, and Kotlin rejects code
 * that reads one early. The member functions and the lazy property pull finished services out of
 * these providers and cast them to concrete types.
 */
package app.di2

import android.app.Application

import app.login.ComponentFactory

import app.dispatch3.EpisodeDownloadManager

import playlist.ui.ScreenFactory

import app.content2.ContentRepository

class AppComponent(
    module: analytics.AppModule,
    apiModule: qn.ApiModule,
    mediaModule: qp.FileFilter,
    application: Application
) {
    val appModule: analytics.AppModule
    val appStateProvider: fp.d_2
    val applicationProvider: fp.c_2
    val stringProvider: fp.d_2
    val stringProviderBinding: app.analytics2.ServiceFactory
    val jsonProvider: fp.d_2
    val errorHandlerProvider: fp.d_2
    val interceptorProvider: fp.d_2
    val httpCacheProvider: fp.d_2
    val configProvider: fp.d_2
    val appInfoProvider: app.analytics2.ServiceFactory
    val tokenProvider: AppServiceProvider
    val httpClientProvider: fp.d_2
    val retrofitProvider: fp.d_2
    val authApiProvider: fp.d_2
    val preferenceStoreProvider: fp.d_2
    val authClientFactory: qn.ApiValueFactory
    val analyticsClientProvider: fp.d_2
    val contentServiceProvider: fp.d_2
    val notificationManagerProvider: fp.d_2
    val authServiceProvider: fp.d_2
    val cloudServiceProvider: fp.d_2
    val crashReporterProvider: fp.c_2
    val firestoreServiceProvider: fp.d_2
    val databaseProvider: fp.d_2
    val cacheProvider: fp.d_2
    val httpDataSourceFactoryProvider: fp.d_2
    val exoDownloadManagerProvider: fp.d_2
    val downloadHelperFactory: app.analytics2.ServiceFactory
    val glideProvider: fp.d_2
    val emDownloadManagerImplProvider: fp.d_2
    val emDownloadManagerProvider: fp.d_2
    val searchApiProvider: fp.d_2
    val playlistRepositoryProvider: fp.d_2
    val mediaControllerProvider: fp.d_2
    val queryRepositoryFactory: io.ProvidersFactory
    val screenFactory: ScreenFactory
    val syncRepositoryFactory: io.ProvidersFactory
    val playbackComponentProvider: fp.d_2
    val playerSettingsProvider: fp.d_2
    val appInfoRepositoryProvider: fp.d_2
    val timeProvider: fp.d_2
    val appSettingsProvider: fp.d_2

    init {
        appModule = module
        appStateProvider = fp.a_2.a(app.util5.AppStateFactory.instance)
        applicationProvider = fp.c_2(application, 0)
        stringProvider = fp.a_2.a(fp.c_2(applicationProvider, 6))
        stringProviderBinding = app.analytics2.ServiceFactory(module, stringProvider, 8)
        jsonProvider = fp.a_2.a(app.di.ServiceFactory(apiModule, 4))
        errorHandlerProvider = fp.a_2.a(app.settings.StoreFactory(stringProviderBinding, jsonProvider, 1))
        interceptorProvider = fp.a_2.a(app.di.ServiceFactory(apiModule, 5))
        httpCacheProvider = fp.a_2.a(app.analytics2.ServiceFactory(module, applicationProvider, 3))
        configProvider = fp.a_2.a(fp.c_2(module, 4))
        appInfoProvider = app.analytics2.ServiceFactory(module, applicationProvider, 1)
        val appInfoBinding = app.analytics2.ServiceFactory(module, applicationProvider, 9)
        // appInfoProvider and appInfoBinding both feed tokenSource. AppServiceProvider kind 7
        // reaches its else branch, so tokenProvider.get() returns tokenSource's value cast to
        // AccountTokenStore and throws ClassCastException for any other type.
        val tokenSource = fp.a_2.a(cme.ProviderFactory(appInfoProvider, appInfoBinding, 3))
        tokenProvider = AppServiceProvider(module, tokenSource, 7)
        // configProvider and tokenProvider reach the HTTP client through this cme.ProviderFactory,
        // together with interceptorProvider and httpCacheProvider.
        val authInterceptor = cme.ProviderFactory(configProvider, tokenProvider, 4)
        httpClientProvider = fp.a_2.a(app.download.DownloadCombiner_Factory(apiModule, interceptorProvider, httpCacheProvider, authInterceptor))
        val converterProvider = fp.a_2.a(app.analytics2.ServiceFactory(apiModule, jsonProvider, 15))
        // The Retrofit provider takes the HTTP client, a converter built from jsonProvider and
        // configProvider. authApiProvider and searchApiProvider both read it, so a change here
        // affects both APIs.
        retrofitProvider = fp.a_2.a(io.ProvidersFactory(apiModule, httpClientProvider, converterProvider, configProvider, 4))
        authApiProvider = fp.a_2.a(app.analytics2.ServiceFactory(apiModule, retrofitProvider, 14))
        // AppServiceProvider kind 6 opens the SharedPreferences file named "data-store".
        // preferenceStoreProvider combines it with jsonProvider, and auth, Firestore, download,
        // playlist, screen and user code all take preferenceStoreProvider.
        val sharedPreferencesProvider = fp.a_2.a(AppServiceProvider(module, applicationProvider, 6))
        preferenceStoreProvider = fp.a_2.a(app.settings.StoreFactory(sharedPreferencesProvider, jsonProvider, 0))
        authClientFactory = qn.ApiValueFactory(apiModule, 1)
        val analyticsSource = fp.a_2.a(app.settings.StoreFactory(apiModule, applicationProvider, configProvider, 3))
        val analyticsBackend = fp.a_2.a(app.analytics2.ServiceFactory(analyticsSource))
        analyticsClientProvider = fp.a_2.a(cme.ProviderFactory(apiModule, analyticsBackend, 1))
        val contentServiceFactory = app.di.ServiceFactory(apiModule, 3)
        contentServiceProvider = fp.a_2.a(fp.c_2(contentServiceFactory, 3))
        // AppServiceProvider kind 5 returns the NotificationManager and throws
        // IllegalArgumentException instead of returning null.
        notificationManagerProvider = fp.a_2.a(AppServiceProvider(module, applicationProvider, 5))
        // Takes eight providers in this order. ModuleProvider kind 1 and userRepository read the
        // result as SessionManager.
        authServiceProvider = fp.a_2.a(
            app.episodes.ServiceBindingFactory(
                authApiProvider,
                preferenceStoreProvider,
                tokenProvider,
                authClientFactory,
                appStateProvider,
                analyticsClientProvider,
                contentServiceProvider,
                notificationManagerProvider,
                1
            )
        )
        cloudServiceProvider = fp.a_2.a(qn.ApiValueFactory(apiModule, 2))
        val storageFactory = app.di.ServiceFactory(apiModule, 2)
        val crashlyticsFactory = qn.ApiValueFactory(apiModule, 0)
        crashReporterProvider = fp.c_2(crashlyticsFactory, 2)
        firestoreServiceProvider = fp.a_2.a(
            ComponentFactory(
                applicationProvider,
                storageFactory,
                authServiceProvider,
                preferenceStoreProvider,
                contentServiceProvider,
                crashReporterProvider,
                2
            )
        )
        // StorageProvider kind 1 builds a media3 StandaloneDatabaseProvider on the application
        // context. cacheProvider, the download manager and mediaIndexProvider all take it.
        databaseProvider = fp.a_2.a(StorageProvider(mediaModule, applicationProvider, 1))
        cacheProvider = fp.a_2.a(app.download.DownloadCombiner_Factory(mediaModule, applicationProvider, databaseProvider, 4))
        // AppServiceProvider kind 3 builds a DefaultHttpDataSource.Factory carrying the app's user
        // agent. Both the download manager and mediaSourceProvider use it.
        httpDataSourceFactoryProvider = fp.a_2.a(AppServiceProvider(module, applicationProvider, 3))
        // The six-argument ServiceFactory constructor fixes kind 0. It builds a media3
        // DownloadManager over the database, cache and HTTP factory, and sets Requirements(2) when
        // the preference store's networkDownloadEnabled is false at the moment get() runs.
        exoDownloadManagerProvider = fp.a_2.a(
            ServiceFactory(
                mediaModule,
                applicationProvider,
                databaseProvider,
                cacheProvider,
                httpDataSourceFactoryProvider,
                preferenceStoreProvider
            )
        )
        val workSource = fp.a_2.a(app.analytics2.ServiceFactory(apiModule, applicationProvider, 12))
        downloadHelperFactory = app.analytics2.ServiceFactory(apiModule, workSource, 11)
        glideProvider = fp.a_2.a(app.analytics2.ServiceFactory(module, applicationProvider, 5))
        emDownloadManagerImplProvider = fp.a_2.a(
            ComponentFactory(
                applicationProvider,
                exoDownloadManagerProvider,
                appStateProvider,
                downloadHelperFactory,
                cacheProvider,
                glideProvider,
                1
            )
        )
        // StorageProvider kind 0 only passes the impl provider's value through, typed as
        // EpisodeDownloadManager. A value of any other type throws ClassCastException on get().
        emDownloadManagerProvider = fp.a_2.a(StorageProvider(mediaModule, emDownloadManagerImplProvider, 0))
        searchApiProvider = fp.a_2.a(app.analytics2.ServiceFactory(apiModule, retrofitProvider, 16))
        // Kind 1 builds a PlaylistRepository. ServiceFactory reads these arguments by position, so
        // their order must stay: Firestore, strings, crash reporter, auth, preferences.
        playlistRepositoryProvider = fp.a_2.a(
            ServiceFactory(
                firestoreServiceProvider,
                stringProviderBinding,
                crashReporterProvider,
                authServiceProvider,
                preferenceStoreProvider,
                1
            )
        )
        // ModuleProvider kinds 7 and 8, and playbackAnalytics, all cast this provider's value to
        // PlayerViewModel.
        mediaControllerProvider = fp.a_2.a(
            app.playback.ServiceFactory(
                applicationProvider,
                appStateProvider,
                firestoreServiceProvider,
                authServiceProvider,
                preferenceStoreProvider,
                analyticsClientProvider,
                playlistRepositoryProvider,
                0
            )
        )
        val mediaControllerBinding = app.analytics2.ServiceFactory(module, mediaControllerProvider, 6)
        val errorHandlerBinding = app.analytics2.ServiceFactory(apiModule, errorHandlerProvider, 13)
        // Not scoped here; screenFactory takes it.
        val sharedServiceFactory = app.episodes.ServiceBindingFactory(
            firestoreServiceProvider,
            appStateProvider,
            crashReporterProvider,
            mediaControllerBinding,
            stringProviderBinding,
            analyticsClientProvider,
            emDownloadManagerProvider,
            errorHandlerBinding,
            0
        )
        // queryRepositoryFactory and syncRepositoryFactory take the same three providers and
        // differ only in kind, 3 versus 0.
        queryRepositoryFactory = io.ProvidersFactory(appStateProvider, firestoreServiceProvider, contentServiceProvider, 3)
        screenFactory = ScreenFactory(
            appStateProvider,
            firestoreServiceProvider,
            contentServiceProvider,
            emDownloadManagerProvider,
            stringProviderBinding,
            mediaControllerBinding,
            sharedServiceFactory,
            errorHandlerBinding,
            preferenceStoreProvider,
            3
        )
        syncRepositoryFactory = io.ProvidersFactory(appStateProvider, firestoreServiceProvider, contentServiceProvider, 0)
        // Playback media sources take the same database, cache and HTTP-factory providers as the
        // download manager.
        val mediaIndexProvider = fp.a_2.a(app.settings.StoreFactory(mediaModule, applicationProvider, databaseProvider, 2))
        val mediaSourceProvider = fp.a_2.a(
            io.ProvidersFactory(mediaModule, cacheProvider, mediaIndexProvider, httpDataSourceFactoryProvider, 1)
        )
        val deviceBinding = app.analytics2.ServiceFactory(module, applicationProvider, 2)
        playbackComponentProvider = fp.a_2.a(
            ComponentFactory(
                applicationProvider,
                mediaSourceProvider,
                deviceBinding,
                mediaControllerProvider,
                stringProviderBinding,
                analyticsClientProvider,
                3
            )
        )
        playerSettingsProvider = fp.a_2.a(app.analytics2.ServiceFactory(mediaModule, applicationProvider, 10))
        appInfoRepositoryProvider = fp.a_2.a(io.ProvidersFactory(applicationProvider, appInfoProvider, tokenProvider, 2))
        // Scoped providers whose results this component does not keep
        fp.a_2.a(AppServiceProvider(module, applicationProvider, 2))
        fp.a_2.a(AppServiceProvider(module, applicationProvider, 4))
        fp.a_2.a(AppServiceProvider(module, applicationProvider, 1))
        val calendarSource = fp.a_2.a(app.util4.CalendarProviderFactory.instance)
        // Kind 0 casts calendarSource's value to CalendarProvider. timeProvider combines it with
        // strings and app state, and ModuleProvider kind 15 reads timeProvider as ProviderBundle.
        val calendarProvider = AppServiceProvider(module, calendarSource, 0)
        timeProvider = fp.a_2.a(app.download.DownloadCombiner_Factory(stringProviderBinding, calendarProvider, appStateProvider, 3))
        fp.a_2.a(app.analytics2.ServiceFactory(module, applicationProvider, 4))
        appSettingsProvider = fp.a_2.a(app.analytics2.ServiceFactory(module, applicationProvider, 7))
    }

    /**
     * Each call wraps Crashlytics in a new ErrorLogger.
     */
    fun createCrashlytics(): app.content2.ErrorLogger {
        return app.content2.ErrorLogger(com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance())
    }

    fun resolveStringProvider(): app.strings.StringProvider {
        // Throws ClassCastException if stringProvider yields anything other than a StringProvider.
        // ModuleProvider kind 14 makes the same cast.
        return stringProvider.get() as app.strings.StringProvider
    }

    /**
     * Every call builds a new UserRepository. It is incomplete until all six fields are set.
     */
    fun userRepository(): app.user.UserRepository {
        // All services are fetched and cast before the repository is created, so a failing get()
        // or cast throws before any UserRepository exists. ModuleProvider's default branch calls
        // this method, so every get() there yields a new repository.
        val preferenceStore = preferenceStoreProvider.get() as app.settings.PreferenceStore
        val authService = authServiceProvider.get() as app.content2.SessionManager
        val firestoreService = firestoreServiceProvider.get() as ContentRepository
        val downloadManager = emDownloadManagerProvider.get() as EpisodeDownloadManager
        val analyticsClient = analyticsClientProvider.get() as app.analytics.AnalyticsClient
        val crashReporter = createCrashlytics()
        val sessionManager = app.user.UserRepository()
        sessionManager.preferenceStore = preferenceStore
        sessionManager.authService = authService
        sessionManager.firestoreService = firestoreService
        sessionManager.downloadManager = downloadManager
        sessionManager.analyticsClient = analyticsClient
        sessionManager.crashReporter = crashReporter
        return sessionManager
    }

    /**
     * The playback analytics (Playback_Begin and Playback_Complete), `app.playback.EmPlaybackPreparer`, which no
     * version's component builds: MainActivity starts it with the player, once; it runs for the process.
     */
    val playbackAnalytics: app.playback.EmPlaybackPreparer by lazy {
        // Kotlin's lazy runs this block once, on first read, and synchronizes it by default. The
        // five providers are queried at that point, not when AppComponent is built, and every
        // later read returns the same instance.
        app.playback.EmPlaybackPreparer(
            analyticsClientProvider.get() as app.analytics.AnalyticsClient,
            appStateProvider.get() as app.util5.SchedulerHolder,
            mediaControllerProvider.get() as app.playback.PlayerViewModel,
            firestoreServiceProvider.get() as ContentRepository,
            authServiceProvider.get() as app.content2.SessionManager,
        )
    }
}
