package app.media.events

import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.downloads.Player
import app.settings.PreferenceStore
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import app.strings.StringProvider

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The video list's view model. The episode menu (showEpisodeMenu over app.episodes.EpisodeActions,
 * which stays out of the build) is left out, with its constructor parameter.
 */
class FeedPresenter(
    val downloadManager: EpisodeDownloadManager,
    val analyticsClient: AnalyticsClient,
    val firestoreService: ContentRepository,
    val remoteConfigService: RemoteConfigManager,
    val preferenceStore: PreferenceStore,
    val errorHandler: ErrorMapper,
    val player: Player,
    val stringProvider: StringProvider,
    schedulersProvider: SchedulerHolder
) : StatefulViewModel<ViewState>(ViewState()) {
    val schedulers = schedulersProvider
    // One-off UI events, exposed to the view through eventStream.
    val channel = Channel<UiEvent>()
    val eventStream = channel.receiveAsFlow()
    var currentMediaId = -1L
    // The episode playlist the list shows.
    var playlistId = -1L
    fun showErrorMessage(message: String) {
        // Launched in viewModelScope so callers need not suspend; the send is cancelled once the
        // presenter is cleared.
        viewModelScope.launch { channel.send(ShowErrorMessage(message)) }
    }

}
