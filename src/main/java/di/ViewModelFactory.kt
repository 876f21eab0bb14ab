/*
 * Wires each of the activity's screens to its dependencies. kind(n) exposes a piece of the app
 * component as a ModuleProvider, and these go into each screen's view-model factory. vmf wraps
 * that factory. A fragment or dialog factory then pairs the wrapper with the shared tracker
 * provider and, for five screens, the session provider. Property initializers run top to bottom,
 * so the shared providers must stay declared above the screens that take them. The player and
 * dashboard fragments are instead built directly inside lambdas.
 */
package di

import android.net.ConnectivityManager
import app.content2.ContentRepository
import app.di.AnalyticsTracker
import app.di2.AppComponent
import app.di2.AppServiceProvider
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.dispatch2.CarouselFragmentFactory
import app.dispatch3.DialogProvider
import app.download.DownloadCombiner_Factory
import app.download.FirestoreDocumentMapper
import app.download.FirestoreModelMapper
import app.playback.PlayerViewModel
import app.rating.RatingViewModel
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import app.video.ui.FragmentFactory
import com.bumptech.glide.RequestManager
import config.AppSettings
import services.ConnectivityService
import services.ForegroundStatusService

/**
 * The activity component (MainActivity's `ActivityComponent`), written as Dagger would generate it over the
 * app component: one view-state service (AnalyticsTracker) per activity, and a provider per screen that
 * builds the screen over a ViewModelProviderFactory of its view model's factory. Numbers are ModuleProvider
 * kinds (app/di2/ModuleProvider.kt).
 */
class ViewModelFactory(val singletonComponent: AppComponent) {
    /**
     * Each call makes a new ModuleProvider over the app component. The casts below show what
     * several kinds yield: 0 AnalyticsClient, 1 SessionManager, 5 ContentRepository, 7
     * PlayerViewModel, 9 PreferenceStore, 11 RequestManager, 12 SchedulerHolder.
     */
    private fun kind(kind: Int) = ModuleProvider(singletonComponent, kind)

    /**
     * Every fragment and dialog provider goes through this except the player and dashboard, which
     * hand a bare ViewModelProviderFactory to their constructors.
     */
    private fun vmf(viewModelProvider: fp.b_2) = fp.c_2(ViewModelProviderFactory(viewModelProvider), 0)

