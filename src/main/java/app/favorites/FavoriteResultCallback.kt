package app.favorites

import app.episodes2.HomeViewModel

/** Kind 12: a failed favourite's message (and its playlist) reaches the episodes tab as a message. */
class FavoriteResultCallback(private val presenter: HomeViewModel, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(message: Any?, playlist: Any?): Any? {
        presenter.showErrorMessage(message as String)
        return Unit
    }
}
