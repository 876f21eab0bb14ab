/*
 * Maps a favorite state and a loaded episode to the write that adds or removes one chapter in the
 * user's favorites playlist. IsFavorite rewrites the playlist without the chapter holding the
 * media id, IsNotFavorite adds the chapter found through PlaylistRepository.findChapter, and any
 * other state creates a new playlist for it. When the episode or the chapter cannot be found, the
 * result is a Completable error, not a thrown exception.
 */
package app.playback

import app.content2.PlaylistWriter
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class PlaylistUpdater(
    private val chapterId: Long,
    private val userId: String,
    private val episodeRepository: PlaylistRepository,
) : Function<Pair<BaseState, Optional<Episode>>, Any> {

    override fun apply(pair: Pair<BaseState, Optional<Episode>>): Any {
        val (state, episode) = pair

        val db = episodeRepository.firestoreService

        // An empty episode gives an error for every state.
        val chapter = episode.orElse(null) ?: return Completable.error(Exception("Unable to fetch episode"))

        return when (state) {
            is IsFavorite -> {
                val favoritesPlaylist = state.favoritesPlaylist

                val newChapters = mutableListOf<FullChapter>()
                for (c in favoritesPlaylist.chapters) {

                    if (c.media?.isEmpty() == true) continue
                    // The chapter holding chapterId among its media is removed, as
                    // PlaylistMatcher finds it.
                    if (c.media.none { it.id == chapterId }) {
                        newChapters.add(c)
                    }
                }

                // A copy of the playlist with the filtered chapters is written, so the playlist
                // object held by the state is not changed.
                return db.observePlaylist(
                    favoritesPlaylist.copy(chapters = newChapters)
                )
            }
            is IsNotFavorite -> {
                // Here the local named chapter holds the episode, which is searched for the
                // chapter containing chapterId.
                val newChapter = episodeRepository.findChapter(chapter, chapterId)
                    ?: return Completable.error(Exception("Unable to fetch chapter"))

                db.observePlaylist(
                    state.favoritesPlaylist.addChaptersToCopyOfPlaylist(listOf(newChapter), chapter)
                )
            }
            // Without a favorites playlist, a new one holding only the found chapter is created
            // and saved through PlaylistWriter.
            else -> {
                val newChapter = episodeRepository.findChapter(chapter, chapterId)
                    ?: return Completable.error(Exception("Unable to fetch chapter"))

                // The new playlist gets the user id, the found chapter and its episode, a key
                // built for the user and the signed-in user id as a number.
                val playlist = Playlist.createPlaylistFromChapters(
                    userId,
                    listOf(newChapter),
                    chapter,
                    db.buildKey(userId),
                    episodeRepository.authService.requireUserId().toLong(),
                    "playlist"
                )
                return db.observeOnce(PlaylistWriter(db, playlist, 1))
            }
        }
    }
}
