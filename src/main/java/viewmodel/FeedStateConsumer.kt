package viewmodel

import app.media.events.FeedPresenter
import app.media.events.ViewState
import app.playback.PlayerViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * The video list's state consumer, written from its call: each built state becomes the presenter's. When the list
 * opened on a chapter ([chapterId], still [pendingChapterId]'s) with autoplay, the first state that found it
 * ([ViewState.autoPlayMediaId]) plays it, in the player's full-screen state when the list was opened for that; the
 * chapter is then no longer pending.
 */
class FeedStateConsumer(
    private val viewModel: FeedPresenter,
    private val pendingChapterId: Ref.ObjectRef<String?>,
    private val chapterId: String?,
    private val autoPlay: Boolean,
    private val openFullScreen: Boolean,
) : Consumer<Any> {

    override fun accept(value: Any) {
        val state = value as ViewState
        viewModel.setValue(state)
        val mediaId = state.autoPlayMediaId
        if (autoPlay && mediaId != null && pendingChapterId.element == chapterId) {
            val chapter = state.videoPlaylists.first { item -> item.media.any { it.id == mediaId } }
            pendingChapterId.element = null
            viewModel.openChapter(chapter)
            if (openFullScreen) (viewModel.player as PlayerViewModel).setFullScreen(true)
        }
    }
}
