package app.episode.ui

import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import com.lansano.rap.em.app.R
import androidx.compose.ui.unit.dp
import app.di.AnalyticsTracker
import app.downloads.PlayerState
import app.episodes2.EpisodeActionEvent
import app.episodes2.HomeViewModel
import app.episodes2.RequestDownloadPermissions
import app.episodes2.Section
import app.episodes2.ShowDownloadProgressDialog
import app.episodes2.ShowErrorMessage
import app.episodes2.ShowShareDialog
import app.feed2.FeedItemDto
import app.insets.WindowInsets2
import app.playback.actions.AddFeedItemToPlaylist
import app.playback.actions.OpenFeedItem
import app.push.CoroutineHost
import app.theme.parseColor
import app.ui.ViewStateScreen
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User
import compose.lowered.callComposable
import compose.lowered.lambdaOf
import compose.lowered.packed

/**
 * The episodes tab's composables that no file holds, written from their calls: the screen ([HomeScreen], which
 * EpisodesFragment shows), its scaffold with the program tabs and pager ([HomeContent], the EpisodesScreen that
 * EpisodesScreenBody calls) and one program's list ([ProgramSection], also called renderProgramCallout). The first
 * commit's parts do the rest: EpisodesScreenBody, EpisodesContent, ProgramTypeList, ProgramThemeContent,
 * ProgramTypeEpisodesAction, EpisodesListContent and the rows.
 */
object ProgramScreens {

