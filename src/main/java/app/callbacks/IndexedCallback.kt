package app.callbacks

import app.episodes2.FeedPlayerViewModel
import app.episodes2.ShowChapterDownloadProgressDialog
import com.lansano.rap.em.app.api.entities.FullChapter

/** Kind 26: a started chapter download shows its progress dialog (the chapter's media, in the screen's feed item). */
class IndexedCallback(private val kind: Int, private val viewModel: FeedPlayerViewModel, private val action: Any?) : (Any?) -> Any? {
    override fun invoke(chapter: Any?): Any? {
        val started = chapter as FullChapter
        viewModel.sendEvent(
            ShowChapterDownloadProgressDialog(
                started, ArrayList(started.media.map { it.id.toString() }), started.episodeId.toString(), viewModel.feedItemType,
            )
        )
        return Unit
    }
}
