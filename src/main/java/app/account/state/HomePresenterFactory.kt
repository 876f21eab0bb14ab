package app.account.state

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.dispatch3.EpisodeDownloadManager
import app.dispatch9.Counter
import app.downloads.Player
import app.user.UserRepository
import app.util5.SchedulerHolder

/**
 * Builds the profile screen's [HomePresenter], each call a new one, from the component's schedulers, session,
 * repository, remote config, user services, player, download manager, analytics and a new error logger
 * (ModuleProvider kinds 12, 1, 5, 10, 16, 7, 3, 0, 2) and the settings (9); its CME data manager is a new [Counter] over the repository.
 */
class HomePresenterFactory(
    private val schedulers: fp.d_2,
    private val session: fp.d_2,
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val userService: fp.d_2,
    private val player: fp.d_2,
    private val downloads: fp.d_2,
    private val analytics: fp.d_2,
    private val crashlytics: fp.d_2,
    private val settings: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = (repository.get() as ContentRepository).let { firestoreService ->
        HomePresenter(
            schedulers.get() as SchedulerHolder,
            session.get() as SessionManager,
            firestoreService,
            remoteConfig.get() as RemoteConfigManager,
            userService.get() as UserRepository,
            player.get() as Player,
            downloads.get() as EpisodeDownloadManager,
            analytics.get() as AnalyticsClient,
            Counter(firestoreService),
            crashlytics.get() as ErrorLogger,
            settings.get() as app.settings.PreferenceStore,
        )
    }
}
