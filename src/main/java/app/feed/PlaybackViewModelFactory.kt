package app.feed

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.user.UserRepository
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the player's [PlaybackViewModel], each call a new one, from the component's schedulers, player,
 * repository, remote config, user services, analytics, error mapper, strings, preferences and download manager
 * (ModuleProvider kinds 12, 7, 5, 10, 16, 0, 4, 14, 9, 3).
 */
class PlaybackViewModelFactory(
    private val schedulers: fp.d_2,
    private val player: fp.d_2,
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val userService: fp.d_2,
    private val analytics: fp.d_2,
    private val errors: fp.d_2,
    private val strings: fp.d_2,
    private val preferences: fp.d_2,
    private val downloads: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = PlaybackViewModel(
        schedulers.get() as SchedulerHolder,
        player.get() as Player,
        repository.get() as ContentRepository,
        remoteConfig.get() as RemoteConfigManager,
        userService.get() as UserRepository,
        analytics.get() as AnalyticsClient,
        errors.get() as ErrorMapper,
        strings.get() as StringProvider,
        preferences.get() as PreferenceStore,
        downloads.get() as EpisodeDownloadManager,
    )
}
