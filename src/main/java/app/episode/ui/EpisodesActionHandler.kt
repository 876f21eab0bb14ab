/*
 * Routes callbacks from the episodes screen to HomeViewModel, and the constructor's kind picks one
 * of two behaviours. Kind 0 takes a program type string. It stores and tracks that type only when
 * the type is known and differs from the current one, and it always reports the type through
 * onDone. Any other kind takes a FeedItemAction and dispatches on its subtype. Each handled
 * subtype first reports the item's analytics key through onFeedItemAction, then passes the work to
 * presenter.feedItemActions or to a job. Play, download and playback-status actions do nothing
 * further for items that are not accessible.
 */
package app.episode.ui

import analytics3.SelectSeriesEvent
import app.callbacks.StatusUpdateCallback
import app.episodes2.HomeViewModel
import app.favorites.FavoriteResultCallback
import app.jobs.FeedItemStatusJob
import app.playback.actions.FeedItemAction
import app.playback.actions.OpenFeedItem
import app.playback.actions.PlayFeedItem
import app.playback.actions.ShareFeedItem
import app.playback.actions.ToggleFeedItemDownload
import app.playback.actions.ToggleFeedItemFavorite
import app.playback.actions.UpdateFeedItemPlaybackStatus
import app.settings.PreferenceStore
import com.lansano.rap.em.app.api.entities.Media
import com.lansano.rap.em.app.api.entities.orEmpty

class EpisodesActionHandler(
    private val presenter: HomeViewModel,
    private val onDone: (Any?) -> Unit,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Program type selection: stored and tracked only when it changes
                val programType = value as String
                val presenter = this.presenter
                val preferences = presenter.preferences
                // A type with no entry in pageOrders changes nothing, but it still reaches onDone
                // below.
                if (presenter.state.pageOrders[programType] != null) {
                    val config = presenter.state.content.getProgramTypeConfig(programType).orEmpty()
                    if (presenter.state.programType != programType) {
                        PreferenceStore.put(preferences, "selected_episode_type", programType)
                        // Stores true only when the layout string equals "carousel" exactly; any
                        // other layout stores false.
                        PreferenceStore.put(preferences, "is_selected_program_type_carousel", config.layout == "carousel")
                        val state = presenter.state
                        // previousProgramType takes the type from the same snapshot that copy
                        // starts from, so it holds the type that was active before this change.
                        presenter.setState(state.copy(selectedProgramType = programType, previousProgramType = state.programType))
                        presenter.analytics.track(SelectSeriesEvent(presenter.state.series))
                    }
                }
                // Runs for unknown, unchanged and newly selected types alike.
                onDone(programType)
            }
            else -> {
                // Any other value type throws ClassCastException; an action of an unhandled
                // subtype passes through with no effect.
                val action = value as FeedItemAction
                val presenter = this.presenter
                if (action is OpenFeedItem) {
                    val feedItem = action.feedItem
                    presenter.onFeedItemAction(feedItem.analyticsKey)
                    onDone(feedItem)
                } else {
                    // Same object as presenter.feedItemActions; the download, status and share
                    // branches read it through this local.
                    val actions = presenter.feedItemActions
                    if (action is PlayFeedItem) {
                        val feedItem = action.feedItem
                        presenter.onFeedItemAction(feedItem.analyticsKey)
                        if (feedItem.isAccessible) {
                            // Only the first media flagged isPrimary is played, and an item
                            // without one is skipped silently.
                            val primaryMedia: Media? = feedItem.media.firstOrNull { it.isPrimary }
                            if (primaryMedia != null) {
                                val mediaId = primaryMedia.id
                                val user = presenter.state.currentUser()
                                val state = presenter.state
                                // Playback errors are reported through presenter.showErrorMessage.
                                presenter.feedItemActions.play(
                                    feedItem.episodeId, mediaId, feedItem.feedItemType.value, user,
                                    state.playbackSource, state.playbackSection,
                                    onError = presenter::showErrorMessage,
                                )
                            }
                        }
                    } else if (action is ToggleFeedItemFavorite) {
                        val feedItem = action.feedItem
                        presenter.onFeedItemAction(feedItem.analyticsKey)
                        val isFavorite = action.isFavorite
                        val state = presenter.state
                        // Unlike play and download, favoriting does not check isAccessible; the
                        // action's isFavorite value is passed on unchanged.
                        presenter.feedItemActions.toggleFavorite(
                            isFavorite, feedItem.episodeId, feedItem.feedItemType.value,
                            state.favoriteSource, state.currentUser(), FavoriteResultCallback(presenter, 12),
                        )
                    } else if (action is ToggleFeedItemDownload) {
                        val feedItem = action.feedItem
                        presenter.onFeedItemAction(feedItem.analyticsKey)
                        if (feedItem.isAccessible) {
                            val downloadState = action.downloadState
                            val onError: (String) -> Unit = presenter::showErrorMessage
                            // downloadState 3 goes to manageDownload, 2 does nothing, and any
                            // other value, for example 0, is handed to FeedItemStatusJob through
                            // gu.e0_2.z.
                            if (downloadState != 3) {
                                // State 2 is left alone
                                if (downloadState != 2) {
                                    gu.e0_2.z(x5.m0_2.i(presenter), null, null, FeedItemStatusJob(presenter, action, null, 7), 3)
                                }
                            } else {
                                // Status updates come back through a StatusUpdateCallback built on
                                // the same actions object; errors go to showErrorMessage.
                                actions.manageDownload(feedItem.episodeId, feedItem.feedItemType.value, StatusUpdateCallback(actions, 5), onError)
                            }
                        }
                    } else if (action is UpdateFeedItemPlaybackStatus) {
                        val feedItem = action.feedItem
                        presenter.onFeedItemAction(feedItem.analyticsKey)
                        if (feedItem.isAccessible) {
                            // Sends the whole feed item with the requested playbackStatus and the
                            // current user.
                            actions.updatePlaybackStatus(
                                feedItem, action.playbackStatus, presenter.state.currentUser(),
                                presenter::showErrorMessage,
                            )
                        }
                    } else if (action is ShareFeedItem) {
                        val feedItem = action.feedItem
                        presenter.onFeedItemAction(feedItem.analyticsKey)
                        // The shared string reaches ProgramTypeOrShareHandler kind 1, which passes
                        // it to ShareContentJob.
                        actions.share(feedItem, ProgramTypeOrShareHandler(presenter, 1))
                    }
                }
            }
        }
    }
}
