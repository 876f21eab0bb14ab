/*
 * Builds the main browse list from a user, their playlists and a map of continue-listening feed
 * items, and also serves as the error fallback for those streams. The success path looks up
 * continue-listening episodes for the program type of the first audio config entry in the
 * controller's AppConfig. It keeps the playable ones, turns them into playable media items sharing
 * one group title, and appends PlaybackPreparer.buildPlaylistItems. The kind value only changes
 * the error path. Both apply methods return Any because one class fills two function shapes.
 */
package app.playback

import android.net.Uri
import android.os.Bundle
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.User
import androidx.media3.common.MediaItem as e0_2
import androidx.media3.common.MediaMetadata
import com.lansano.rap.em.app.api.entities.Playlist as PlaylistDto
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3

class MainMenuBuilder(
    private val controller: PlaybackPreparer,
    private val kind: Int,
) : Function3<User, List<PlaylistDto>, Map<String, List<FeedItemDto>>, Any>,
    Function<Throwable, Any> {
    override fun apply(
        user: User,
        playlists: List<PlaylistDto>,
        continueListeningPlaylists: Map<String, List<FeedItemDto>>,
    ): Any {
        // This reads the AppConfig that RootMenuUpdater stores into the controller, so that update
        // must run first or the cast fails. With no audio config entry the fallback key is used. A
        // key missing from the map gives null, and the ?: emptyList() branch then yields no
        // continue-listening items.
        val defaultProgramType = (controller.appConfigOrSearchFilterService as AppConfig).audioConfig.firstOrNull()?.programType ?: ""
        val contListen = continueListeningPlaylists[defaultProgramType]
        // Only episodes with at least one chapter the user may play are offered.
        val contListenItems = contListen?.filter {
            // For example, an inactive user keeps an episode whose chapters are [paid, free] but
            // loses one with [paid, paid]. An active user keeps any episode that has at least one
            // chapter.
            it.chapters.any { chapter -> user.isActive || chapter.isFree }
        }?.map {
            val contLabel = controller.fourthLabelOrBrowser as String
            val contDescription = MediaMetadata.Builder().apply {
                    setTitle(it.title)
                    setIsBrowsable(false)
                    setIsPlayable(true)
                    setArtworkUri(Uri.parse(it.artworkUrl))
                    setExtras(Bundle().apply {
                        // Every continue-listening item carries the same label in this hint, so a
                        // browser that honours it groups them all under one title.
                        putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", contLabel)
                    })
                }.build()
            // The id is prefixed, so an episode with id 42 becomes "episode:42".
            e0_2.Builder().setMediaId("episode:${it.id}").setMediaMetadata(contDescription).build()
        } ?: emptyList()

        // Continue-listening episodes come first, followed by the user's playlists.
        val playlistItems = PlaybackPreparer.buildPlaylistItems(
            controller,
            playlists,
            user,
            controller.sixthLabelOrPlayerCommands as String,
        )

        return contListenItems + playlistItems
    }

    /**
     * Error path: the throwable is logged wrapped as the cause of a new Exception. The result is
     * an Observable, not a plain value. Kind 1 emits an empty media item list, and any other kind
     * emits a default AppConfig().
     */
    override fun apply(throwable: Throwable): Any = when (kind) {
        1 -> {
            controller.crashlyticsService.logException(
                "Could not create Library menu for controller.",
                Exception(throwable),
            )
            Observable.just(emptyList<e0_2>())
        }

        else -> {
            controller.crashlyticsService.logException(
                "Could not load main menu for controller.",
                Exception(throwable),
            )
            Observable.just(AppConfig())
        }
    }
}
