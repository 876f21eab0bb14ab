package playlist.ui

import app.util4.ErrorMapper

/** The error's message for the user (ErrorMapper.toUserMessage), as ViewStateErrorConsumer asks for it. */
fun ErrorMapper.handle(error: Throwable): String = toUserMessage(error)

/**
 * The presenter's suspending share (kind 0, as ShareContentHandler launches it): the share dialog for [shareUrl] is
 * asked of the screen. [continuation] is the compiled lambda's, unused.
 */
fun EmitMessageLambda(presenter: PlaylistPresenter, shareUrl: String, continuation: Any?, kind: Int): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { presenter.mediaStateFlow.emit(ShowShareDialog(shareUrl)) }