    /**
     * The screen: its one-time events (a message as a snackbar, a download's progress dialog, a share), and
     * EpisodesScreenBody over the view model's state and the screen's insets. The callbacks, in the order
     * ProgramDetailSheet (its restart lambda) passes them: a selected program type, the app config's effect, add to
     * playlist, the download dialog (episode, media ids, type), an item's details, a carousel's list, playing an item
     * from a carousel, a marketing item.
     */
    @JvmStatic fun HomeScreen(
        viewModel: HomeViewModel, viewStateService: AnalyticsTracker, storagePermission: CoroutineHost?,
        onRetry: (Any?) -> Any?, onClose: () -> Any?, onSelect: (Any?) -> Any?, onPlay: (Any?, Any?, Any?) -> Any?,
        onFavorite: (Any?) -> Any?, header: (Any?, Any?) -> Any?, body: (Any?, Any?) -> Any?, onShare: (Any?) -> Any?,
        composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        val context = LocalContext.current
        val snackbarHostState = remember { SnackbarHostState() }
        val showLoading = remember { mutableStateOf(false) }
        val showError = remember { mutableStateOf(false) }
        val showEmpty = remember { mutableStateOf(false) }
        LaunchedEffect(viewModel) {
            viewModel.eventEmitter.collect { event ->
                when (event) {
                    is ShowErrorMessage -> snackbarHostState.showSnackbar(event.message)
                    is ShowDownloadProgressDialog -> onPlay(event.episodeId, event.mediaIds, event.feedItemType)
                    is ShowShareDialog -> context.startActivity(
                        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, event.shareUrl), null)
                    )
                    is RequestDownloadPermissions -> storagePermission?.resultLauncher?.launch(storagePermission.permission)
                    is EpisodeActionEvent -> Unit
                    else -> Unit
                }
            }
        }
        val screenBody = remember(viewModel, onClose, onRetry, onSelect, header, body, onFavorite, onShare) {
            EpisodesScreenBody(
                { onClose() }, snackbarHostState, viewModel, { onRetry(it) }, { onSelect(it) }, { a, b -> header(a, b) },
                { a, b -> body(a, b) }, { onFavorite(it) }, { onShare(it) }, showLoading, showError, showEmpty,
            )
        }
        ViewStateScreen(viewModel, viewStateService) { state, insets -> screenBody(state, insets, currentComposer, 0) }
    }

    /**
     * The scaffold of the episodes tab: its snackbars, and EpisodesContent with one tab and one page a program
     * section (in the sections' order). The program selected in the state picks the tab (ProgramTypeSelectionJob);
     * a tab tap or a swipe to another page selects that program ([onProgramTypeSelect]). Each page is
     * ProgramTypeEpisodesAction: its rows open their item's details, their menus act through [onFeedItemAction],
     * adding to a playlist and a carousel's header (its list) through [onItemSelect].
     */
    @JvmStatic fun HomeContent(
        state: HomeViewState, insets: WindowInsets2, snackbarHostState: SnackbarHostState,
        onProgramTypeChange: (Any?) -> Unit, onProgramTypeSelect: (Any?) -> Unit, onItemSelect: (Any?) -> Unit,
        onAction: (Any?, Any?) -> Unit, onFeedItemAction: (Any?) -> Unit, onAdd: (Any?) -> Unit, onRetry: () -> Unit,
        composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        val tabs = remember(state.pages, state.appConfig) {
            ArrayList(state.pages.mapNotNull { section -> state.appConfig.audioConfigMap[section.title] })
        }
        val pagerState = rememberPagerState { tabs.size }
        val selectedTabIndex = remember { mutableIntStateOf(0) }
        val tabIndex = remember { mutableIntStateOf(0) }
        val tabColor = remember { mutableStateOf(Color.Unspecified) }
        val indicatorColor = remember { mutableStateOf(Color.Unspecified) }
        val selectedConfig = remember { mutableStateOf<ProgramTypeConfigData?>(null) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(state.selectedProgramType, state.isLoading, tabs) {
            ProgramTypeSelectionJob(state, tabs, selectedTabIndex, scope, tabIndex, pagerState, { onProgramTypeChange(it) }, null)
                .invoke(scope, kotlin.coroutines.Continuation<Any?>(coroutineContext) {})
        }
        LaunchedEffect(pagerState, tabs) {
            snapshotFlow { pagerState.settledPage }.collect { page ->
                if (page != selectedTabIndex.intValue && page < tabs.size) {
                    selectedTabIndex.intValue = page
                    tabIndex.intValue = page
                    onProgramTypeSelect(tabs[page].programType)
                }
            }
        }
        val onHeader: (Any?, Any?) -> Unit = remember(onItemSelect) { { playlist, _ -> onItemSelect(playlist) } }
        val onRowAction: (Any?) -> Unit = remember(onItemSelect, onFeedItemAction) {
            { action -> if (action is AddFeedItemToPlaylist) onItemSelect(action) else onFeedItemAction(action) }
        }
        val onOpen: (Any?) -> Unit = remember(onFeedItemAction) { { item -> onFeedItemAction(OpenFeedItem(item as FeedItemDto)) } }
        val pages = ArrayList(tabs.map { config ->
            val theme = state.audioTabThemeMap[config.programType] ?: AppUiTheme()
            val accent = parseColor(theme.episodesSelectedTabForegroundColor).let { if (it == Color.Unspecified) parseColor(config.mainColor) else it }
            ProgramTypeEpisodesAction(state, config, accent.packed(), onAdd, onOpen, onRowAction, lambdaOf(onHeader), onRowAction)
        })
        val top = with(LocalDensity.current) { insets.top.toDp() }
        val bottom = with(LocalDensity.current) { insets.bottom.toDp() }
        Scaffold(
            snackbarHost = { SnackbarHost(snackbarHostState) },
            contentWindowInsets = WindowInsets(0.dp, top, 0.dp, bottom),
        ) { padding ->
            EpisodesContent(
                state, onRetry, tabs, pagerState, selectedTabIndex, tabColor, indicatorColor, tabIndex, scope,
                { onProgramTypeSelect(it) }, selectedConfig, state.audioTabThemeMap, pages,
            ).invoke(padding, currentComposer, 0)
        }
    }

    /**
     * One program's page: a lazy list of EpisodesListContent (its header, the marketing callout, continue listening,
     * then its episodes under their header, or its carousels). The arguments, in the order ProgramDetailContent (its restart lambda)
     * passes them: the programs' configs, the marketing heroes, the callout, the user, whether the state loads, the
     * program's accent colour, the programs' themes, the section's unfinished episodes (continue listening), the
     * playbacks by media id, the player's state, the favourites, the downloads by episode id; a marketing item's tap
     * ([onClickA]), a row's tap ([onClickB]), a row's menu ([onClickC]), a carousel's header ([contentLambda]).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun ProgramSection(
        modifier: Modifier?, programTypeConfig: ProgramTypeConfigData, section: Section, configs: Map<*, *>, heroes: Map<*, *>,
        marketingCallout: MarketingCallout?, user: User, isLoading: Boolean, color: Long, themes: Map<*, *>, items: List<*>,
        playbacks: Map<*, *>, playerState: PlayerState, favorites: Playlist, downloads: Map<*, *>,
        onClickA: (Any?) -> Any?, onClickB: (Any?) -> Any?, onClickC: (Any?) -> Any?, contentLambda: Any?, onDismiss: (Any?) -> Any?,
        composer: Composer, changed: Int,
    ) = callComposable(composer, 0) {
        val context = LocalContext.current
        val theme = themes[programTypeConfig.programType] as AppUiTheme? ?: AppUiTheme()
        val onHeader = lambdaOf<(Any?, Any?) -> Any?>(contentLambda)
        val episodesHeader = stringResource(R.string.episodes_header)
        LazyColumn(modifier = (modifier ?: Modifier).fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            EpisodesListContent(
                section, programTypeConfig, heroes as Map<String, Any?>, user, downloads as Map<String, Any?>,
                { onClickB(it) }, { onClickA(it) }, isLoading, context, marketingCallout, items.filterIsInstance<FeedItemDto>(), theme,
                { a, b -> onHeader(a, b) }, color, playbacks as Map<String, Any?>, playerState, favorites,
                downloads as Map<String, Any?>, episodesHeader, playbacks as Map<String, Any?>, { onClickC(it) },
                Modifier,
            ).invoke(this)
        }
    }

    /** ProgramSection under the name ProgramTypeEpisodesAction calls it by. */
    @JvmStatic fun renderProgramCallout(
        modifier: Modifier?, programTypeConfig: ProgramTypeConfigData, section: Section, configs: Map<*, *>, heroes: Map<*, *>,
        marketingCallout: MarketingCallout?, user: User, isLoading: Boolean, color: Long, themes: Map<*, *>, items: List<*>,
        playbacks: Map<*, *>, playerState: PlayerState, favorites: Playlist, downloads: Map<*, *>,
        onClickA: (Any?) -> Any?, onClickB: (Any?) -> Any?, onClickC: (Any?) -> Any?, contentLambda: Any?, onDismiss: (Any?) -> Any?,
        composer: Composer, changed: Int,
    ) = ProgramSection(
        modifier, programTypeConfig, section, configs, heroes, marketingCallout, user, isLoading, color, themes, items,
        playbacks, playerState, favorites, downloads, onClickA, onClickB, onClickC, contentLambda, onDismiss, composer, changed,
    )
}

/** HomeContent under the name EpisodesScreenBody calls it by. */
fun EpisodesScreen(
    state: HomeViewState, insets: WindowInsets2, snackbarHostState: SnackbarHostState,
    onProgramTypeChange: (String) -> Unit, onProgramTypeSelect: (Any?) -> Unit, onItemSelect: (Any?) -> Unit,
    onAction: (Any?, Any?) -> Unit, onFeedItemAction: (Any?) -> Unit, onAdd: (Any?) -> Unit, onRetry: () -> Unit,
    composer: Composer, changed: Int,
) = ProgramScreens.HomeContent(
    state, insets, snackbarHostState, { onProgramTypeChange(it as String) }, onProgramTypeSelect, onItemSelect, onAction,
    onFeedItemAction, onAdd, onRetry, composer, changed,
)
