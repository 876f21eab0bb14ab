package handlers

import app.content2.CachedQueries
import app.content2.MappingOperation
import app.feed2.FeedItemDto
import app.feed2.fromEpisodePlaylistItem
import app.media.events.FeedPresenter
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Kind 3, the video list's switch, written from its call: for each signed-in [User], the list's videos as the state
 * builder (viewmodel.FeedStateCombiner) destructures them, a Triple of the user, the hd episode playlist of
 * [playlistId] (null when none has it) and its items as feed items. Playlist id -1 is the user's unfinished videos,
 * with no playlist.
 */
class PlaylistSwitchMapper(
    @JvmField val viewModel: FeedPresenter,
    @JvmField val playlistId: Long,
    @JvmField val kind: Int,
) : Function<Any, Observable<Triple<User, EpisodePlaylist?, List<FeedItemDto>>>> {

    override fun apply(value: Any): Observable<Triple<User, EpisodePlaylist?, List<FeedItemDto>>> {
        val user = value as User
        val repository = viewModel.firestoreService
        if (playlistId == -1L) {
            @Suppress("UNCHECKED_CAST")
            return repository.observeByProgramType("hd").map { Triple(user, null, it as List<FeedItemDto>) }
        }
        return repository.observeOnConfig(CachedQueries(repository, 1)).map(MappingOperation.filterHdPlaylists).map { list ->
            @Suppress("UNCHECKED_CAST")
            val playlist = (list as List<EpisodePlaylist>).firstOrNull { it.id == playlistId }
            val items = playlist?.items.orEmpty().map { item ->
                item.fromEpisodePlaylistItem(playlist!!.programType, playlist.title, playlist.id, user)
            }
            Triple(user, playlist, items)
        }
    }
}