    /**
     * Shared by the five FragmentFactory screens and by the dashboard, which casts its value to
     * SessionManager.
     */
    private val sessionProvider = kind(1)
    /**
     * Reused by the episodes, video list, feed-item details, carousel list and dashboard view
     * models. The playback manager provider below takes the same eight kinds in the same order
     * plus a trailing 0, and is reused by feed-item details and search.
     */
    private val episodeActionsProvider = app.episodes.EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4))
    private val episodePlaybackManagerProvider = app.episodes.ServiceBindingFactory(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4), 0)
    val trackerProvider: fp.d_2 = fp.a_2.a(fp.d_2 { AnalyticsTracker() })

    /** The activity's own view model, RatingViewModel. */
    val viewModelProviders: fp.b_2 = fp.b_2 {
        // The casts run only when this lambda runs. A kind that yields another type fails with
        // ClassCastException at that point, not while the component is built.
        RatingViewModel(kind(12).get() as SchedulerHolder, kind(9).get() as PreferenceStore, kind(7).get() as PlayerViewModel)
    }
    /**
     * Builds a fresh AppSettings on each run; the class holds no state to share.
     */
    val appSettingsProvider: fp.b_2 = fp.b_2 { AppSettings() }
    val connectivityServiceProvider: fp.d_2 = fp.a_2.a(fp.d_2 {
        // The ConnectivityManager comes from AppServiceProvider kind 1 over the app module, looked
        // up each time this lambda runs.
        ConnectivityService(AppServiceProvider(singletonComponent.appModule, singletonComponent.applicationProvider, 1).get() as ConnectivityManager)
    })
    /** One deep-link handler per activity: MainActivity's and the dashboard's. */
    val deepLinkServiceProvider: fp.d_2 = fp.a_2.a(fp.d_2 {
        // The dashboard fragment below reads its handler through this provider's get() instead of
        // building another one.
        app.combine.DeeplinkHandler(kind(5).get() as ContentRepository, singletonComponent.createCrashlytics())
    })
    val foregroundStatusServiceProvider: fp.d_2 = fp.a_2.a(fp.d_2 { ForegroundStatusService() })

    /**
     * The last argument picks the screen: 0 video, 1 episodes, 2 first-run loader, 3 library, 4
     * profile.
     */
    val videoFragmentProvider: fp.b_2 = FragmentFactory(
        vmf(app.media.events.VideoViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(4), kind(14), kind(0), kind(9))),
        trackerProvider, sessionProvider, 0
    )
    /**
     * Its view model takes the shared episode actions provider rather than a fresh one, as do the
     * video list's and carousel list's.
     */
    val episodesFragmentProvider: fp.b_2 = FragmentFactory(
        vmf(app.episodes2.HomeViewModelFactory(episodeActionsProvider, kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))),
        trackerProvider, sessionProvider, 1
    )
    val firstRunLoaderFragmentProvider: fp.b_2 = FragmentFactory(
        vmf(app.di2.ServiceFactory(kind(12), kind(5), kind(10), kind(3), kind(9), 2)), trackerProvider, sessionProvider, 2
    )
    val libraryFragmentProvider: fp.b_2 = FragmentFactory(
        vmf(library.LibraryViewModelFactory(kind(5), kind(10), kind(14), kind(3), kind(12), kind(0))),
        trackerProvider, sessionProvider, 3
    )
    val profileFragmentProvider: fp.b_2 = FragmentFactory(
        vmf(app.account.state.HomePresenterFactory(kind(12), kind(1), kind(5), kind(10), kind(16), kind(7), kind(3), kind(0), kind(2), kind(9))),
        trackerProvider, sessionProvider, 4
    )
    /**
     * CarouselFragmentFactory's last argument, 0 to 10, picks the screen, and each value is used
     * once. This screen and the spotlight share the app component's query repository factory and
     * differ only in that argument.
     */
    val featuredEpisodesListFragmentProvider: fp.b_2 =
        CarouselFragmentFactory(vmf(singletonComponent.queryRepositoryFactory), trackerProvider, 0)
    val playlistSpotlightDetailsFragmentProvider: fp.b_2 =
        CarouselFragmentFactory(vmf(singletonComponent.queryRepositoryFactory), trackerProvider, 1)
    val videoListFragmentProvider: fp.b_2 = CarouselFragmentFactory(
        vmf(app.media.events.FeedPresenterFactory(episodeActionsProvider, kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))),
        trackerProvider, 2
    )
    /**
     * The only view model here that takes both shared episode providers.
     */
    val feedItemDetailsFragmentProvider: fp.b_2 = CarouselFragmentFactory(
        vmf(app.episodes2.ScreenStateProvider(kind(12), kind(5), kind(10), kind(4), kind(7), kind(3),
            episodeActionsProvider, episodePlaybackManagerProvider,
            kind(0), kind(14), kind(9))),
        trackerProvider, 3
    )
    /**
     * Both mapper lambdas ask kind 5 for the ContentRepository only when run; the model mapper
     * also gets 0.
     */
    val addToPlaylistBottomSheetDialogProvider: fp.b_2 = CarouselFragmentFactory(
        vmf(app.playback.ServiceFactory(DownloadCombiner_Factory(kind(5), kind(14), kind(3), 0), kind(10), kind(4),
            fp.d_2 { FirestoreDocumentMapper(kind(5).get() as ContentRepository) },
            fp.d_2 { FirestoreModelMapper(kind(5).get() as ContentRepository, 0) }, kind(14), kind(12), 1)),
        trackerProvider, 4
    )
    val loginFragmentProvider: fp.b_2 = CarouselFragmentFactory(
        vmf(app.login.LoginViewModelFactory(kind(12), kind(1), kind(4), kind(0), kind(10), kind(14))), trackerProvider, 5
    )
    val contentSettingsFragmentProvider: fp.b_2 = CarouselFragmentFactory(
        vmf(app.account.state.EditionsPresenterFactory(kind(12), kind(5), kind(10), kind(4))), trackerProvider, 6
    )
    val playlistDetailsFragmentProvider: fp.b_2 =
        CarouselFragmentFactory(vmf(singletonComponent.screenFactory), trackerProvider, 7)
    /**
     * Built once and given to three search screens, though each vmf call below makes its own
     * wrapper around it.
     */
    private val searchViewModelProvider: fp.b_2 = app.search.SearchViewModelFactory(kind(12), kind(4), kind(5), kind(3), kind(10), kind(7), kind(0), kind(13), kind(9), episodePlaybackManagerProvider, kind(14), kind(2))
    val searchFiltersFragmentProvider: fp.b_2 = CarouselFragmentFactory(vmf(searchViewModelProvider), trackerProvider, 8)
    val searchFragmentProvider: fp.b_2 = CarouselFragmentFactory(vmf(searchViewModelProvider), trackerProvider, 9)
    /**
     * Pairs the search view model's factory with an AnalyticsViewModel's, whose AnalyticsClient
     * comes from kind 0.
     */
    val searchFiltersListFragmentProvider: fp.b_2 = DownloadCombiner_Factory(
        vmf(searchViewModelProvider), vmf(fp.b_2 { app.search.AnalyticsViewModel(kind(0).get() as app.analytics.AnalyticsClient) }), trackerProvider, 6
    )
    val carouselListViewFragmentProvider: fp.b_2 = CarouselFragmentFactory(
        vmf(app.episode.EpisodeViewModelFactory(episodeActionsProvider, kind(3), kind(0), kind(5), kind(10), kind(9), kind(4), kind(7), kind(14), kind(12))),
        trackerProvider, 10
    )
    /**
     * Dialog providers take no tracker: 0 is the download-progress dialog and 1 the playback-speed
     * one. This view model also takes the app component's download manager provider.
     */
    val downloadProgressDialogProvider: fp.b_2 = DialogProvider(
        vmf(app.defaults.DownloadViewModelFactory(kind(4), kind(5), singletonComponent.emDownloadManagerProvider, kind(12))), 0
    )
    val playbackSpeedDialogProvider: fp.b_2 =
        DialogProvider(vmf(app.feed.PlayerViewModelFactory(kind(12), kind(7), kind(0))), 1)
    /**
     * Builds a new PlayerFragment on each run, reading the tracker, the PlayerViewModel (kind 7)
     * and the RequestManager (kind 11) at that moment.
     */
    val playerFragmentProvider: fp.b_2 = fp.b_2 {
        com.lansano.rap.em.app.player.PlayerFragment(
            ViewModelProviderFactory(
                app.feed.PlaybackViewModelFactory(kind(12), kind(7), kind(5), kind(10), kind(16), kind(0), kind(4), kind(14), kind(9), kind(3))
            ),
            trackerProvider.get() as AnalyticsTracker, kind(7).get() as PlayerViewModel, kind(11).get() as RequestManager
        )
    }
    /**
     * Built directly like the player, with its tracker, session and deep-link handler read through
     * get() each time a fragment is made.
     */
    val dashboardFragmentProvider: fp.b_2 = fp.b_2 {
        com.lansano.rap.em.app.dashboard.DashboardFragment(
            ViewModelProviderFactory(app.home.DashboardViewModelFactory(kind(12), kind(5), kind(10), kind(7), kind(3), kind(0), kind(9), episodeActionsProvider)),
            trackerProvider.get() as AnalyticsTracker, sessionProvider.get() as app.content2.SessionManager,
            deepLinkServiceProvider.get() as app.combine.DeeplinkHandler
        )
    }
}
