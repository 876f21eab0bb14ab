/*
 * Error handler that restores the playlist and playlists captured at construction, then emits a
 * message: the error handler's text for kind 0, and string 24 for other kinds.
 */
package playlist.ui

import app.functional.ObjectConsumer
import com.lansano.rap.em.app.api.entities.Playlist

/** Restores the playlist and playlists after a failure and reports it. */
class ViewStateErrorConsumer(
    val presenter: PlaylistPresenter,
    val playlist: Playlist,
    val playlists: List<*>,
    val kind: Int
) : ObjectConsumer {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> {
                val error = p0 as Throwable
                // State is restored before the message is emitted, so the view already shows the
                // restored lists.
                presenter.setValue((presenter.state as ViewState).copy(playlist = playlist, playlists = playlists))
                presenter.emitMessage(presenter.errorHandler.handle(error))
            }
            else -> {
                p0 as Throwable
                presenter.setValue((presenter.state as ViewState).copy(playlist = playlist, playlists = playlists))
                presenter.emitMessage(presenter.stringProvider.getString(24))
            }
        }
    }
}
