/*
 * Turns episode-screen actions into calls on a FeedPlayerViewModel's menu managers, choosing by
 * kind between feed-item actions (kind 0) and chapter actions (any other kind). Each action
 * subtype is matched with a when. The branch reads the current PlayerViewState from the view model
 * for the user, playlists, favorites or history. It then hands the manager a result or error
 * callback built around the same view model. Feed-item actions are first reported to analytics,
 * and chapter actions call trackChapter before their manager call. Add-to-playlist actions are not
 * sent to a manager but forwarded to onEvent.
 */
package app.episode.ui

import androidx.lifecycle.viewModelScope
import analytics3.EpisodeActionButtonClicked
import app.callbacks.IndexedCallback
import app.episodes.EpisodeActions
import app.playback.actions.AddChapterToPlaylist
import app.playback.actions.AddFeedItemToPlaylist
import app.playback.actions.ChapterAction
import app.playback.actions.FeedItemAction
import app.playback.actions.PlayChapter
import app.playback.actions.PlayFeedItem
import app.playback.actions.ShareChapter
import app.playback.actions.ShareFeedItem
import app.playback.actions.ToggleChapterDownload
import app.playback.actions.ToggleChapterFavorite
import app.playback.actions.ToggleFeedItemDownload
import app.playback.actions.ToggleFeedItemFavorite
import app.playback.actions.UpdateChapterPlaybackStatus
import app.playback.actions.UpdateFeedItemPlaybackStatus
import app.episodes2.FeedPlayerViewModel
import app.episodes2.PlayerViewState
import app.episodes2.ShareClickHandler
import app.tasks.ViewModelTask
import kotlinx.coroutines.launch

/**
 * Action handler for episode screen actions.
 * Routes actions (play, download, favorite, share, etc.) to the appropriate handlers.
 */
