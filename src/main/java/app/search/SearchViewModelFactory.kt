package app.search

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.MappingOperation
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.dispatch9.SearchRepository
import app.downloads.Player
import app.episodes.EpisodePlaybackManager
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the search screens' [SearchViewModel], each call a new one, from the component's schedulers, error
 * mapper, repository, download manager, remote config, player, analytics, search repository, preferences, the
 * episode playback manager, strings and error logger (ModuleProvider kinds 12, 4, 5, 3, 10, 7, 0, 13, 9, the
 * AppComponent's ServiceBindingFactory kind 0, then kinds 14, 2). The program-type filter service is
 * MappingOperation's companion, which needs no provider.
 */
class SearchViewModelFactory(
    private val schedulers: fp.d_2,
    private val errors: fp.d_2,
    private val repository: fp.d_2,
    private val downloads: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val player: fp.d_2,
    private val analytics: fp.d_2,
    private val search: fp.d_2,
    private val preferences: fp.d_2,
    private val playbackManager: fp.d_2,
    private val strings: fp.d_2,
    private val errorLogger: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = SearchViewModel(
        schedulers.get() as SchedulerHolder,
        errors.get() as ErrorMapper,
        repository.get() as ContentRepository,
        downloads.get() as EpisodeDownloadManager,
        remoteConfig.get() as RemoteConfigManager,
        player.get() as Player,
        MappingOperation,
        analytics.get() as AnalyticsClient,
        search.get() as SearchRepository,
        preferences.get() as PreferenceStore,
        playbackManager.get() as EpisodePlaybackManager,
        strings.get() as StringProvider,
        errorLogger.get() as ErrorLogger,
    )
}
