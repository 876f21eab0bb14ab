package app.coroutines

import app.episodes2.FeedPlayerViewModel
import kotlinx.coroutines.CoroutineScope

/** Kind 26: a locked chapter tapped by a user without a subscription: the message that it needs one. */
class ResumableTask(private val viewModel: FeedPlayerViewModel, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        viewModel.showErrorMessage(viewModel.stringProvider.getString(com.lansano.rap.em.app.R.string.chapter_locked))
}
