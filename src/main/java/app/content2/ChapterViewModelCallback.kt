package app.content2

import app.episodes2.FeedPlayerViewModel
import com.lansano.rap.em.app.api.entities.FullChapter

/** Kind 24: a chapter download started after the storage check shows its progress dialog (app.callbacks.IndexedCallback). */
class ChapterViewModelCallback(private val kind: Int, private val chapter: FullChapter, private val viewModel: FeedPlayerViewModel) : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = app.callbacks.IndexedCallback(26, viewModel, null).invoke(chapter)
}
