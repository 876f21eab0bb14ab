package viewmodel

import app.downloads.PlayerState
import app.feed2.FeedItemDto
import app.media.events.FeedPresenter
import app.media.events.ViewState
import app.ui.base.StatefulViewModel
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.entites.CarouselListType
import io.reactivex.rxjava3.functions.Function7
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * The video list's state builder: kind 0 of app/media/events/RawEventBatchReader.kt (an R8 group whose other kinds
 * are library code and the audio list's), moved here under the name its fragment gives it. [value] is the list's
 * playlist id (-1 for the unfinished videos), [argument] the chapter still to be played. Its inputs are read under
 * the built names (the presenter's string provider and state, the stored ui mode, the feed item's fields).
 */
class FeedStateCombiner(
    @JvmField val value: Long,
    @JvmField val receiver: StatefulViewModel<*>,
    @JvmField val argument: Serializable,
    @JvmField val kind: Int,
) : Function7<Any, Any, Any, Any, Any, Any, Any, Any> {

    override fun apply(arg1: Any, arg2: Any, arg3: Any, arg4: Any, arg5: Any, arg6: Any, arg7: Any): Any {
        val config = arg1 as AppConfig
        val playbacksByMediaId = arg2 as Map<*, *>
        val playerState = arg3 as PlayerState
        val downloads = arg4 as Map<*, *>
        @Suppress("UNCHECKED_CAST")
        val playlists = arg5 as List<Playlist>
        val destruct = arg6 as Triple<*, *, *>
        val theme = arg7 as SystemTheme
        val presenter = receiver as FeedPresenter
        val strings = presenter.strings
        val user = destruct.first as User
        val episodePlaylist = destruct.second as EpisodePlaylist?
        @Suppress("UNCHECKED_CAST")
        val sections = destruct.third as List<FeedItemDto>
        val size: Int
        val title: String
        // -1 gives a fixed title and counts sections rather than the items inside them.
        if (value == -1L) {
            title = strings.getString(14)
            size = sections.size
        } else {
            // Sections must not be empty here, since first() throws on an empty list. For
            // example, sections with 3 and 5 items give a size of 8.
            title = sections.first().parentTitle ?: ""
            size = sections.sumOf { it.chapterCount }
        }
        val data = config.videoConfigMap["hd"]
        val playlist = playlists.firstOrNull { it.title == strings.getString(11) }
        // The chapter is matched against the id held in the reference when this runs. If
        // nothing matches, mediaId is null.
        val chapterRef = argument as Ref.ObjectRef<*>
        val chapter = sections.firstOrNull {
            it.itemType == CarouselListType.CHAPTER && it.id == chapterRef.element
        }
        val mediaId = chapter?.media?.firstOrNull()?.id
        // This is taken from the current state so rebuilding the state keeps it.
        val retainedFlag = (presenter.uiState as ViewState).logAmplitudeInitEvent
        val uiThemeFromConfig = config.getUiThemeFromConfig(presenter.preferenceStore.uiMode.value, "hd")
        val systemColors = theme.systemColors
        @Suppress("UNCHECKED_CAST")
        return ViewState(
            isLoading = false, user = user, episodePlaylist = episodePlaylist,
            playbacksByMediaId = playbacksByMediaId as Map<String, Any>, playerState = playerState,
            downloads = downloads as Map<String, Any>, playlists = playlists, videoConfig = data, favorites = playlist,
            autoPlayMediaId = mediaId, videoPlaylists = sections, title = title, numberOfVideos = size,
            logAmplitudeInitEvent = retainedFlag, videoUiTheme = uiThemeFromConfig, systemColors = systemColors,
        )
    }
}
