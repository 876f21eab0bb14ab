package com.lansano.rap.em.app

import android.app.ComponentCaller
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import appupdates.UpdateComponent
import appupdates.UpdateComponentHolder
import appupdates.UpdateManager
import app.ui.base.BaseActivity
import com.google.android.play.core.review.b_2
import com.lansano.rap.em.app.account.ContentSettingsFragment
import com.lansano.rap.em.app.account.LicenseFragment
import com.lansano.rap.em.app.account.ProfileFragment
import com.lansano.rap.em.app.carousel.CarouselListViewFragment
import com.lansano.rap.em.app.dashboard.DashboardFragment
import com.lansano.rap.em.app.dashboard.featuredepisodes.FeaturedEpisodesListFragment
import com.lansano.rap.em.app.dashboard.spotlight.PlaylistSpotlightDetailsFragment
import com.lansano.rap.em.app.download.DownloadProgressDialog
import com.lansano.rap.em.app.episodes.EpisodesFragment
import com.lansano.rap.em.app.episodes.FeedItemDetailsFragment
import com.lansano.rap.em.app.firstrun.FirstRunLoaderFragment
import com.lansano.rap.em.app.library.LibraryFragment
import com.lansano.rap.em.app.library.playlists.AddToPlaylistBottomSheetDialog
import com.lansano.rap.em.app.login.LoginFragment
import com.lansano.rap.em.app.player.PlaybackSpeedDialog
import com.lansano.rap.em.app.player.PlayerFragment
import com.lansano.rap.em.app.playlists.PlaylistDetailsFragment
import com.lansano.rap.em.app.search.SearchFiltersFragment
import com.lansano.rap.em.app.search.SearchFiltersListFragment
import com.lansano.rap.em.app.search.SearchFragment
import com.lansano.rap.em.app.video.VideoFragment
import com.lansano.rap.em.app.video.VideoListFragment
import app.util.CompatUtils
import config.AppSettings
import databinding.ActivityMainBinding
import app.combine.DeeplinkHandler
import destinationsync.BottomNavDestinationListener
import app.dispatch12.TaggedDispatcher
import app.dispatch3.DownloadMapper
import app.dispatch3.EpisodeDownloadManager
import initializers.ComponentInitializer
import injection.ActivityComponent
import app.di2.FragmentFactory as InjectingFragmentFactory
import app.di2.ViewModelProviderFactory
import itemselection.NavItemSelectionListener
import license.LicenseFragmentProvider
import app.cast.player.DispatchAdapter
import app.ui5.NavigationListener
import mainui.QueuedItem
import mainui.UpdateInfoHandler
import app.ui5.UpdateListener
import modules.ContextModule
import navigation.NavigationHandler
import navigator.Navigator
import app.playback.PlayerViewModel
import preconditions.ProviderChecks
import app.settings.PreferenceStore
import app.defaults.MediaInfoQuery
import app.startup.MultiTaskHandler
import services.ConnectivityService
import app.content2.ErrorLogger
import services.ForegroundStatusService
import app.content2.RemoteConfigManager
import subjects.StateSubject
import support.ActivitySupport
import app.util5.SchedulerHolder
import v4.ApiQueuedItem
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

class MainActivity : BaseActivity() {
    /**
     * The component is built on first read, which happens at the start of onCreate.
     */
    val appComponent: Lazy<ActivityComponent> =
        ActivitySupport.createLazy(ComponentInitializer(this, 24))
    val foregroundSubject = StateSubject.create(false)
    val activityLauncher = registerForActivityResult(
        ActivitySupport(3),
        MultiTaskHandler(19)
    )
    val updateListener = UpdateListener(this)
    lateinit var fragmentFactory: InjectingFragmentFactory
    lateinit var appSettings: AppSettings
    lateinit var player: PlayerViewModel
    lateinit var deepLinkService: DeeplinkHandler
    lateinit var connectivityService: ConnectivityService
    lateinit var foregroundStatusService: ForegroundStatusService
    lateinit var navigationHandler: NavigationHandler
    lateinit var reviewManager: b_2
    lateinit var schedulers: SchedulerHolder
    lateinit var notificationService: ErrorLogger
    lateinit var sessionService: RemoteConfigManager
    lateinit var downloadManager: EpisodeDownloadManager
    lateinit var preferenceStore: PreferenceStore

    lateinit var navController: Navigator
    var fullscreen: Boolean = false
    var currentDestinationId: Int? = null

