package playlist.ui

import app.functional.ObjectConsumer

/** Forwards the error to the presenter; every kind behaves the same. */
class ErrorForwarder(
    val presenter: PlaylistPresenter,
    val kind: Int
) : ObjectConsumer {
    /**
     * kind is ignored; a non-Throwable value throws ClassCastException.
     */
    override fun accept(p0: Any?) {
        val error = p0 as Throwable
        PlaylistPresenter.onError(presenter, error)
    }
}
