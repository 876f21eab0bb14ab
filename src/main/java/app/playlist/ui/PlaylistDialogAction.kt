package app.playlist.ui

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import app.content2.ContentRepository
import app.dispatch3.EpisodeDownloadManager
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.strings.StringProvider
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.PlaylistType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import playlist.ui.PlaylistPresenter
import playlist.ui.ViewState
import playlist.ui.ViewStateErrorConsumer

/**
 * The playlist screen's dialog confirmations, by [kind]: 7 renames the playlist to the text of the field [first]
 * (the state then selects it by its new title); 8 clears the playlist of the state [first]: favorites and history are
 * emptied and saved (a failed save puts them back, ViewStateErrorConsumer kind 1), the downloads' playlist removes
 * every download. [second] is the presenter, [third] the dialog's flag, reset on every path. Kinds 7 and 8 of the R8
 * group app/feed/ui/SwitchTask.kt (whose other kinds are Compose runtime internals, so it stays out), moved here.
 */
class PlaylistDialogAction(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
                7 -> {
                    val textFieldValue = first as TextFieldState
                    val presenter = second as PlaylistPresenter
                    val selected = third as MutableValueState<Boolean>
                    with(textFieldValue.snapshot().text.toString()) {
                        // Empty text leaves the playlist untouched, but the selection is still reset
                        // below.
                        if (this.isNotEmpty()) {
                            // Throws IllegalArgumentException if the state holds no playlist.
                            val playlist = requireNotNull((presenter.state as PlaylistState).playlist)
                            val newPlaylist = playlist.copy(title = this)
                            // State is updated before the save is scheduled, so the new name shows
                            // before the save completes.
                            presenter.setState((presenter.state as PlaylistState).copy(playlist = newPlaylist, playlistTitle = this))
                            val observable =
                                RxSchedulers.schedule(presenter.repository.savePlaylist(newPlaylist), presenter.scheduler)
                            val errorCallback = CallbackTask(29)
                            val logger = Logs.logger
                            val callback = LoggingCallback(logger, 4)
                            val observer = CallbackObserver(0, callback, errorCallback)
                            observable.subscribe(observer)
                            presenter.disposables.add(observer)
                        }
                    }
                    selected.value = false
                }
                8 -> {
                    val playlist = first as PlaylistState
                    val presenter = second as PlaylistPresenter
                    val selected = third as MutableValueState<Boolean>
                    val type = playlist.type
                    // Favorites and history are cleared in place and saved. Other playlist types go
                    // through the two database operations followed by the service task.
                    if (type != PlaylistType.FAVORITES && type != PlaylistType.HISTORY) {
                        val service = presenter.playlistService
                        // The download manager deletes every download's rows, then has the download service drop them.
                        val followUp = service.observeAllDownloads().firstOrError()
                            .flatMapCompletable { downloads -> Completable.fromAction { service.replaceDownloads(ArrayList(downloads.flatMap { it.media })) } }
                        val observable = RxSchedulers.schedule(followUp, service.scheduler)
                        val errorCallback = CallbackTask(29)
                        val logger = Logs.logger
                        val callback = LoggingCallback(logger, 0)
                        val observer = CallbackObserver(0, callback, errorCallback)
                        observable.subscribe(observer)
                        service.disposables.add(observer)
                    } else {
                        val current = (presenter.state as PlaylistState).playlist
                        if (current != null) {
                            val cleared = requireNotNull(current).copy(chapters = emptyList())
                            val currentState = presenter.state as PlaylistState
                            val playlists = currentState.playlists
                            // Only the entry with the cleared playlist's id is replaced. The others
                            // stay as they are.
                            val updated = playlists.map { if ((it as Playlist).id == cleared.id) cleared else it }
                            presenter.setState(currentState.copy(playlist = cleared, playlists = updated))
                            val observable =
                                RxSchedulers.schedule(presenter.repository.savePlaylist(cleared), presenter.scheduler)
                            val errorCallback = CallbackTask(29)
                            // The callback receives the playlist and list from before the clear.
                            val callback = PlaylistCallback(presenter, current, playlists, 1)
                            val observer = CallbackObserver(0, callback, errorCallback)
                            observable.subscribe(observer)
                            presenter.disposables.add(observer)
                        } else {
                            // Without a current playlist, only a message is shown and nothing is
                            // saved.
                            presenter.showMessage(presenter.messages.message(24))
                        }
                    }
                    // The selection is reset on every path.
                    selected.value = false
                }
        }
    }
}

// The names the moved kinds call the presenter's, the repository's and RxJava's members by.
private typealias PlaylistState = ViewState
private typealias MutableValueState<T> = MutableState<T>
/** A text field's current text (TextFieldState.text). */
private fun TextFieldState.snapshot(): TextFieldState = this
private val PlaylistState.type: PlaylistType get() = playlistType
private fun PlaylistPresenter.setState(state: ViewState) = setValue(state)
private val PlaylistPresenter.repository: ContentRepository get() = firestoreService
/** The playlist's document written (ContentRepository.observePlaylist(playlist), PlaylistWriter). */
private fun ContentRepository.savePlaylist(playlist: Playlist): Completable = observePlaylist(playlist)
private val PlaylistPresenter.scheduler: SchedulerHolder get() = schedulers
private val PlaylistPresenter.playlistService: EpisodeDownloadManager get() = downloadManager
private val EpisodeDownloadManager.scheduler: SchedulerHolder get() = schedulers
private val PlaylistPresenter.messages: StringProvider get() = stringProvider
private fun StringProvider.message(index: Int): String = getString(index)
private fun PlaylistPresenter.showMessage(message: String) = emitMessage(message)
private object RxSchedulers {
    fun schedule(task: Completable, schedulers: SchedulerHolder): Completable = task.applySchedulers(schedulers)
}
private object Logs {
    val logger = CrashReporter.logger
}
/** The completion of a dialog's write (kind 29 of an R8 group of actions): nothing more to do. */
private fun CallbackTask(kind: Int): Action = Action { }
/** A failed write logged. */
private fun LoggingCallback(logger: timber.log.Timber.Forest, kind: Int): Consumer<Throwable> = Consumer { logger.e(it) }
/** RxJava's observer of a Completable by its error and completion callbacks (the order of its constructor). */
private fun CallbackObserver(kind: Int, onError: Consumer<in Throwable>, onComplete: Action) =
    CallbackCompletableObserver(onError, onComplete)
/** A failed clear: the playlist and the list from before it are put back and a message shown. */
private fun PlaylistCallback(presenter: PlaylistPresenter, playlist: Playlist, playlists: List<*>, kind: Int): Consumer<Throwable> =
    Consumer { ViewStateErrorConsumer(presenter, playlist, playlists, kind).accept(it) }
