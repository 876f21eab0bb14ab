/*
 * Drives the playlists screen. It starts loading with placeholder playlists, then replaces them
 * once both the custom playlist stream and the theme stream have emitted at least once. State
 * changes go through ViewStateUpdater. One-off snackbar and dismiss events are sent into channel
 * by ErrorConsumer and ResultConsumer, and the UI reads them through eventFlow.
 */
package app.library2

import app.content2.RemoteConfigManager
import app.dispatch3.ErrorConsumerB
import app.download.DownloadCombiner
import app.download.FirestoreDocumentMapper
import app.download.FirestoreModelMapper
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.strings.StringProvider
import app.ui.base.StatefulViewModel
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.LibraryListItem
import com.lansano.rap.em.app.api.entities.SystemTheme
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class PlaylistsViewModel constructor(
  getCustomPlaylistsUseCase: DownloadCombiner,
  remoteConfigService: RemoteConfigManager,
  val errorHandler: ErrorMapper,
  val createPlaylistUseCase: FirestoreDocumentMapper,
  val addItemToPlaylistUseCase: FirestoreModelMapper,
  val stringProvider: StringProvider,
  val schedulersProvider: SchedulerHolder,
) : StatefulViewModel<ViewState>(
  ViewState(
    isLoading = true,
    playlists = ViewState.DEFAULT_PLAYLISTS,
    systemColors = null
  )
) {

  // One-off UI events, consumed through eventFlow.
  val channel = Channel<PlaylistsEvent>()
  /**
   * receiveAsFlow hands each event to only one collector, and a send with no collector waits until
   * one starts collecting.
   */
  val eventFlow = channel.receiveAsFlow()

  init {
    // After any emission, each new value from either source re-emits the pair with the other
    // source's latest value. A stream error ends the subscription and goes to ErrorConsumerB,
    // after which no further state updates arrive.
    disposables.add(
      Observable.combineLatest(
        getCustomPlaylistsUseCase.combine() as Observable<List<LibraryListItem.CustomPlaylistDto>>,
        remoteConfigService.configSubject as Observable<SystemTheme>,
        PlaylistsWithThemeCombiner
      )
          .applySchedulers(schedulersProvider)
          .subscribe(
            ViewStateUpdater(this),
            ErrorConsumerB(CrashReporter.logger, 9)
          )
    )
  }

}
