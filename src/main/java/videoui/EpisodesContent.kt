package videoui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di.AnalyticsTracker
import app.dialogs.AlertDialogs
import app.insets.WindowInsets2
import app.media.events.VideoViewModel
import app.media.events.VideoViewState
import app.ui.color.rememberHexColor
import app.ui.screen.rememberBrandColor
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import compose.lowered.callComposable
import compose.lowered.lambdaOf
import compose.lowered.packed
import screen.AudioManagers
import app.video.ui.ContinueWatchingSection
import app.video.ui.VideoHeroItem
import app.video.ui.VideoItemClickHandler
import app.video.ui.VideoPlaylistRows

// The video tab's body (videoui.EpisodesContent, which no version declares), written from its call (the fragment's) and
// the tab's lowered parts.

/**
 * The video tab: the marketing hero ([VideoHeroItem]), the videos the user has not finished ([ContinueWatchingSection])
 * and the hd program's playlists, one row each ([VideoPlaylistRows]), over [playlistItems]'s state and the activity's
 * insets. A tap on a video goes through [VideoItemClickHandler]: a chapter plays ([itemEventHandler], with its first
 * media), an episode opens its details ([showAdd]), a playlist its list ([navigateToEpisode], with its id; -1 is the
 * unfinished videos'), and the hero's button its link ([navigateToPlaylist]). A video the user may not play raises
 * the subscription dialog, one with no media the unavailable dialog.
 */
@Composable
fun EpisodesContent(
    playlistItems: VideoViewModel,
    viewStateService: AnalyticsTracker,
    navigateToPlaylist: (Any?) -> Any?,
    navigateToEpisode: (Any?) -> Any?,
    itemEventHandler: (Any?, Any?) -> Any?,
    showAdd: (Any?) -> Any?,
) {
    val dialogFlag = remember { mutableStateOf(false) }
    val navFlag = remember { mutableStateOf(false) }
    val onItemClick = remember(playlistItems, navigateToEpisode, showAdd, itemEventHandler) {
        VideoItemClickHandler(playlistItems, navigateToEpisode, showAdd, dialogFlag, itemEventHandler, navFlag)
    }
    val content: @Composable (Any?, WindowInsets2) -> Unit = { value, insets ->
        val state = value as VideoViewState
        val accent = rememberHexColor(state.videoConfig?.mainColor).let { if (it == androidx.compose.ui.graphics.Color.Unspecified) rememberBrandColor(state.systemColors) else it }
        val bottom = with(LocalDensity.current) { insets.bottom.toDp() }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(top = 8.dp, bottom = bottom + 16.dp)) {
            item(content = lambdaOf<@Composable LazyItemScope.() -> Unit>(VideoHeroItem(state, navigateToPlaylist, navigateToPlaylist)))
            item(content = lambdaOf<@Composable LazyItemScope.() -> Unit>(ContinueWatchingSection(state, navigateToEpisode, accent.packed(), onItemClick)))
            items(
                state.videoPlaylists.size,
                itemContent = lambdaOf<@Composable LazyItemScope.(Int) -> Unit>(
                    VideoPlaylistRows(state.videoPlaylists, state, { navigateToEpisode((it as EpisodePlaylist).id) }, accent.packed(), onItemClick),
                ),
            )
        }
        if (dialogFlag.value) {
            AlertDialogs.show(null, accent.packed(), null, stringResource(R.string.content_locked_message), stringResource(R.string.dialog_ok), null,
                { dialogFlag.value = false }, null, currentComposer, 0, 133)
        } else if (navFlag.value) {
            AlertDialogs.show(null, accent.packed(), stringResource(R.string.video_unavailable_title),
                stringResource(R.string.video_unavailable_message), stringResource(R.string.dialog_ok), null,
                { navFlag.value = false }, null, currentComposer, 0, 129)
        }
    }
    AudioManagers.ViewStateHost(playlistItems, viewStateService, lambdaOf(content), currentComposer, 0)
}
