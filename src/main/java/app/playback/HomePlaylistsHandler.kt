/*
 * Gives one PlaybackPreparer three RxJava roles: a consumer that resets its cache and
 * subscriptions, an error fallback that logs and yields no items, and a combiner that turns a user
 * and their playlists into media items.
 */
package app.playback

import androidx.media3.common.MediaItem
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class HomePlaylistsHandler(
    private val viewModel: PlaybackPreparer
) : Consumer<Boolean>,
    Function<Throwable, Single<List<MediaItem>>>,
    BiFunction<User, List<Playlist>, List<MediaItem>> {

    override fun accept(item: Boolean) {

        // Drops every cached entry except the root.
        with(viewModel.cacheOrSessionHelper as MutableMap<Any?, Any?>) {
            // Matching keys are first copied into a new list, so removing them does not change the
            // map while its key set is being iterated.
            keys.filter { key -> key != "/" }
                .forEach { key -> remove(key) }
        }

        viewModel.disposables.clear()

    }

    override fun apply(t: Throwable): Single<List<MediaItem>> {
        viewModel.crashlyticsService.logException(
            "Could not load BrowsableService's home playlists.", Exception(t)
        )
        return Single.just(emptyList())
    }

    override fun apply(user: User, playlists: List<Playlist>): List<MediaItem> {
        return PlaybackPreparer.buildPlaylistItems(viewModel, playlists, user, null)
    }
}