    /**
     * The player gets the back press first; default handling runs only when it returns false.
     */
    override fun onBackPressed() {
        if (!player.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = appComponent.value
        viewModelFactory = ViewModelProviderFactory(component.viewModelProviders)
        fragmentFactory = InjectingFragmentFactory(
            mapOf(
                EpisodesFragment::class.java to component.episodesFragmentProvider,
                FirstRunLoaderFragment::class.java to component.firstRunLoaderFragmentProvider,
                SearchFragment::class.java to component.searchFragmentProvider,
                SearchFiltersFragment::class.java to component.searchFiltersFragmentProvider,
                SearchFiltersListFragment::class.java to component.searchFiltersListFragmentProvider,
                LibraryFragment::class.java to component.libraryFragmentProvider,
                PlaylistDetailsFragment::class.java to component.playlistDetailsFragmentProvider,
                ProfileFragment::class.java to component.profileFragmentProvider,
                ContentSettingsFragment::class.java to component.contentSettingsFragmentProvider,
                LoginFragment::class.java to component.loginFragmentProvider,
                FeedItemDetailsFragment::class.java to component.feedItemDetailsFragmentProvider,
                AddToPlaylistBottomSheetDialog::class.java to component.addToPlaylistBottomSheetDialogProvider,
                PlayerFragment::class.java to component.playerFragmentProvider,
                DownloadProgressDialog::class.java to component.downloadProgressDialogProvider,
                PlaybackSpeedDialog::class.java to component.playbackSpeedDialogProvider,
                LicenseFragment::class.java to LicenseFragmentProvider.INSTANCE,
                CarouselListViewFragment::class.java to component.carouselListViewFragmentProvider,
                VideoFragment::class.java to component.videoFragmentProvider,
                VideoListFragment::class.java to component.videoListFragmentProvider,
                DashboardFragment::class.java to component.dashboardFragmentProvider,
                PlaylistSpotlightDetailsFragment::class.java to component.playlistSpotlightDetailsFragmentProvider,
                FeaturedEpisodesListFragment::class.java to component.featuredEpisodesListFragmentProvider,
            )
        )
        appSettings = component.appSettingsProvider.get()
        val singletons = component.singletonComponent
        player = singletons.playerProvider.get()
        ProviderChecks.checkProvided(player)

        val contentRepository = singletons.firestoreServiceProvider.get()
        ProviderChecks.checkProvided(contentRepository)
        deepLinkService = DeeplinkHandler(contentRepository, singletons.crashlyticsService())
        connectivityService = singletons.connectivityServiceProvider.get()
        ProviderChecks.checkProvided(connectivityService)
        foregroundStatusService = singletons.foregroundStatusServiceProvider.get()
        ProviderChecks.checkProvided(foregroundStatusService)
        navigationHandler = singletons.navigationHandler()
        reviewManager = singletons.reviewManagerProvider.get()
        ProviderChecks.checkProvided(reviewManager)
        schedulers = singletons.schedulersProvider.get()
        ProviderChecks.checkProvided(schedulers)
        notificationService = singletons.crashlyticsService()
        ProviderChecks.checkProvided(singletons.firestoreServiceProvider.get())
        sessionService = singletons.sessionServiceProvider.get()
        ProviderChecks.checkProvided(sessionService)
        downloadManager = singletons.downloadManagerProvider.get()
        ProviderChecks.checkProvided(downloadManager)
        preferenceStore = singletons.preferenceStoreProvider.get()
        ProviderChecks.checkProvided(preferenceStore)

        (if (Build.VERSION.SDK_INT >= 31)
            ApiQueuedItem(this)
        else
            QueuedItem(this)).start()
        ActivitySupport.setDecorFitsSystemWindows(window, false)
        // The factory must be set before super.onCreate, which restores fragments; fragments
        // restored without it would lack their injected providers.
        supportFragmentManager.fragmentFactory = fragmentFactory
        // Bundle.getInt returns 0 when the key is absent, so restored state without a saved id
        // yields 0, not null; the fallback applies only on a fresh start.
        currentDestinationId = savedInstanceState?.getInt("CURRENT_DESTINATION_ID") ?: currentDestinationId

        // Observe the download tables; the subscription is handed to its own observer
        val manager = downloadManager
        // The Ref lets the dispatcher reach the subscription, which is assigned only once
        // subscribe returns; until then element is null.
        val subscription = Ref.ObjectRef<Any?>()
        val downloadsDao = manager.downloadsDao
        // Watches the two named tables and maps results with DownloadMapper.
        subscription.element = CompatUtils.createObservable(
            downloadsDao.database,
            arrayOf("media_info", "episode_info"),
            MediaInfoQuery(downloadsDao, 19)
        ).subscribe(TaggedDispatcher(9, manager, subscription), DownloadMapper.TO_DOWNLOAD_ITEMS)

        // The update check runs here and again in every onResume, with a different handler
        // argument.
        val task = getAppUpdateManager().getAppUpdateInfo()
        val updateInfoHandler = UpdateInfoHandler(this, 1)
        task.addOnSuccessListener(DispatchAdapter(updateInfoHandler, 22))

        // Counted only on a fresh launch, not on recreation from saved state. Pre-increment saves
        // the new value: a counter of 4 is stored as 5.
        if (savedInstanceState == null) {
            val store = preferenceStore
            PreferenceStore.save(store, "app_launched_counter", ++store.appLaunchCounter)
        }
        // super.onCreate runs last so all dependencies and the fragment factory are ready before
        // fragments are restored.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The download manager comes from the singleton component, so its subscriptions survive
        // rotation; they are disposed only when the activity is truly finishing.
        if (!isChangingConfigurations && isFinishing) {
            downloadManager.disposables.dispose()
        }

        // Unregister the update listener from the update manager's listener registry
        val updateManager = getAppUpdateManager()
        val listener = updateListener
        // Locks the manager, then its registry; other code taking both locks must use the same
        // order to avoid deadlock.
        synchronized(updateManager) {
            val registry = updateManager.listenerRegistry
            synchronized(registry) {
                registry.logger.log("unregisterListener")
                if (listener == null) {
                    throw NullPointerException("Unregistered Play Core listener should not be null.")
                }
                registry.listeners.remove(listener)
                // Listener state is recomputed after every removal.
                registry.updateListenerState()
            }
        }
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        // Only intents carrying a data URI reach the deep-link handler.
        intent.data?.let {
            deepLinkService.handleUri(this, it)
        }
    }

    override fun onPause() {
        // Foreground is set false before super.onPause and true before super.onResume.
        ForegroundStatusService.statusSubject.onNext(false)
        super.onPause()
    }

    override fun onResume() {
        ForegroundStatusService.statusSubject.onNext(true)
        super.onResume()

        val task = getAppUpdateManager().getAppUpdateInfo()
        val updateInfoHandler = UpdateInfoHandler(this, 0)
        task.addOnSuccessListener(DispatchAdapter(updateInfoHandler, 21))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only when a destination is known; onCreate reads it back under the same key.
        currentDestinationId?.also { outState.putInt("CURRENT_DESTINATION_ID", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Fullscreen is reapplied on every focus change, both gained and lost.
        CompatUtils.setFullscreen(this, fullscreen)
    }

    fun getAppUpdateManager(): UpdateManager {
        // The class lock ensures concurrent callers share one UpdateComponent. The application
        // context is preferred so the shared component does not keep this activity; the activity
        // is used only when it is null.
        val updateComponent = synchronized(UpdateComponentHolder::class.java) {
            if (UpdateComponentHolder.instance == null) {
                val context: Context? = applicationContext
                val contextModule = ContextModule(context ?: this)
                UpdateComponentHolder.instance = UpdateComponent(contextModule)
            }

            UpdateComponentHolder.instance!!
        }
        // Each call asks the provider again; its result must be an UpdateManager or the cast
        // throws.
        return updateComponent.managerProvider.provide() as UpdateManager
    }

    fun setupNavigation(enabled: Boolean) {
        val binding = requireBinding() as ActivityMainBinding
        navController.addDestinationListener(NavigationListener(this, enabled, binding))

        val navigationView = binding.bottomNavigation
        val controller = navController
        navigationView.setOnItemSelectedListener(NavItemSelectionListener(controller, 21))
        // The weak reference keeps the destination listener from holding the navigation view
        // alive.
        val reference = WeakReference(navigationView)
        controller.addDestinationListener(BottomNavDestinationListener(reference, controller))

        // setOnItemSelectedListener keeps a single listener, so this replaces the
        // NavItemSelectionListener set above.
        navigationView.setOnItemSelectedListener(DispatchAdapter(this, 20))
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
