package shared

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.episode.ViewState
import app.feed2.FeedItemDto
import app.theme.appColors
import compose.lowered.callComposable

// The carousel list's lambdas (app/playlist/CarouselScreen.kt, CarouselLazyColumnContent.kt) that no file holds,
// written from their calls.

/** Kind 16: opens a feed row's item (with the list's title), closing the download dialog's flag first. */
class FeedItemOpener(
    private val kind: Int,
    private val onOpenFeedItem: (FeedItemDto, String) -> Unit,
    private val showDownloadProgressDialog: MutableState<Any?>,
) : (FeedItemDto, String) -> Unit {
    override fun invoke(feedItem: FeedItemDto, title: String) {
        showDownloadProgressDialog.value = false
        onOpenFeedItem(feedItem, title)
    }
}

/** Kind 11: the list's header item, the playlist's title and the items' count and total duration. */
class HeaderContent(
    private val kind: Int,
    private val state: ViewState,
    private val totalDuration: String,
) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = callComposable(composer, 0) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(
                text = state.title,
                color = appColors().textPrimary,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "${state.items.size} · $totalDuration",
                modifier = Modifier.padding(top = 4.dp),
                color = appColors().textSecondary,
                fontSize = 12.sp,
            )
        }
    }
}
