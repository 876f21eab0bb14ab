package app.playback

import app.data.SetPlaylist
import app.result.ResultError
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

/**
 * Turns the favorites state and loaded episode into a playlist write. It removes the chapter when
 * it is a favorite, adds it when it is not, and creates a playlist when none exists.
 */
class PlaylistUpdater(
    private val chapterId: Long,
    private val userId: String,
    private val episodeRepository: PlaylistRepository,
) : Function<Pair<BaseState, Optional<Episode>>, Any> {

    override fun apply(pair: Pair<BaseState, Optional<Episode>>): Any {
        val (state, episode) = pair

        val db = episodeRepository.firestoreService

        // An empty episode gives ResultError code 1 for every state.
        val chapter = episode.orElse(null) ?: return ResultError(Exception("Unable to fetch episode"), 1)

        return when (state) {
            is IsFavorite -> {
                val favoritesPlaylist = state.favoritesPlaylist

                val newChapters = mutableListOf<FullChapter>()
                for (c in favoritesPlaylist.chapters) {

                    // Chapters with empty media are left out of the rewritten playlist.
                    if (c.media?.isEmpty() == true) continue
                    // A chapter stays if any media item differs from chapterId, so only chapters
                    // whose media are all chapterId are removed.
                    if (c.media.any { it.id != chapterId }) {
                        newChapters.add(c)
                    }
                }

                return db.observePlaylist(
                    favoritesPlaylist.copy(chapters = newChapters)
                )
            }
            is IsNotFavorite -> {
                val newChapter = episodeRepository.findChapter(chapter, chapterId)
                    ?: return ResultError(Exception("Unable to fetch chapter"), 1)

                db.observePlaylist(
                    state.favoritesPlaylist.addChaptersToCopyOfPlaylist(listOf(newChapter), chapter)
                )
            }
            // Without a favorites playlist, a new one holding only the found chapter is created
            // and saved through SetPlaylist.
            DefaultState -> {
                val newChapter = episodeRepository.findChapter(chapter, chapterId)
                    ?: return ResultError(Exception("Unable to fetch chapter"), 1)

                val playlist = Playlist.createPlaylistFromChapters(
                    userId,
                    listOf(newChapter),
                    chapter,
                    db.buildKey(userId),
                    episodeRepository.authService.currentUserId().toLong(),
                    "playlist"
                )
                return db.observeAll(SetPlaylist(db, playlist, 1))
            }
        }
    }
}
