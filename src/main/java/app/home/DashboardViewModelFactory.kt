package app.home

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.episodes.EpisodeActions
import app.settings.PreferenceStore
import app.util5.SchedulerHolder

/**
 * Builds the dashboard's [DashboardViewModel], each call a new one, from the component's schedulers,
 * repository, remote config, player, download manager, analytics and preferences (ModuleProvider kinds
 * 12, 5, 10, 7, 3, 0, 9) and the episode menu.
 */
class DashboardViewModelFactory(
    private val schedulers: fp.d_2,
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val player: fp.d_2,
    private val downloads: fp.d_2,
    private val analytics: fp.d_2,
    private val preferences: fp.d_2,
    private val episodeActions: fp.b_2,
) : fp.b_2 {
    override fun get(): Any = DashboardViewModel(
        schedulers.get() as SchedulerHolder,
        repository.get() as ContentRepository,
        remoteConfig.get() as RemoteConfigManager,
        player.get() as Player,
        downloads.get() as EpisodeDownloadManager,
        analytics.get() as AnalyticsClient,
        preferences.get() as PreferenceStore,
        episodeActions.get() as EpisodeActions,
    )
}
