package app.episode

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import app.dispatch3.EpisodeDownloadManager
import analytics3.EpisodeActionButtonClicked
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.settings.PreferenceStore
import app.util4.ErrorMapper
import app.downloads.Player
import app.util5.SchedulerHolder
import app.strings.StringProvider
import app.ui.base.StatefulViewModel
import app.analytics.AnalyticsClient
import app.logging.CrashReporter
import app.rx.applySchedulers
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.User
import app.feed2.FeedItemDto
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The carousel list's view model. The episode menu manager (app.episodes.EpisodeActions, out of the
 * build) is left out with its constructor parameter.
 */
@Suppress("RedundantModalityModifier")
@SuppressLint("CheckResult")
class EpisodeViewModel(
    private val downloadManager: EpisodeDownloadManager,
    private val analyticsClient: AnalyticsClient,
    val firestoreService: ContentRepository,
    private val remoteConfigService: RemoteConfigManager,
    private val preferenceStore: PreferenceStore,
    private val errorHandler: ErrorMapper,
    private val player: Player,
    private val stringProvider: StringProvider,
    private val schedulersProvider: SchedulerHolder

) : StatefulViewModel<ViewState>(ViewState()) {

    /**
     * A default Channel has no buffer, so each send waits for the collector. receiveAsFlow hands
     * each event to only one collector.
     */
    val queryChannel = Channel<ViewEvent>()
    val searchState = queryChannel.receiveAsFlow()

    fun observePlayback(
        playlistId: Long,
        programKey: String,
        forceRefresh: Boolean
    ) {
        // The first-commit combine of the feed, player, downloads, playlists, config and theme
        // (BiFunctionWrapper, SetupHandlers, LoadErrorConsumer) is missing; only the user's
        // playlist stream is kept, and its (user, playlist, items) result becomes the state.
        val disposable1 = firestoreService.observeAll()
            .switchMap(UserPlaylistLoader(this, playlistId, forceRefresh, programKey))
            .applySchedulers(schedulersProvider)
            .subscribe(
                { result ->
                    val (user, playlist, items) = result as Triple<*, *, *>
                    val episodePlaylist = playlist as EpisodePlaylist?
                    @Suppress("UNCHECKED_CAST")
                    setValue(
                        value.copy(
                            isLoading = false, user = user as User, episodePlaylist = episodePlaylist,
                            items = items as List<FeedItemDto>, title = episodePlaylist?.title ?: ""
                        )
                    )
                },
                { CrashReporter.logger.e(it) }
            )

        // Each call to observePlayback adds its own subscription to disposables.
        disposables.add(disposable1)
    }

    /**
     * Kind 2 makes emitEventCoroutine send ShowErrorMessage. Launching the coroutine keeps the
     * caller from waiting on the channel send.
     */
    fun showErrorMessage(errorMessage: String) {
        viewModelScope.launch{
            emitEventCoroutine(this@EpisodeViewModel, errorMessage, 2)
        }

    }

    fun trackTitle(title: String) {
        val updateEvent = EpisodeActionButtonClicked(title)
        analyticsClient.trackEvent(updateEvent)
    }

}
