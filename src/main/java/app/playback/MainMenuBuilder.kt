package app.playback

import android.net.Uri
import android.os.Bundle
import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.User
import k6.b0_2
import k6.e0_2
import k6.g0_2
import k6.h0_2
import k6.t_2
import k6.v_2
import k6.y_2
import k6.z_2

/**
 * Kind only selects which fallback apply returns on error.
 */
class MainMenuBuilder(
    private val controller: PlaybackPreparer,
    private val kind: Int,
) : vp.h_2<User, List<PlaylistDto>, Map<String, List<FeedItemDto>>, Any>,
    vp.o_2<Throwable, Any> {
    override fun a(
        user: User,
        playlists: List<PlaylistDto>,
        continueListeningPlaylists: Map<String, List<FeedItemDto>>,
    ): Any {
        // Only the first audioConfig entry picks which continue-listening list is used. With no
        // entries the lookup uses an empty-string key, and an absent list yields no episode items.
        val defaultProgramType = controller.appConfig.audioConfig.firstOrNull()?.programType ?: ""
        val contListen = continueListeningPlaylists[defaultProgramType]
        // Only episodes with at least one chapter the user may play are offered.
        val contListenItems = contListen?.filter {
            it.chapters.any { chapter -> user.isActive || chapter.isFree }
        }?.map {
            val contLabel = controller.defaultLabel
            val contDescription = h0_2(
                g0_2().apply {
                    a = it.title
                    q = false
                    r = true
                    m = Uri.parse(it.artworkUrl)
                    H = Bundle().apply {
                        // All episodes share the default label as their group title hint, so they
                        // show under one heading.
                        putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", contLabel)
                    }
                },
            )
            // The "episode:" prefix keeps episode media ids apart from playlist ids built
            // elsewhere.
            e0_2(
                "episode:${it.id}",
                v_2(t_2()),
                null,
                z_2(y_2()),
                contDescription,
                b0_2.d,
            )
        } ?: emptyList()

        // Continue-listening episodes come first, followed by the user's playlists.
        val playlistItems = PlaybackPreparer.buildPlaylistItems(
            controller,
            playlists,
            user,
            controller.playlistsLabel,
        )

        return contListenItems + playlistItems
    }

    /**
     * Logs the failure, then recovers so the stream still emits. Kind 1 falls back to an empty
     * item list; any other kind falls back to a default AppConfig.
     */
    override fun apply(throwable: Throwable): Any = when (kind) {
        1 -> {
            controller.crashlyticsService.logException(
                "Could not create Library menu for controller.",
                Exception(throwable),
            )
            sp.o_2.just(emptyList<e0_2>())
        }

        else -> {
            controller.crashlyticsService.logException(
                "Could not load main menu for controller.",
                Exception(throwable),
            )
            sp.o_2.just(AppConfig())
        }
    }
}