class EpisodeActionHandler(
    private val viewModel: FeedPlayerViewModel,
    private val onEvent: (String, String?, String) -> Unit,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Always returns Unit. p1 must be the action type for this instance's kind, or the cast throws
     * ClassCastException. Every read of viewModel.state is cast to PlayerViewState, which throws
     * if the state has another type.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val action = p1 as FeedItemAction
                // Analytics fire for every feed-item action before dispatch, even when a later
                // access check makes the action a no-op. A missing episode sends an empty title.
                viewModel.analyticsClient.trackEvent(
                    EpisodeActionButtonClicked(
                        (viewModel.state as PlayerViewState).episode?.title ?: ""
                    )
                )
                // Used as a statement with no else, so a FeedItemAction subtype not listed here is
                // silently ignored.
                when (action) {
                    is AddFeedItemToPlaylist -> {
                        // Passes null where the chapter path below passes the chapter id, so the
                        // same callback serves both.
                        onEvent.invoke(
                            action.feedItem.episodeId,
                            null,
                            action.feedItem.feedItemType.title
                        )
                    }

                    is PlayFeedItem -> {
                        // Playback needs access and a media entry flagged isPrimary. The first
                        // such entry's id is sent; if none exists, nothing happens and no error is
                        // shown.
                        if (action.feedItem.hasAccess) {
                            action.feedItem.media.firstOrNull { it.isPrimary }?.let {
                                val playerViewModel = viewModel
                                // The Play action carries the daily-dose and user playlists, the
                                // referrer and the chosen media id. Errors go to a
                                // ReferenceDispatcher built from the view model and the
                                // showErrorMessage name and JVM signature.
                                playerViewModel.episodeMenuManager.handle(
                                    action.feedItem.episodeId,
                                    action.feedItem.feedItemType.title,
                                    EpisodeActions.Play(
                                        playerViewModel.episodeMenuManager,
                                        (playerViewModel.state as PlayerViewState).requireUser(),
                                        action.feedItem.feedItemType.title,
                                        action.feedItem.episodeId,
                                        (playerViewModel.state as PlayerViewState).dailyDosePlaylists,
                                        it.id,
                                        (playerViewModel.state as PlayerViewState).userPlaylists,
                                        playerViewModel.referrer,
                                        3,
                                    ),
                                    ReferenceDispatcher(
                                        1,
                                        viewModel,
                                        FeedPlayerViewModel::class.java,
                                        "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V",
                                        0,
                                        19
                                    ),
                                )
                            }
                        }
                    }

                    is ShareFeedItem -> {
                        // Shares through the episode menu manager with a ShareClickHandler of kind
                        // 1; the chapter share below uses kind 0.
                        viewModel.episodeMenuManager.shareFeedItem(
                            action.feedItem,
                            ShareClickHandler(
                                viewModel, 1
                            )
                        )
                    }

                    is ToggleFeedItemDownload -> {
                        (action.feedItem).also { item ->
                            if (item.hasAccess) {
                                // The error dispatcher is built once here but is used only by the
                                // downloadState 3 branch.
                                viewModel.episodeMenuManager.let { menuManager ->
                                    val errorHandler = ReferenceDispatcher(
                                        1,
                                        viewModel,
                                        FeedPlayerViewModel::class.java,
                                        "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V",
                                        0,
                                        20
                                    )
                                    // downloadState picks the step. A value of 3 goes through the
                                    // menu manager's handle with a Wrap action, 2 does nothing,
                                    // and any other value, e.g. 0 or 1, launches a ViewModelTask
                                    // carrying this action.
                                    when (action.downloadState) {
                                        3 -> {
                                            menuManager.handle(
                                                item.episodeId,
                                                item.feedItemType.title,
                                                EpisodeActions.Wrap(menuManager, 5),
                                                errorHandler
                                            )
                                        }

                                        2 -> {}
                                        else -> {
                                            // Launched in viewModelScope, so the work is cancelled
                                            // when the view model is cleared.
                                            viewModel.viewModelScope.launch(
                                                block = ViewModelTask(
                                                    viewModel,
                                                    action,
                                                    null,
                                                    9
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    is ToggleFeedItemFavorite -> {
                        // Unlike the play, download and playback-status branches, this one has no
                        // hasAccess check. isFavorite, the current favorites and the user go to
                        // updatePlaylistEpisode, with a ViewModelCallback of kind 2 as completion.
                        action.feedItem.let { item ->
                            viewModel.episodeMenuManager.updatePlaylistEpisode(
                                action.isFavorite,
                                item.episodeId,
                                item.feedItemType.title,
                                (viewModel.state as PlayerViewState).favorites,
                                (viewModel.state as PlayerViewState).requireUser(),
                                ViewModelCallback(viewModel, 2)
                            )
                        }
                    }

                    is UpdateFeedItemPlaybackStatus -> {
                        (action.feedItem).also { item ->
                            if (item.hasAccess) {
                                // Only items with access are updated. isPlayed and the user are
                                // passed to trackFeedItemDownload, with a ReferenceDispatcher
                                // naming showErrorMessage as the error callback.
                                viewModel.episodeMenuManager.trackFeedItemDownload(
                                    item,
                                    action.isPlayed,
                                    (viewModel.state as PlayerViewState).requireUser(),
                                    ReferenceDispatcher(
                                        1,
                                        viewModel,
                                        FeedPlayerViewModel::class.java,
                                        "showErrorMessage",
                                        "showErrorMessage(Ljava/lang/String;)V",
                                        0,
                                        21
                                    )
                                )
                            }
                        }
                    }
                }
                Unit
            }

            else -> {
                // Chapter actions send no analytics event; instead each branch calls trackChapter
                // on the view model first.
                val action = p1 as ChapterAction
                // No else branch here either, so unlisted ChapterAction subtypes fall through
                // without effect.
                when (action) {
                    is AddChapterToPlaylist -> {
                        viewModel.trackChapter(action.chapter)
                        // Episode and chapter ids are turned into strings to match onEvent's
                        // String parameters. The third argument comes straight from the action's
                        // feedItemType.
                        onEvent.invoke(
                            action.chapter.episodeId.toString(),
                            action.chapter.id.toString(),
                            action.feedItemType
                        )
                    }

                    is PlayChapter -> {
                        val chapter = action.chapter
                        viewModel.trackChapter(chapter)
                        // Unlike the feed-item play path, no access check is made. A chapter
                        // without primaryMedia is played with media id 0L rather than skipped.
                        viewModel.chapterMenuManager.playEpisode(
                            chapter.primaryMedia?.id ?: 0L,
                            chapter.episodeId.toString(),
                            (viewModel.state as PlayerViewState).requireUser(),
                            (viewModel.state as PlayerViewState).userPlaylists,
                            (viewModel.state as PlayerViewState).dailyDosePlaylists,
                            referrer = viewModel.referrer,
                            onError = ReferenceDispatcher(
                                1,
                                viewModel,
                                FeedPlayerViewModel::class.java,
                                "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V",
                                0,
                                17
                            )
                        )
                    }

                    is ShareChapter -> {
                        viewModel.trackChapter(action.chapter)
                        // Passes the playback history and referrer, with a ShareClickHandler of
                        // kind 0 as the share callback.
                        viewModel.chapterMenuManager.shareChapter(
                            action.chapter,
                            (viewModel.state as PlayerViewState).history,
                            referrer = viewModel.referrer,
                            onShare = ShareClickHandler(
                                viewModel,
                                0
                            )
                        )
                    }

                    is ToggleChapterDownload -> {
                        viewModel.trackChapter(action.chapter)
                        // Passes the raw downloadState straight through, so unlike feed items no
                        // state value is filtered here. IndexedCallback 26 receives the view model
                        // and the action itself.
                        viewModel.chapterMenuManager.downloadChapter(
                            action.chapter,
                            (viewModel.state as PlayerViewState).requireUser(),
                            action.downloadState,
                            (viewModel.state as PlayerViewState).history,
                            viewModel.referrer,
                            IndexedCallback(26, viewModel, action)
                        )
                    }

                    is ToggleChapterFavorite -> {
                        viewModel.trackChapter(action.chapter)
                        // Chapter favorites also need the history and referrer, and they complete
                        // through ViewModelCallback kind 1, versus kind 2 for feed items.
                        viewModel.chapterMenuManager.updateChapterInPlaylist(
                            action.chapter,
                            action.isFavorite,
                            (viewModel.state as PlayerViewState).favorites,
                            (viewModel.state as PlayerViewState).requireUser(),
                            (viewModel.state as PlayerViewState).history,
                            referrer = viewModel.referrer,
                            onComplete = ViewModelCallback(viewModel, 1)
                        )
                    }

                    is UpdateChapterPlaybackStatus -> {
                        viewModel.trackChapter(action.chapter)
                        // Records the chapter's played state with history, user and referrer, and
                        // reports errors through a ReferenceDispatcher naming showErrorMessage.
                        viewModel.chapterMenuManager.recordPlayback(
                            action.chapter,
                            action.isPlayed,
                            (viewModel.state as PlayerViewState).history,
                            (viewModel.state as PlayerViewState).requireUser(),
                            viewModel.referrer,
                            ReferenceDispatcher(
                                1,
                                viewModel,
                                FeedPlayerViewModel::class.java,
                                "showErrorMessage",
                                "showErrorMessage(Ljava/lang/String;)V",
                                0,
                                18
                            )
                        )
                    }
                }
                // Returns Unit, so the function type's Any? result is never null.
                Unit
            }
        }
    }
}
