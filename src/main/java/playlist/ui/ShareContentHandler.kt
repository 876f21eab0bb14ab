/*
 * Callback that, for kind 0, launches EmitMessageLambda with the share URL in the presenter's
 * view-model scope, and for any other kind passes the clicked media id to the presenter.
 */
package playlist.ui

import app.core3.ViewUtils
import callback.ValueCallback
import coroutine.CoroutineLauncher

/** Shares content (kind 0) or opens the clicked media (any other kind). */
class ShareContentHandler(
    val presenter: PlaylistPresenter,
    val kind: Int,
) : ValueCallback {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val shareUrl = p0 as String
                CoroutineLauncher.launch(ViewUtils.viewModelScope(presenter), block = EmitMessageLambda(presenter, shareUrl, null, 0))
            }
            else -> {
                val mediaId = p0 as Long
                presenter.onMediaClicked(mediaId)
            }
        }
    }
}
