/*
 * Works as a callback whose action is set by index: 0 runs the click handler on a feed item, and
 * any other index emits a share dialog event.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.feed2.FeedItemDto
import kotlinx.coroutines.launch

class FeedActionHandler(
    val viewModel: HomeViewModel,
    val index: Int
) : (Any?) -> Unit {
    
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // A wrong argument type throws ClassCastException here, before anything is
                // launched.
                val feedItem = p1 as FeedItemDto
                viewModel.viewModelScope.launch {
                    viewModel.handleItemClick(feedItem)
                }
            }
            else -> {
                val shareUrl = p1 as String
                viewModel.viewModelScope.launch {
                    viewModel.eventFlow.emit(ShowShareDialog(shareUrl))
                }
            }
        }
    }
}
