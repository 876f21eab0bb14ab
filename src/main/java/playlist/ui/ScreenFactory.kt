package playlist.ui

import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.episodes.EpisodePlaybackManager
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * The app component's nine-provider factory: kind 3 builds the PlaylistPresenter. The providers come
 * in the component's order (schedulers, repository, remote config, download manager, strings, player,
 * playback manager, error mapper, preferences), and each goes to the constructor slot of its type.
 */
class ScreenFactory(
    private val first: fp.d_2,
    private val second: fp.d_2,
    private val third: fp.d_2,
    private val fourth: fp.d_2,
    private val fifth: fp.d_2,
    private val sixth: fp.d_2,
    private val seventh: fp.d_2,
    private val eighth: fp.d_2,
    private val ninth: fp.d_2,
    private val kind: Int
) : fp.b_2 {
    override fun get(): Any = when (kind) {
        3 -> PlaylistPresenter(
            first.get() as SchedulerHolder,
            second.get() as ContentRepository,
            third.get() as RemoteConfigManager,
            eighth.get() as ErrorMapper,
            fourth.get() as EpisodeDownloadManager,
            sixth.get() as Player,
            fifth.get() as StringProvider,
            seventh.get() as EpisodePlaybackManager,
            ninth.get() as PreferenceStore
        )
        else -> throw AssertionError(kind)
    }
}
