/*
 * Lays out the episode's detail screen as a single LazyColumn: one header item (back, episode
 * menu, artwork, program, date, title, expandable description, play button, download state), then
 * one row per chapter. All taps go out through the callback parameters; the only state written
 * here is headerSize, which the header reports for the caller to read. An error in the state
 * replaces the whole screen, and a missing episode or user renders nothing.
 */
package app.episode.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.episodes2.PlayerViewState
import app.feed.ui.ChapterItem
import app.feed2.fromFeedItem
import app.insets.WindowInsets2
import app.theme.appColors
import app.ui.components.PrimaryButton
import app.ui.text.ExpandableTextState
import coil.compose.AsyncImage
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.toFeedItem
import com.lansano.rap.em.app.api.entities.toFeedItemChapter

/**
 * The episode's details under the scaffold (EpisodeScaffold's EpisodeDetailsContent, found in no file; written from its
 * call): a header with back and the episode's menu (ChapterList), its artwork, program, date, title and description
 * (a tap expands it), its play button and download state, then its chapters, each played from itself by a tap on its
 * play icon (the row library's ChapterItem) and added to a playlist by its add button. A failed load shows ErrorContent,
 * whose retry loads again.
 */
@Composable
fun EpisodeDetailsContent(
    paddingValues: PaddingValues,
    state: PlayerViewState,
    insets: WindowInsets2,
    episode: Episode?,
    listState: LazyListState,
    descriptionState: ExpandableTextState,
    isHeaderCollapsed: State<Boolean>,
    density: Density,
    headerSize: MutableState<IntSize>,
    background: Painter,
    hasProgramType: Boolean,
    publishDate: String,
    seriesColor: Color,
    accentColor: Color,
    isDownloaded: Boolean,
    isDownloading: Boolean,
    chapters: List<FullChapter>,
    onChapterSelected: () -> Unit,
    onMenuAction: (EpisodeMenuAction) -> Unit,
    onDownload: (FullChapter, Boolean) -> Unit,
    onShowDownloadProgress: (FullChapter) -> Unit,
    onShowChapterProgress: () -> Unit,
) {
    // The error check runs first and returns early, so no header or chapter row is ever built on
    // top of an error. Retry goes to onShowChapterProgress and back goes to onChapterSelected.
    if (state.error != null) {
        ErrorContent(Modifier.padding(paddingValues), onRetryClicked = onShowChapterProgress, onBackButtonClicked = onChapterSelected)
        return
    }
    val user = state.user
    // Without both the episode and a signed-in user there is no feed item to build, so the screen
    // stays empty until both arrive.
    if (episode == null || user == null) return
    // The episode-to-feed-item conversion runs again only when the episode, the user or the feed
    // item type changes, not on every recomposition.
    val feedItem = remember(episode, user, state.feedItemType) { episode.toFeedItem(state.feedItemType).fromFeedItem(user) }
    // Insets arrive in pixels; converting them to dp lets them add to the scaffold's padding. For
    // example, 48 px at density 2 gives 24 dp.
    val top = with(density) { insets.top.toDp() }
    val bottom = with(density) { insets.bottom.toDp() }
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(top = paddingValues.calculateTopPadding() + top, bottom = paddingValues.calculateBottomPadding() + bottom),
    ) {
        item {
            // onSizeChanged sits before padding, so the size stored in headerSize is the header's
            // full outer size, horizontal padding included. It is updated on every layout change.
            Column(Modifier.fillMaxWidth().onSizeChanged { headerSize.value = it }.padding(horizontal = 16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onChapterSelected) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                    // The weighted spacer takes all free width, which pushes the menu to the far
                    // end of the row from the back button.
                    Spacer(Modifier.weight(1f))
                    // Favourites fall back to an empty Playlist when the state has none, and
                    // downloadMediaInfo is cast unchecked to the media list the menu expects.
                    ChapterList(
                        feedItem, user, state.playerState.playbacksByMediaId, false, state.favorites ?: Playlist(),
                        @Suppress("UNCHECKED_CAST") (state.downloadMediaInfo as List<com.lansano.rap.em.app.api.entities.FeedItemMedia>),
                        onMenuAction,
                    )
                }
                // The same painter serves as placeholder while loading and as the fallback when
                // the image fails.
                AsyncImage(
                    model = episode.artworkUrl, contentDescription = stringResource(R.string.artwork_description),
                    modifier = Modifier.size(140.dp).align(Alignment.CenterHorizontally),
                    placeholder = background, error = background, contentScale = ContentScale.Crop,
                )
                if (hasProgramType) {
                    // Shows the program config's short title when there is one, and otherwise the
                    // episode's raw program type.
                    Text(
                        state.programTypeConfig?.shortTitle ?: episode.programType, Modifier.padding(top = 12.dp),
                        color = seriesColor, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                    )
                }
                Text(publishDate, color = appColors().textSecondary, fontSize = 12.sp)
                Text(episode.title, Modifier.padding(top = 4.dp), style = MaterialTheme.typography.headlineSmall, color = appColors().textPrimary)
                // An empty description adds no text and no tap target.
                if (episode.description.isNotEmpty()) {
                    // A tap flips descriptionState: collapsed shows at most 3 lines, expanded has
                    // no limit.
                    Text(
                        episode.description,
                        Modifier.padding(top = 8.dp).clickable { descriptionState.toggle() },
                        color = appColors().textSecondary,
                        maxLines = if (descriptionState.isExpanded) Int.MAX_VALUE else 3,
                    )
                }
                Row(Modifier.padding(vertical = 16.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Play starts from the first chapter through onShowDownloadProgress; with no
                    // chapters the tap does nothing.
                    PrimaryButton(text = stringResource(R.string.episode_play), onClick = { chapters.firstOrNull()?.let(onShowDownloadProgress) })
                    // Downloaded takes precedence: if both flags are true, only the downloaded
                    // label shows.
                    if (isDownloaded || isDownloading) {
                        Text(
                            stringResource(if (isDownloaded) R.string.episode_downloaded else R.string.episode_downloading),
                            color = accentColor, fontSize = 12.sp,
                        )
                    }
                }
                HorizontalDivider(color = appColors().divider)
            }
        }
        // LazyColumn keys must be unique, so each chapter's id must differ from every other's. The
        // key keeps each row's state with its chapter when the list changes.
        items(chapters, key = { it.id }) { chapter ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // ChapterItem's play callback ignores its own arguments and passes this row's
                // chapter to onShowDownloadProgress, the same path the header's play button takes.
                ChapterItem(
                    modifier = Modifier.weight(1f).padding(16.dp),
                    feedItem = feedItem,
                    chapter = chapter.toFeedItemChapter(),
                    color = seriesColor,
                    isLoading = state.isLoading,
                    playbacks = state.playerState.playbacksByMediaId,
                    playerState = state.playerState,
                    onPlayChapterClicked = { _, _ -> onShowDownloadProgress(chapter) },
                )
                // The add button calls onDownload with the chapter and false; the icon is labelled
                // for adding to a playlist.
                IconButton(onClick = { onDownload(chapter, false) }) {
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.menu_add_to_playlist))
                }
            }
        }
    }
}
