/*
 * Function object that launches a coroutine in the view model's scope according to kind. Kind 0
 * runs ErrorReporter with the feed item and code 13. Any other kind sends the string on as a share
 * event. The casts are unchecked, so an argument of the wrong type throws ClassCastException.
 */
package app.episode

import androidx.lifecycle.viewModelScope
import app.feed2.FeedItemDto
import kotlinx.coroutines.launch

class ActionLauncher(private val viewModel: EpisodeViewModel, private val kind: Int) : (Any) -> Unit {

    override operator fun invoke(o: Any) {
        when (kind){
        0 -> {
            val feedItem = o as FeedItemDto
            viewModel.viewModelScope.launch(block = ErrorReporter(viewModel, feedItem, 13))
        }

        1 -> {
            val shareContent = o as String
            viewModel.viewModelScope.launch {
                emitEventCoroutine(viewModel, shareContent, 0)
            }
        }
        else -> {
            val shareContent = o as String
            viewModel.viewModelScope.launch {
                emitEventCoroutine(viewModel, shareContent, 1)
            }
        }
        }
    }
}
