package com.lansano.rap.em.app.episodes

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.episode.ui.FeedItemDetailsFragmentArgs as FeedItemArgs
import app.push.CoroutineHost
import app.di2.ViewModelProviderFactory
import app.di.AnalyticsTracker
import app.episode.ui.EpisodeRoute

open class FeedItemDetailsFragment(viewModelFactory: ViewModelProviderFactory, private val viewStateService: AnalyticsTracker) : BaseFragment<PlayerViewState>()  {

    var storagePermission: CoroutineHost? = null

    private val navArgs by navArgs<FeedItemArgs>()
    override val viewModel: FeedPlayerViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        storagePermission = CoroutineHost(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        super.onCreate(savedInstanceState)
    }

    /**
     * The first commit's body, EpisodeScreens (EpisodeRoute): back navigates up; add to playlist opens the
     * add-to-playlist sheet (2131362069); a download, of the episode or of a chapter, opens the download dialog
     * (2131362073) over the media it downloads.
     */
    @Composable
    override fun Content() {
        EpisodeRoute(viewModel, viewStateService, storagePermission!!,
                onBackButtonClicked = { findNavController().navigateUp() },
                onAddToPlaylistClicked = { episodeId, chapterId, type -> showAddToPlaylist(episodeId, chapterId, type) },
                onShowDownloadProgressDialog = { episodeId, type -> showDownloadProgressDialog(episodeId as String, null, type as String) },
                onShowChapterDownloadProgressDialog = { _, mediaIds, feedItemId, type ->
                    showDownloadProgressDialog(feedItemId as String, mediaIds as List<*>, type as String)
                }
        )
    }

    private fun showAddToPlaylist(episodeId: String, chapterId: String?, feedItemType: String) {
        findNavController().navigate(2131362069, bundleOf("episode_id" to episodeId, "chapter_id" to chapterId, "feed_item_type" to feedItemType))
    }

    private fun showDownloadProgressDialog(episodeId: String, mediaIds: List<*>?, feedItemType: String) {
        val ids = mediaIds?.map { it.toString().toLong() }?.toLongArray() ?: LongArray(0)
        findNavController().navigate(2131362073, bundleOf("episode_id" to episodeId, "media_ids" to ids, "feed_item_type" to feedItemType))
    }


    override fun initViews() {

        with(viewModel) {
            navArgs.run {
                // A changed theme (the app's light or dark mode) reopens the player even for the same item.
                val themeChanged = value.episodeUiTheme.themeShortname != preferenceStore.uiMode.value
                // Returning to the same item with an unchanged theme leaves the running
                // player alone rather than reopening it.
                if (feedItemId == viewModel.feedItemId && !themeChanged) return

                // Inside navArgs.run, bare names resolve to the args first, so this@with is needed
                // to write to the view model.
                this@with.feedItemId = feedItemId
                this@with.mediaTitle = playlistTitle

                // A null type in the args keeps the view model's previous feedItemType.
                feedItemType?.let {
                    this@with.feedItemType = it
                }

                // With no chapterId the start time is -1. Otherwise it is the chapterId as a Long,
                // for example 42 becomes 42L.
                loadEpisodes(mediaId = feedItemId, start = chapterId?.toLong()
                        ?: -1, openFullscreen = autoplay)
            }
        }

    }

}
