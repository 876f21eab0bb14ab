/*
 * Consumer that, for kinds 0 and 1, copies a freshly built ViewState into the presenter's current
 * one, and for other kinds passes the error to PlaylistPresenter.onError.
 */
package playlist.ui

import app.functional.ObjectConsumer

/** Merges an incoming state into the current one, or forwards an error. */
class ViewStateUpdater(
    val presenter: PlaylistPresenter,
    val kind: Int
) : ObjectConsumer {
    override fun accept(p0: Any?) {
        when (kind) {
            0, 1 -> {
                val state = p0 as ViewState
                // error and playerState are not copied, so the current values survive; this keeps
                // a PlayerState written by DownloadsLoader.accept from being reset by the default
                // in each combined state.
                presenter.setValue(
                        (presenter.state as ViewState).copy(
                            playlistType = state.playlistType,
                            isLoading = state.isLoading,
                            playlist = state.playlist,
                            playbacksByMediaId = state.playbacksByMediaId,
                            user = state.user,
                            playlistTitle = state.playlistTitle,
                            downloads = state.downloads,
                            playlists = state.playlists,
                            favorites = state.favorites,
                            appConfig = state.appConfig,
                            uiThemeMap = state.uiThemeMap,
                            systemColors = state.systemColors,
                            libraryTheme = state.libraryTheme
                        )
                    )
            }
            else -> {
                val error = p0 as Throwable
                PlaylistPresenter.onError(presenter, error)
            }
        }
    }
}
