/*
 * Hosts the app's single activity. onCreate pulls its services from an ActivityComponent built on
 * the application's component and installs a fragment factory mapping each fragment class to its
 * provider. super.onCreate runs last, so fragments restored by the superclass are already built
 * through that factory. It also resumes unfinished downloads once, checks for Play app updates at
 * creation and on every resume, and counts fresh launches. Back presses and bottom-navigation taps
 * consult the player view model first. navController must be assigned before setupNavigation is
 * called.
 */
package com.lansano.rap.em.app

import android.app.Activity
import android.app.ComponentCaller
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.ui.NavigationUI
import app.content2.SessionManager
import app.downloads.PlayerStatus
import app.logging.CrashReporter
import app.ui.base.BaseActivity
import app.ui5.InstallStateHandler
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.lansano.rap.em.app.core.EmrapApplication
import dagger.internal.Preconditions
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import com.lansano.rap.em.app.download.EmDownloadService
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
import config.AppSettings
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import app.combine.DeeplinkHandler
import app.dispatch3.DownloadMapper
import app.dispatch3.EpisodeDownloadManager
import injection.ActivityComponent
import app.di2.FragmentFactory as InjectingFragmentFactory
import app.di2.ViewModelProviderFactory
import license.LicenseFragmentProvider
import app.ui5.NavigationListener
import app.ui5.UpdateListener
import ui.SystemBars
import app.playback.PlayerViewModel
import app.user.UserRepository as NavigationHandler
import app.settings.PreferenceStore
import services.ConnectivityService
import app.content2.ErrorLogger
import services.ForegroundStatusService
import app.content2.RemoteConfigManager
import app.content2.ContentRepository
import app.di.AnalyticsTracker
import app.util5.SchedulerHolder
import kotlin.jvm.internal.Ref

