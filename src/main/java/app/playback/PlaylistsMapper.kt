/*
 * Builds media browser items for a PlaybackPreparer, with a fixed flag choosing the behavior. As a
 * combiner, flag 0 turns a user and a page of feed items into playable items, and any other flag
 * turns playlists and downloads into the root entries. As a single-argument function, flag 2 logs
 * an error and falls back to no items, and any other flag pairs the login state with an AppConfig.
 */
package app.playback

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.content2.PagedCollectionInfo
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.FeedItem
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

class PlaylistsMapper(
    private val viewModel: PlaybackPreparer,
    val flag: Int
) : BiFunction<Any, Any, Any>,
    Function<Any, Any> {

    override fun apply(o: Any, o1: Any): Any {
        when (flag) {
            0 -> {
                val user = o as User
                @Suppress("UNCHECKED_CAST")
                val feedItemPage = o1 as PagedCollectionInfo
                // Active users keep every feed item; other users keep only items that have
                // chapters for free users.
                val activeFeedItems = (feedItemPage.values as List<FeedItem>).filter {
                    user.isActive || it.hasChaptersForFreeUsers(user)
                }

                return activeFeedItems.map { feedItem ->
                    val descr = MediaMetadata.Builder().apply {
                        setTitle(feedItem.title)
                        setArtworkUri(Uri.parse(feedItem.artworkUrl))
                        setIsPlayable(true)
                        setIsBrowsable(false)
                    }.build()
                    // The media id puts the type before the id: an episode with id 42 gives
                    // episode:42, and an item of any other type with that id gives
                    // adminPlaylist:42.
                    val itemType = when (feedItem.feedItemType) {
                        "episode" -> "episode"
                        else -> "adminPlaylist"
                    }
                    MediaItem.Builder()
                        .setMediaId("$itemType:${feedItem.id}")
                        .setMediaMetadata(descr)
                        .build()
                }.toMutableList()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val playlists = o as List<Playlist>
                val downloads = o1 as List<*>
                val items = mutableListOf<MediaItem>()

                // Only the first playlist with a matching title becomes the favorites entry; if
                // none matches, that entry is left out.
                val favorites = playlists.firstOrNull { it.title == viewModel.stringProvider.getString(11) }
                if (favorites != null) {
                    items.add(viewModel.toMediaItem(favorites, null))
                }

                // The downloads entry appears only when the downloads list has at least one
                // element; the elements themselves are not read here.
                if (downloads.size > 0) {
                    val resourceEntryName = viewModel.playerService.resources.getResourceEntryName(2131231054)
                    val descr = MediaMetadata.Builder().apply {
                        setIsBrowsable(false)
                        setIsPlayable(true)
                        setTitle(viewModel.fifthLabelOrSessionCommands as String)
                        // The artwork URI is the resource root string with the resource entry name
                        // appended.
                        setArtworkUri(Uri.parse(viewModel.resourceRootOrSearchService as String + resourceEntryName))
                    }.build()
                    items.add(
                        MediaItem.Builder()
                            .setMediaId("/downloads")
                            .setMediaMetadata(descr)
                            .build()
                    )
                }

                // The playlists entry is always added last and, unlike the downloads entry, is
                // browsable and not playable.
                val resourceEntryName = viewModel.playerService.resources.getResourceEntryName(2131231059)
                val descr = MediaMetadata.Builder().apply {
                    setIsBrowsable(true)
                    setIsPlayable(false)
                    setTitle(viewModel.sixthLabelOrPlayerCommands as String)
                    setArtworkUri(Uri.parse(viewModel.resourceRootOrSearchService as String + resourceEntryName))
                }.build()
                items.add(
                    MediaItem.Builder()
                        .setMediaId("/playlists")
                        .setMediaMetadata(descr)
                        .build()
                )
                // For example, when no playlist title matches and the downloads list is empty,
                // only the /playlists item remains.
                return items.toList()
            }
        }
    }

    override fun apply(o: Any): Any {
        when (flag) {
            2 -> {
                val e = o as Throwable
                viewModel.crashlyticsService.logException(
                    "Could not load BrowsableService's user playlists.", Exception(e)
                )
                // Returning a Single of an empty list lets the stream continue after a failed
                // load.
                return Single.just(emptyList<MediaItem>())
            }
            else -> {
                val isLoggedIn = o as Boolean
                // Logged-in users load from the repository.
                // Others pass a default AppConfig through the same adapter.
                if (isLoggedIn) {
                    // Only the first config is taken; a repository stream that ends without
                    // emitting one makes the Single fail.
                    return viewModel.repository.observeWithFlag(true).firstOrError()
                        .map { config -> Pair(config as AppConfig, isLoggedIn) }

                } else {
                    return Single.just(AppConfig())
                        .map { config -> Pair(config, isLoggedIn) }
                }
            }
        }
    }

}
