/*
 * Acts as a two-argument action whose behavior depends on the constructor used. The fragment-only
 * constructor sets kind 0. In that case invoke takes a feed item id and a playlist id, loads that
 * feed item through ContentRepository with the view model's API service and schedulers, and
 * subscribes an observer that sends the result to EpisodeSelectionHandler and failures to
 * VideoViewStateCombiner. The other constructor sets kind 1, where invoke renders the fragment's
 * screen content with the composer.
 */
package app.video.ui

import app.content2.ContentRepository
import app.core.TwoArgAction
import app.dispatch.CallbackObserver
import app.layout.ChangedFlags
import app.layout.ComposeSlotHolder
import app.media.events.EpisodeSelectionHandler
import app.media.events.VideoViewModel
import app.media.events.VideoViewStateCombiner
import app.dispatch6.LabelKt
import app.media.events.apiService
import app.media.events.schedulerProvider
import com.lansano.rap.em.app.video.VideoFragment

class VideoFeedItemHandler : TwoArgAction {
    val kind: Int
    val fragment: VideoFragment

    constructor(fragment: VideoFragment) {
        kind = 0
        this.fragment = fragment
    }

    // The second argument only selects the screen-content branch; its value is not used.
    constructor(fragment: VideoFragment, variant: Int) {
        kind = 1
        this.fragment = fragment
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (this.kind) {
            0 -> {
                val feedItemId = p1 as String
                val playlistId = p2 as Long
                val videoViewModel = this.fragment.viewModelLazy.value as VideoViewModel
                // firstOrError turns the stream into a single that errors if the stream completes
                // without emitting, so an empty load also reaches the error handler.
                val single = LabelKt.applySchedulers(
                    ContentRepository.loadFeedItem(feedItemId, videoViewModel.apiService),
                    videoViewModel.schedulerProvider
                ).firstOrError()
                val onSuccess = EpisodeSelectionHandler(videoViewModel, feedItemId, playlistId)
                val onError = VideoViewStateCombiner(videoViewModel)
                val observer = CallbackObserver(1, onSuccess, onError)
                single.subscribe(observer)
                // Added to the view model's disposables so the request can be disposed together
                // with its other subscriptions.
                videoViewModel.disposables.add(observer)
            }
            else -> {
                val composer = p1 as ComposeSlotHolder
                this.fragment.screenContent(ChangedFlags.update(1), composer)
            }
        }
        return Unit
    }
}
