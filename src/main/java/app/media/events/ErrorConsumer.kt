package app.media.events

import app.logging.CrashReporter

/** Error callback for [FeedPresenter]; [kind] selects how the error is surfaced. */
class ErrorConsumer(
    val presenter: FeedPresenter,
    val kind: Int
) : vp.g_2<Any> {
    /**
     * Kind 0 closes all media and keeps the message in state; any other kind only emits a one-off
     * message. A non-Throwable input throws ClassCastException.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val throwable = t as Throwable
                CrashReporter.logger.e(throwable)
                val safeMessage = presenter.errorHandler.toUserMessage(throwable)
                // Puts the message into the first state field and clears the second one.
                presenter.setValue(presenter.value.copy(safeMessage, null))
            }
            else -> {
                val throwable = t as Throwable
                presenter.showErrorMessage(presenter.errorHandler.toUserMessage(throwable))
            }
        }
    }
}
