package app.feed

import app.analytics.AnalyticsClient
import app.downloads.Player
import app.util5.SchedulerHolder

/**
 * Builds the playback speed dialog's [PlayerViewModel], each call a new one, from the component's schedulers,
 * player and analytics (ModuleProvider kinds 12, 7, 0).
 */
class PlayerViewModelFactory(
    private val schedulers: fp.d_2,
    private val player: fp.d_2,
    private val analytics: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = PlayerViewModel(
        schedulers.get() as SchedulerHolder,
        player.get() as Player,
        analytics.get() as AnalyticsClient,
    )
}
