package app.episodes2

import androidx.lifecycle.viewModelScope
import app.feed2.FeedItemDto
import app.feeditems.FeedItemTask
import kotlinx.coroutines.launch

/**
 * Click callback that starts a share or feed item task in the view model's scope;
 * [action] selects which task runs.
 */
class ShareClickHandler(
    private val viewModel: ShareViewModel,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Actions 0 and 1 expect a String and pass that action to ShareContentTask. Any other
        // action expects a FeedItemDto. A value of the wrong type throws ClassCastException.
        when (action) {
            0 -> {
                val shareContent = value as String
                viewModel.viewModelScope.launch(block = ShareContentTask(viewModel, shareContent, null, 0))
            }
            1 -> {
                val shareContent = value as String
                viewModel.viewModelScope.launch(block = ShareContentTask(viewModel, shareContent, null, 1))
            }
            else -> {
                val feedItem = value as FeedItemDto
                viewModel.viewModelScope.launch(block = FeedItemTask(viewModel, feedItem, null, 10))
            }
        }
    }
}
