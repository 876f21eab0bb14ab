package com.lansano.rap.em.app.carousel

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.AnalyticsTracker as ViewStateService
import app.ui.setUiState
import app.di2.ViewModelProviderFactory
import app.episode.EpisodeViewModel
import app.episode.ViewState
import app.ui.base.BaseFragment
import app.push.CoroutineHost as RequestPermissionLauncher
import app.playlist.CarouselAction
import app.playlist.CarouselActionHandler
import app.playlist.CarouselListViewFragmentArgs
import app.playlist.renderScreen
import app.playback.actions.AddFeedItemToPlaylist
import app.playback.actions.FeedItemAction
import app.playback.actions.OpenFeedItem
import compose.lowered.callComposable

class CarouselListViewFragment(
    viewModelFactory: ViewModelProviderFactory,
    val viewStateService: ViewStateService
) : BaseFragment<ViewState>() {
    /**
     * Stays null on Android 10 (Q) and newer, where the storage permission is not needed, so CarouselScreen receives null there.
     */
    var storagePermissionRequest: RequestPermissionLauncher? = null

    private val episodeViewModel: EpisodeViewModel by viewModels { viewModelFactory }

    /** The same view model and arguments, as the fields that `CarouselAction` (retry) reads. */
    @JvmField
    val viewModelLazy: Lazy<EpisodeViewModel> = viewModels { viewModelFactory }

    @JvmField
    val navArgsLazy: Lazy<CarouselListViewFragmentArgs> = navArgs()

    override val viewModel: EpisodeViewModel
        get() = episodeViewModel

    override fun initViews() {
        // The playlist id and program type come from the navigation arguments; the playlist is
        // read again rather than from the cache.
        episodeViewModel.observePlayback(
            playlistId = navArgsLazy.value.playlistId,
            programKey = navArgsLazy.value.programType,
            forceRefresh = true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            storagePermissionRequest = RequestPermissionLauncher(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The first commit's body (app/playlist/CarouselScreen's renderScreen). Its callbacks, in order: back
     * (CarouselAction kind 0), the download dialog (CarouselActionHandler kind 0), a row's menu, retry (CarouselAction
     * kind 1: placeholders, then the playlist loads again), a row's details (CarouselActionHandler kind 1).
     */
    @Composable
    override fun Content() {
        setUiState(false, true)
        renderScreen(
            episodeViewModel,
            viewStateService,
            storagePermissionRequest,
            { CarouselAction(this, 0).invoke() },
            { episodeId, feedItemType -> CarouselActionHandler(this, 0, 0).invoke(episodeId, feedItemType) },
            ::onMenuItemClicked,
            { CarouselAction(this, 1).invoke() },
            { feedItem, playlistTitle -> CarouselActionHandler(this, 1, 0).invoke(feedItem, playlistTitle) },
            currentComposer,
            0
        )
    }

    /** Content() as its restart lambda (CarouselActionHandler kind 2) calls it. */
    fun composeContent(changed: Int, composer: Composer) = callComposable(composer, changed) { Content() }

    /**
     * A row's menu entry: adding to a playlist opens the add-to-playlist sheet, details open the item's details; the
     * view model does the rest.
     */
    private fun onMenuItemClicked(action: Any?) {
        when (action) {
            is AddFeedItemToPlaylist -> findNavController().navigate(
                2131362069,
                bundleOf("episode_id" to action.feedItem.episodeId, "chapter_id" to null, "feed_item_type" to action.feedItem.feedItemType.key)
            )
            is OpenFeedItem -> CarouselActionHandler(this, 1, 0).invoke(action.feedItem, episodeViewModel.value.title)
            is FeedItemAction -> episodeViewModel.onMenuItemClicked(action)
        }
    }
}
