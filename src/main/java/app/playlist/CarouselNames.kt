package app.playlist

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.episode.EpisodeViewModel
import app.episode.ViewState
import app.feed.ui.EpisodeItem
import app.feed2.FeedItemDto
import app.insets.WindowInsets2
import app.theme.appColors
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.Playlist
import compose.lowered.callComposable
import compose.lowered.colorOf
import kotlinx.coroutines.flow.Flow

// The carousel list's names (app/playlist/CarouselScreen.kt and its parts) for members that stand in the build
// under other names, and the list's row, which no file holds here.

/** The program's own title (its config's), which the header compares with the playlist's title. */
val ViewState.programTitle: String get() = programTypeConfigDataMap[programType]?.title ?: ""
/** The playlist's rows. */
val ViewState.feedItems: List<FeedItemDto> get() = items
/** The program's theme. */
val ViewState.uiTheme: AppUiTheme get() = episodeUiTheme
/** The program's accent colour, its selected tab's. */
val ViewState.themeColor: String get() = episodeUiTheme.episodesSelectedTabForegroundColor
/** The load error's message. */
val ViewState.errorMessage: String? get() = error
/** The inset below the list. */
val WindowInsets2.bottomInset: Int get() = bottom
/** The view model's one-time events. */
val EpisodeViewModel.events: Flow<Any?> get() = searchState

/**
 * One row of the carousel list (kind 0 of app/dispatch2/CarouselItemContent.java, an R8 group of five screens'
 * rows that stays out): the episode row with its program's badge where the list is not the program's own, a tap
 * opening the item, its menu handled by [onMenuItemClicked], and a divider below every row but the last.
 */
class CarouselItemContent(
    private val feedItems: List<FeedItemDto>,
    private val state: ViewState,
    private val accentColor: Long,
    private val showHeader: Boolean,
    private val programTypeThemeMap: Map<String, Int?>,
    private val onOpenFeedItem: ((FeedItemDto, String) -> Unit)?,
    private val onMenuItemClicked: ((FeedItemDto) -> Unit)?,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = callComposable(composer, 0) {
        val feedItem = feedItems[index]
        val title = state.programTypeConfigDataMap[feedItem.programType]?.shortTitle ?: ""
        val menu = onMenuItemClicked as ((Any?) -> Unit)?
        EpisodeItem(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            color = colorOf(accentColor),
            showProgramType = !showHeader,
            programTypeThemeMap = programTypeThemeMap as Map<String, AppUiTheme>,
            programTypeTitle = title,
            feedItem = feedItem,
            playbacks = state.playbacksByMediaId,
            playerState = state.playerState,
            favorites = state.favorites ?: Playlist(),
            downloads = state.downloads,
            isLoading = state.isLoading,
            onClick = { onOpenFeedItem?.invoke(it, state.title) },
            onMenuItemClicked = { menu?.invoke(it) },
        )
        if (index != state.items.lastIndex) {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), 1.dp, appColors().divider)
        }
    }
}
