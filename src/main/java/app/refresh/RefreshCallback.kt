package app.refresh

import app.media.events.ErrorConsumer
import app.media.events.FeedPresenter
import app.rx.applySchedulers
import app.util3.ObjectHolder

/**
 * The video list's top bar menu entry: kind 12 of app/core/ActionRunner.kt (an R8 group whose other kinds are library
 * code and other screens'), moved here under the name its caller gives it. It loads the list's playlist once and hands
 * it to the presenter's share ([ObjectHolder] kind 22); a failure shows a message.
 */
class RefreshCallback(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val presenter = target as FeedPresenter
        val playlistId = presenter.playlistId
        // -1 marks a missing playlist id; the first commit launches ResumableTask kind 12 there, which no file holds.
        if (playlistId != -1L) {
            val service = presenter.firestoreService
            val disposable = service.observeById(playlistId.toString(), true).firstOrError()
                .applySchedulers(presenter.schedulers)
                .subscribe(ObjectHolder(presenter, 22), ErrorConsumer(presenter, 1))
            // Kept in presenter.disposables with the presenter's other subscriptions.
            presenter.disposables.add(disposable)
        }
        return Unit
    }
}
