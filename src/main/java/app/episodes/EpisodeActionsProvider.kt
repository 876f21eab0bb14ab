package app.episodes

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds a new [EpisodeActions] on each call from its providers in constructor order (repository, schedulers,
 * error logger, player, strings, analytics, download manager, error mapper: ModuleProvider kinds 5, 12, 2, 7, 14,
 * 0, 3, 4).
 */
class EpisodeActionsProvider(
    private val repository: fp.d_2,
    private val schedulers: fp.d_2,
    private val errorLogger: fp.d_2,
    private val player: fp.d_2,
    private val strings: fp.d_2,
    private val analytics: fp.d_2,
    private val downloads: fp.d_2,
    private val errors: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = EpisodeActions(
        repository.get() as ContentRepository,
        schedulers.get() as SchedulerHolder,
        errorLogger.get() as ErrorLogger,
        player.get() as Player,
        strings.get() as StringProvider,
        analytics.get() as AnalyticsClient,
        downloads.get() as EpisodeDownloadManager,
        errors.get() as ErrorMapper,
    )
}
