package app.episode

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.episodes.EpisodeActions
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the carousel list's [EpisodeViewModel], each call a new one, from the episode actions
 * ([app.episodes.EpisodeActionsProvider]) and the component's download manager,
 * analytics, repository, remote config, preferences, error mapper, player, strings and schedulers
 * (ModuleProvider kinds 3, 0, 5, 10, 9, 4, 7, 14, 12).
 */
class EpisodeViewModelFactory(
    private val episodeActions: fp.d_2,
    private val downloads: fp.d_2,
    private val analytics: fp.d_2,
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val preferences: fp.d_2,
    private val errors: fp.d_2,
    private val player: fp.d_2,
    private val strings: fp.d_2,
    private val schedulers: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = EpisodeViewModel(
        episodeActions.get() as EpisodeActions,
        downloads.get() as EpisodeDownloadManager,
        analytics.get() as AnalyticsClient,
        repository.get() as ContentRepository,
        remoteConfig.get() as RemoteConfigManager,
        preferences.get() as PreferenceStore,
        errors.get() as ErrorMapper,
        player.get() as Player,
        strings.get() as StringProvider,
        schedulers.get() as SchedulerHolder,
    )
}
