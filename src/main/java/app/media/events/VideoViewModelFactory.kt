package app.media.events

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the video screen's [VideoViewModel], each call a new one, from the component's schedulers, repository,
 * remote config, player, download manager, error mapper, strings, analytics and preferences (ModuleProvider
 * kinds 12, 5, 10, 7, 3, 4, 14, 0, 9).
 */
class VideoViewModelFactory(
    private val schedulers: fp.d_2,
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val player: fp.d_2,
    private val downloads: fp.d_2,
    private val errors: fp.d_2,
    private val strings: fp.d_2,
    private val analytics: fp.d_2,
    private val preferences: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = VideoViewModel(
        schedulers.get() as SchedulerHolder,
        repository.get() as ContentRepository,
        remoteConfig.get() as RemoteConfigManager,
        player.get() as Player,
        downloads.get() as EpisodeDownloadManager,
        errors.get() as ErrorMapper,
        strings.get() as StringProvider,
        analytics.get() as AnalyticsClient,
        preferences.get() as PreferenceStore,
    )
}
