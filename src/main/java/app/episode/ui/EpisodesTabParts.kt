package app.episode.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.downloads.PlayerState
import app.episodes.menu.SpotlightListContent
import app.episodes2.HomeViewModel
import app.episodes2.Section
import app.feed.ui.EpisodeItem
import app.feed2.FeedItemDto
import app.feed2.fromFeedItem
import app.theme.appColors
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import compose.lowered.callComposable
import compose.lowered.colorOf
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The episodes tab's lambdas and list parts that no file holds, written from their calls (EpisodesContent,
// ProgramTypeList, EpisodesListContent, EpisodePlaylistsContent, EpisodesCallback).

/** The loading-more indicator's modifier, as EpisodesListContent names its type. */
typealias ViewStateConsumer = Modifier

/** The kinds of the program list's lazy items. */
enum class CarouselType { HEADER, CALLOUT_BANNER, CONTINUE_LISTENING, EPISODES_HEADER, EPISODES, LOADING_MORE, CAROUSELS }

/** The lazy items' kinds under the name EpisodesListContent reads them by. */
typealias CrashlyticsService = CarouselType

/**
 * A pager page: a box filling the page that shows the page's content, [pages][index] (kind 0 of
 * ComposableLambdaWrapper, which stays out: its other kind shows a ScreenState found in no file).
 */
class EpisodePage(private val pages: ArrayList<*>, private val kind: Int) : (Any?, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, page: Int, composer: Composer, changed: Int) = callComposable(composer, 0) {
        androidx.compose.foundation.layout.Box(Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
            (pages[page] as (Composer, Int) -> Unit).invoke(androidx.compose.runtime.currentComposer, 0)
        }
    }
}

/** The divider under the program tabs. */
object TabDivider : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = callComposable(composer, 0) {
        HorizontalDivider(color = appColors().divider)
    }
}

/** Kind 9: an episode row's key, its item's id. */
class ListItemKeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (item) {
        is FeedItemDto -> item.id
        is FeedItem -> item.id
        else -> item.hashCode()
    }
}

/** Kinds 9-11: a lazy list's key (or content type) of the item at an index, by [decoder]. */
class DispatchFunction(private val kind: Int, private val decoder: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = decoder(items[index])
}

/** Kind 6: an episode row's content type. */
class ListItemContentType(private val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = CarouselType.EPISODES
}

/** Kind 10: a carousel's key ("<id>_EpisodesCarousel"); kind 11: its content type (kinds of app/nav/bridge/ValueDecoder.kt). */
class ValueDecoder(private val selector: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (selector) {
        10 -> "${(input as EpisodePlaylist).id}_EpisodesCarousel"
        else -> CarouselType.CAROUSELS
    }
}

/** The program's header item: its title and description. */
class ProgramHeaderContent(
    private val programConfig: ProgramTypeConfigData,
    private val progressMap: Map<String, Any?>,
    private val user: User,
    private val downloadMap: Map<String, Any?>,
    private val onProgramSelect: (Any?) -> Unit,
    private val onRetry: (Any?) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = callComposable(composer, 0) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
            Text(programConfig.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold, color = appColors().textPrimary)
            if (programConfig.description.isNotEmpty() && programConfig.description != programConfig.title) {
                Text(programConfig.description, Modifier.padding(top = 4.dp), color = appColors().textSecondary)
            }
        }
    }
}

/** The marketing callout item (MarketingCalloutContent), hidden while [showCallout] (the state loading) holds. */
class CalloutBannerContent(
    private val showCallout: Boolean,
    private val user: User,
    private val context: android.content.Context,
    private val callout: com.lansano.rap.em.app.api.entities.MarketingCallout?,
    private val onRetry: (Any?) -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) = callComposable(composer, 0) {
        MarketingCalloutContent(showCallout, user, context, callout) { onRetry(it) }(scope)
    }
}

/**
 * One episode row of a list program: the feed item's row with its listening, favourite and download state; a tap
 * opens it ([onLoadMore]), its menu acts through [onEpisodeAction]; a divider below every row but the last.
 */
class EpisodeItemsContent(
    private val episodes: List<Any?>,
    private val user: User,
    private val progressByEpisode: Map<String, Any?>,
    private val playlist: Playlist,
    private val playlistId: Long,
    private val downloadMap: Map<String, Any?>,
    private val watchMap: Map<String, Any?>,
    private val bookmarkState: PlayerState,
    private val ratingMap: Map<String, Any?>,
    private val showCallout: Boolean,
    private val onLoadMore: (Any?) -> Unit,
    private val onEpisodeAction: (Any?) -> Unit,
    private val state: Section,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) = callComposable(composer, 0) {
        val item = when (val episode = episodes[index]) {
            is FeedItemDto -> episode
            is FeedItem -> episode.fromFeedItem(user)
            else -> return@callComposable
        }
        EpisodeItem(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            color = colorOf(playlistId),
            showProgramType = false,
            programTypeThemeMap = emptyMap(),
            programTypeTitle = null,
            feedItem = item,
            playbacks = watchMap as Map<Long, com.lansano.rap.em.app.api.entities.PlayBack>,
            playerState = bookmarkState,
            favorites = playlist,
            downloads = ratingMap as Map<String, download.DownloadEntry>,
            isLoading = showCallout,
            onClick = { onLoadMore(it) },
            onMenuItemClicked = { onEpisodeAction(it) },
        )
        if (index != episodes.lastIndex) HorizontalDivider(Modifier.padding(horizontal = 16.dp), 1.dp, appColors().divider)
    }
}

/** A program tab's tap: scrolls the pager to its page and selects its program type ([onItemClick]). */
class SubscriptionBase(
    private val index: Int,
    private val scope: CoroutineScope,
    private val selectedProgramState: MutableIntState,
    private val pager: PagerState,
    private val onItemClick: (Any?) -> Any?,
    private val programTypes: ArrayList<*>,
    private val currentIndexState: MutableIntState,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        selectedProgramState.intValue = index
        scope.launch(block = ProgramTypeSelectionJobHelper(false, pager, index, onItemClick, programTypes as ArrayList<ProgramTypeConfigData>, currentIndexState, null))
    }
}

/** Kind 0: a carousel header's tap hands the playlist (and its section) on. */
class PlaylistHeaderClick(
    private val clickHandler: (Any?, Any?) -> Any?,
    private val playlist: EpisodePlaylist,
    private val screenState: Section,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = clickHandler(playlist, screenState)
}

// EpisodesCallback kind 1 (a carousel's item played from its media): its success and error consumers.

/** Kind 1: hands the fetched item to [function]. */
class ObjectFunction(private val function: (Any?) -> Any?, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        function(value)
    }
}

/** Kind 4: plays the fetched episode from [mediaId], with the user's playlists and downloads. */
class ScreenContentLambda(
    private val viewModel: HomeViewModel,
    private val feedItemType: String,
    private val episodeId: String,
    private val mediaId: Long,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(episode: Any?): Any? {
        val state = viewModel.state
        SpotlightListContent(
            viewModel.feedItemActions, state.requireUser(), feedItemType, episodeId, state.downloads, mediaId, state.playlists, null,
        ).invoke(episode as Episode)
        return Unit
    }
}

/** Kind 1: a failed fetch's message reaches the screen. */
class DispatchingAdapter(private val viewModel: HomeViewModel, private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) = viewModel.showErrorMessage(viewModel.errorHandler.toUserMessage(error))
}
