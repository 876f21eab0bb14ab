package app.media.events

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// Launches the share coroutine for the selected kind of content.
class ShareContentHandler(val owner: FeedPresenter, val kind: Int) : (String) -> Unit {
    override fun invoke(shareContent: String) {
        // Only kind 0 launches with 0 as the last argument. Every other kind, not just 1, launches
        // with 1.
        when (kind) {
            0 -> owner.viewModelScope.launch(block = ShareContentAction(owner, shareContent, null, 0))
            else -> owner.viewModelScope.launch(block = ShareContentAction(owner, shareContent, null, 1))
        }
    }
}
