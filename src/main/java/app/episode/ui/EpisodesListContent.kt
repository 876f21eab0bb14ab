/*
 * Builds the rows of one program section in a fixed order. Three rows are added for every state,
 * then more rows chosen by the Section subtype. EpisodesListInfo adds a title row, one row per
 * section episode and a trailing loading row, while EpisodesCarouselInfo adds one row per
 * playlist. Every row's content is a separate content object built from this class's constructor
 * values. Nothing is kept between calls.
 */
package app.episode.ui

import app.episodes2.EpisodesCarouselInfo
import app.episodes2.EpisodesListInfo
import app.episodes2.Section
import app.downloads.PlayerState
import app.ui3.ButtonLambda
import h0.f
import android.content.Context
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.User

/**
 * Fills the LazyColumn of a program section: header, callout banner,
 * continue-listening row, then either the episode list or the playlist list.
 */
class EpisodesListContent(
    private val state: Section,
    private val programConfig: ProgramTypeConfigData,
    private val progressMap: Map<String, Any?>,
    private val user: User,
    private val downloadMap: Map<String, Any?>,
    private val onProgramSelect: (Any?) -> Unit,
    private val onRetry: (Any?) -> Unit,
    private val showCallout: Boolean,
    private val context: Context,
    private val callout: MarketingCallout?,
    private val episodes: List<app.feed2.FeedItemDto>,
    private val theme: AppUiTheme,
    private val onEpisodeAction: (Any?, Any?) -> Unit,
    private val playlistId: Long,
    private val watchMap: Map<String, Any?>,
    private val bookmarkState: PlayerState,
    private val playlist: Playlist,
    private val ratingMap: Map<String, Any?>,
    private val title: String,
    private val progressByEpisode: Map<String, Any?>,
    private val onLoadMore: (Any?) -> Unit,
    private val loadingState: ViewStateConsumer,
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
    /**
     * Each call rebuilds every content object from the constructor values; no content object is
     * cached.
     */
    override fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        // The header content receives the program config, the progress and download maps, the user
        // and the select and retry callbacks.
        val f: ProgramHeaderContent =
            ProgramHeaderContent(
                programConfig = programConfig,
                progressMap = progressMap,
                user = user,
                downloadMap = downloadMap,
                onProgramSelect = onProgramSelect,
                onRetry = onRetry,
            )
        // Every fixed row uses the same call shape: lazyColumn, a distinct CrashlyticsService key,
        // the content wrapped by t1.b_2 with a fixed number and true, then 1.
        h0.g_2.e(
            lazyColumn,
            CrashlyticsService.HEADER,
            t1.b_2(
                f,
                1476068176,
                true,
            ),
            1,
        )
        // The callout may be null and showCallout is passed along, so whether the banner shows
        // anything is decided inside CalloutBannerContent, not here.
        val f2: CalloutBannerContent =
            CalloutBannerContent(
                showCallout = showCallout,
                user = user,
                context = context,
                callout = callout,
                onRetry = onRetry,
            )
        h0.g_2.e(
            lazyColumn,
            CrashlyticsService.CALLOUT_BANNER,
            t1.b_2(
                f2,
                1492892985,
                true,
            ),
            1,
        )
        // This row gets the constructor's episodes list, not the section's own list, plus the
        // whole section state as episodeCollection.
        val f3: PlaylistSectionItem =
            PlaylistSectionItem(
                episodes = episodes,
                theme = theme,
                isReadOnly = showCallout,
                onItemClick = onEpisodeAction,
                episodeCollection = state,
                sectionColor = playlistId,
                playbackStates = watchMap,
                downloadStates = bookmarkState,
                playlist = playlist,
                labels = ratingMap,
                onPlayRequested = onProgramSelect,
            )
        h0.g_2.e(
            lazyColumn,
            CrashlyticsService.CONTINUE_LISTENING,
            t1.b_2(
                f3,
                -1230839528,
                true,
            ),
            1,
        )
        // Only these two Section subtypes add rows; this when is a statement, so any other subtype
        // leaves just the three rows above.
        when (state) {
            is EpisodesListInfo -> {
                // The episodes title row is built from the section title with code 1.
                val f4: ButtonLambda = ButtonLambda(title, 1)
                h0.g_2.e(
                    lazyColumn,
                    CrashlyticsService.EPISODES_HEADER,
                    t1.b_2(
                        f4,
                        -863959976,
                        true,
                    ),
                    1,
                )
                // This local comes from the section and shadows the constructor's episodes
                // property for the rest of the branch.
                val episodes: List<Any?> = state.episodes
                val listItemKeyLambda: ListItemKeyLambda = ListItemKeyLambda(9)
                // With an empty list the count is 0, yet the title row above and the loading row
                // below are still added.
                val size: Int = episodes.size
                // DispatchFunction 11 and ListItemContentType 6 are built over the same list whose
                // size is passed, so all three stay consistent; building them from different lists
                // would misalign them.
                val dispatchFunction: DispatchFunction =
                    DispatchFunction(
                        11,
                        listItemKeyLambda,
                        episodes,
                    )
                val listItemContentType: ListItemContentType = ListItemContentType(6, episodes)
                // One EpisodeItemsContent instance, holding the whole list and section state, is
                // handed to lazyColumn.f alongside the count.
                val f5: EpisodeItemsContent =
                    EpisodeItemsContent(
                        episodes = episodes,
                        user = user,
                        progressByEpisode = progressByEpisode,
                        playlist = playlist,
                        playlistId = playlistId,
                        downloadMap = downloadMap,
                        watchMap = watchMap,
                        bookmarkState = bookmarkState,
                        ratingMap = ratingMap,
                        showCallout = showCallout,
                        onLoadMore = onProgramSelect,
                        onEpisodeAction = onLoadMore,
                        state = state,
                    )
                // The argument order is the count, the DispatchFunction, the ListItemContentType,
                // then the wrapped content.
                lazyColumn.f(
                    size,
                    dispatchFunction,
                    listItemContentType,
                    t1.b_2(
                        f5,
                        2039820996,
                        true,
                    ),
                )
                // The LOADING_MORE row is added after the episode rows and gets code 0,
                // playlistId, the section state and loadingState.
                val f6: ItemContentRenderer =
                    ItemContentRenderer(
                        0,
                        playlistId,
                        state,
                        loadingState,
                    )
                h0.g_2.e(
                    lazyColumn,
                    CrashlyticsService.LOADING_MORE,
                    t1.b_2(
                        f6,
                        309668033,
                        true,
                    ),
                    1,
                )
            }

            is EpisodesCarouselInfo -> {
                // The carousel branch adds no title row and no loading row, only rows built from
                // the playlists.
                val playlists = state.playlists
                // The two decoders (10 and 11) are each wrapped in a DispatchFunction over the
                // same playlists list (codes 9 and 10). These two fill the slots the episode
                // branch gives to its DispatchFunction and ListItemContentType.
                val valueDecoder: ValueDecoder = ValueDecoder(10)
                val valueDecoder2: ValueDecoder = ValueDecoder(11)
                val size: Int = playlists.size
                val dispatchFunction2: DispatchFunction =
                    DispatchFunction(
                        9,
                        valueDecoder,
                        playlists,
                    )
                val dispatchFunction3: DispatchFunction =
                    DispatchFunction(
                        10,
                        valueDecoder2,
                        playlists,
                    )
                val f7: EpisodePlaylistsContent =
                    EpisodePlaylistsContent(
                        playlists = playlists,
                        theme = theme,
                        isReadOnly = showCallout,
                        onItemClick = onEpisodeAction,
                        playlistState = state,
                        user = user,
                        episodeId = playlistId,
                        progressMap = watchMap,
                        listState = bookmarkState,
                        selectedPlaylist = playlist,
                        bookmarkMap = ratingMap,
                        onPlayAction = onProgramSelect,
                    )
                // Same call shape as the episode branch: count, both functions, then the wrapped
                // EpisodePlaylistsContent.
                lazyColumn.f(
                    size,
                    dispatchFunction2,
                    dispatchFunction3,
                    t1.b_2(
                        f7,
                        802480018,
                        true,
                    ),
                )
            }
        }
    }
}