class MainActivity : BaseActivity() {
    /**
     * Built on first access. A ClassCastException follows if the application is not an
     * EmrapApplication.
     */
    val appComponent: Lazy<ActivityComponent> =
        lazy { ActivityComponent((application as EmrapApplication).component) }
    val foregroundSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            CrashReporter.logger.v(null as String?)
        }
    }
    /**
     * The same instance is unregistered from the update manager in onDestroy.
     */
    val updateListener = UpdateListener(this)
    lateinit var fragmentFactory: InjectingFragmentFactory
    lateinit var appSettings: AppSettings
    lateinit var player: PlayerViewModel
    lateinit var deepLinkService: DeeplinkHandler
    lateinit var connectivityService: ConnectivityService
    lateinit var foregroundStatusService: ForegroundStatusService
    lateinit var navigationHandler: NavigationHandler
    lateinit var reviewManager: ReviewManager
    lateinit var schedulers: SchedulerHolder
    lateinit var notificationService: ErrorLogger
    lateinit var sessionService: RemoteConfigManager
    lateinit var authService: SessionManager
    lateinit var viewStateService: AnalyticsTracker
    lateinit var downloadManager: EpisodeDownloadManager
    lateinit var preferenceStore: PreferenceStore

    lateinit var navController: NavController
    /**
     * Applied to the window on every focus change in onWindowFocusChanged.
     */
    var fullscreen: Boolean = false
    var allowsRotation: Boolean = false
    /**
     * Saved under "CURRENT_DESTINATION_ID" in onSaveInstanceState and read back in onCreate.
     */
    var currentDestinationId: Int? = null

    /**
     * The player gets the first chance to consume the press. Only when handlePlayerBack returns
     * false does the default back handling run.
     */
    override fun onBackPressed() {
        if (!handlePlayerBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = appComponent.value
        // viewModelFactory is inherited from BaseActivity and set before super.onCreate, so
        // anything the superclass builds during creation can already use it.
        viewModelFactory = ViewModelProviderFactory(component.viewModelProviders)
        // Every fragment gets its provider from the component except LicenseFragment, which uses a
        // fixed provider instance.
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
        // Each provider result is cast to its expected type, so a mismatched binding throws
        // ClassCastException here. checkNotNullFromComponent throws if the component hands back
        // null.
        appSettings = component.appSettingsProvider.get() as AppSettings
        viewStateService = component.trackerProvider.get() as AnalyticsTracker
        val singletons = component.singletonComponent
        player = singletons.mediaControllerProvider.get() as PlayerViewModel
        Preconditions.checkNotNullFromComponent(player)
        Preconditions.checkNotNullFromComponent(singletons.playbackAnalytics)

        val contentRepository = singletons.firestoreServiceProvider.get() as ContentRepository
        Preconditions.checkNotNullFromComponent(contentRepository)
        deepLinkService = component.deepLinkServiceProvider.get() as DeeplinkHandler
        connectivityService = component.connectivityServiceProvider.get() as ConnectivityService
        Preconditions.checkNotNullFromComponent(connectivityService)
        foregroundStatusService = component.foregroundStatusServiceProvider.get() as ForegroundStatusService
        Preconditions.checkNotNullFromComponent(foregroundStatusService)
        // Unlike most of its neighbours, this result gets no null check.
        navigationHandler = singletons.userRepository()
        authService = singletons.authServiceProvider.get() as SessionManager
        Preconditions.checkNotNullFromComponent(authService)
        reviewManager = singletons.appSettingsProvider.get() as ReviewManager
        Preconditions.checkNotNullFromComponent(reviewManager)
        schedulers = singletons.appStateProvider.get() as SchedulerHolder
        Preconditions.checkNotNullFromComponent(schedulers)
        notificationService = singletons.createCrashlytics()
        Preconditions.checkNotNullFromComponent(singletons.firestoreServiceProvider.get())
        sessionService = singletons.contentServiceProvider.get() as RemoteConfigManager
        Preconditions.checkNotNullFromComponent(sessionService)
        downloadManager = singletons.emDownloadManagerProvider.get() as EpisodeDownloadManager
        Preconditions.checkNotNullFromComponent(downloadManager)
        preferenceStore = singletons.preferenceStoreProvider.get() as PreferenceStore
        Preconditions.checkNotNullFromComponent(preferenceStore)

        // The splash screen API expects this call before super.onCreate.
        installSplashScreen()
        // Lets content draw behind the system bars, so insets must be handled by the views.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Must be set before super.onCreate, or fragments restored from saved state would be
        // created without their injected providers.
        supportFragmentManager.fragmentFactory = fragmentFactory
        // A null bundle keeps the current value. With a bundle lacking the key, getInt returns 0,
        // so the field becomes 0 rather than null.
        currentDestinationId = savedInstanceState?.getInt("CURRENT_DESTINATION_ID") ?: currentDestinationId

        // Observe the download tables; the subscription is handed to its own observer
        val manager = downloadManager
        // Holds the subscription so the callback can dispose the very subscription that called it,
        // which limits handling to the first emission.
        val subscription = Ref.ObjectRef<Any?>()
        val downloadsDao = manager.downloadsDao
        // Watches the two named tables; errors go to DownloadMapper, which logs them.
        subscription.element = downloadsDao.observeAll().subscribe({ downloads ->
            // A single media row whose state is not 3 is enough to resume the download service,
            // and it is started at most once.
            if (downloads.any { download -> download.media.any { it.state != 3 } }) {
                // The application context is used so the service intent does not hold this
                // activity.
                val context = manager.application
                val intent = Intent(context, EmDownloadService::class.java)
                    .setAction("androidx.media3.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                    .putExtra("foreground", true)
                // Starting with the "foreground" extra means the service is expected to call
                // startForeground soon, as Android requires for services started this way.
                context.startForegroundService(intent)
            }
            (subscription.element as Disposable?)?.dispose()
            subscription.element = null
        }, DownloadMapper.TO_DOWNLOAD_ITEMS)

        // Only success is handled. A failed update-info task is ignored. The handler is created
        // with a different argument from the one in onResume.
        val task = getAppUpdateManager().getAppUpdateInfo()
        val updateInfoHandler = InstallStateHandler(this, 1)
        task.addOnSuccessListener { updateInfoHandler(it) }

        // Runs only on a fresh launch, not on recreation after rotation. The prefix ++ stores the
        // increment first, so a counter at 4 becomes 5 both in the property and under
        // "app_launched_counter".
        if (savedInstanceState == null) {
            val store = preferenceStore
            store.putValue("app_launched_counter", ++store.appLaunchCounter)
        }
        // Called last, after the fragment factory, view model factory and services are ready.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // isChangingConfigurations excludes rotation, so the download manager's subscriptions are
        // ended only when the activity is really finishing.
        if (!isChangingConfigurations && isFinishing) {
            downloadManager.disposables.dispose()
        }

        // Unregister the update listener from the update manager's listener registry
        getAppUpdateManager().unregisterListener(updateListener)
    }

    override fun onNewIntent(intent: Intent, caller: ComponentCaller) {
        super.onNewIntent(intent, caller)
        // Only intents carrying a data URI are treated as deep links. Others are passed to super
        // and then ignored here.
        intent.data?.let {
            deepLinkService.handleDeeplink(this, it)
        }
    }

    override fun onPause() {
        // Published before super.onPause so subscribers see the app leave the foreground first.
        ForegroundStatusService.statusSubject.onNext(false)
        super.onPause()
    }

    override fun onResume() {
        // Marks the app as foreground again on each resume.
        ForegroundStatusService.statusSubject.onNext(true)
        super.onResume()

        // Re-queries update availability on every resume, using a different handler argument from
        // onCreate's.
        val task = getAppUpdateManager().getAppUpdateInfo()
        val updateInfoHandler = InstallStateHandler(this, 0)
        task.addOnSuccessListener { updateInfoHandler(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written while no destination has been recorded.
        currentDestinationId?.also { outState.putInt("CURRENT_DESTINATION_ID", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Reapplies the stored flag each time focus changes, so the system bars follow fullscreen
        // again after focus returns.
        SystemBars.setFullscreen(this, fullscreen)
    }

    fun getAppUpdateManager(): AppUpdateManager {
        // Play Core shares one update component; the application context is preferred so it does
        // not keep this activity.
        return AppUpdateManagerFactory.create(applicationContext ?: this)
    }

    fun setupNavigation(enabled: Boolean) {
        val binding = binding as ActivityMainBinding
        // The enabled flag and the binding go to NavigationListener, which runs on every
        // destination change.
        navController.addOnDestinationChangedListener(NavigationListener(this, enabled, binding))

        val navigationView = binding.bottomNavigation
        val controller = navController
        // Also adds the destination listener that checks the item of the current destination; it
        // holds the navigation view weakly.
        NavigationUI.setupWithNavController(navigationView, controller)

        // setOnItemSelectedListener keeps a single listener, so this replaces the one that
        // setupWithNavController set.
        navigationView.setOnItemSelectedListener { onNavigationItemSelected(it) }
    }

    /** A bottom-navigation tap: navigate to the item's destination, then shrink the player to MINI. */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        // popUpTo keeps its target destination, since inclusive is false, and saves the state of
        // what it pops. restoreState then brings back a tab's saved stack when that tab is picked
        // again.
        val options = NavOptions.Builder().setLaunchSingleTop(false).setRestoreState(true)
            .setPopUpTo(2131362041, false, true)
            // The first commit's anim ids 2130772014-17 can't be pinned (aapt 1 keeps type 0x01 for attr): Navigation's
            // default anims, which they stand for [G].
            .setEnterAnim(R.anim.nav_default_enter_anim).setExitAnim(R.anim.nav_default_exit_anim)
            .setPopEnterAnim(R.anim.nav_default_pop_enter_anim).setPopExitAnim(R.anim.nav_default_pop_exit_anim)
            .build()
        // navigate throws IllegalArgumentException when the item's id is not reachable from the
        // current destination. Returning false then leaves the item unselected and the player as
        // it was.
        return try {
            navController.navigate(item.itemId, null, options)
            // Reached only after a successful navigate, so the player shrinks only when the screen
            // actually changes.
            player.showMode(PlayerStatus.MINI)
            true
        } catch (ex: IllegalArgumentException) {
            false
        }
    }

    /** The player takes a back press while it is fullscreen (it leaves fullscreen) or open (it shrinks to MINI). */
    private fun handlePlayerBack(): Boolean {
        val state = player.state
        // Fullscreen is checked before visibility. A fullscreen, open player therefore only leaves
        // fullscreen on the first back press and shrinks to MINI on the second.
        return when {
            state.isFullScreen -> {
                player.updateUiState(state.copy(isFullScreen = false))
                true
            }
            state.playerVisibility == PlayerStatus.OPEN -> {
                player.showMode(PlayerStatus.MINI)
                true
            }
            else -> false
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
