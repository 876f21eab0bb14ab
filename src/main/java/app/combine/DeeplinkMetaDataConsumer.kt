package app.combine

import android.content.Context
import androidx.core.os.bundleOf
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import io.reactivex.rxjava3.functions.Consumer

/**
 * Opens what a link's loaded metadata names (the handler's onSuccess, `i0_2` in the first commit, which no file
 * holds; written from its call): its item in the feed-item details ([subItemId] the chapter; an "episode"
 * segment's item is an episode, a "chapter" segment's a playlist of chapters), else the last playlist of the path
 * (a video program's in the video list, any other in the carousel list), else the program's tab. A path whose
 * playlists are not found shows the message.
 */
class DeeplinkMetaDataConsumer(
    val playlistIds: List<String>,
    val collection: String,
    val isEpisode: Boolean,
    val handler: DeeplinkHandler,
    val context: Context,
    val subItemId: String?,
) : Consumer<FeedItemDeeplinkMetaData> {
    override fun accept(metaData: FeedItemDeeplinkMetaData) {
        val isVideo = metaData.appConfig.isVideoProgramType(collection)
        val playlist = metaData.playlists.lastOrNull() as EpisodePlaylist?
        val episode = metaData.episode
        when {
            episode != null -> handler.navigate(
                context,
                2131362075,
                bundleOf(
                    "feed_item_id" to episode.id,
                    "chapter_id" to subItemId,
                    "autoplay" to false,
                    "feed_item_type" to if (isEpisode) "episode" else "playlist",
                    "playlist_title" to playlist?.title,
                ),
            )
            playlist == null && playlistIds.isNotEmpty() -> handler.handleNavigationError(null, null, context)
            playlist != null && isVideo -> handler.navigate(
                context,
                R.id.action_global_videoListFragment,
                bundleOf("playlist_id" to playlist.id, "chapter_id" to "null", "autoplay" to false, "open_full_screen" to false),
            )
            playlist != null -> handler.navigate(
                context,
                R.id.action_global_carouselListViewFragment,
                bundleOf("playlist_id" to playlist.id, "program_type" to collection),
            )
            else -> handler.navigate(context, if (isVideo) R.id.videoFragment else R.id.episodesFragment, null)
        }
    }
}
