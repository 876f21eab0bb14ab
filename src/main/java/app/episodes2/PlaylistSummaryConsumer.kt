/*
 * Rx consumer that tracks an OpenPlaylist analytics event for each AdminPlaylist it receives. The
 * event carries the count of chapters for the view model's current user, the playlist's title and
 * its type.
 */
package app.episodes2

import analytics3.OpenPlaylist
import com.lansano.rap.em.app.api.entities.AdminPlaylist
import io.reactivex.rxjava3.functions.Consumer

class PlaylistSummaryConsumer(val viewModel: FeedPlayerViewModel) :
    Consumer<AdminPlaylist> {

    override fun accept(it: AdminPlaylist) {
        viewModel.analyticsClient.trackEvent(
            OpenPlaylist(
                it.getChaptersForUser(viewModel.requireViewState.requireUser()).size,
                it.title,
                it.playlistType,
                true
            )
        )
    }
}
