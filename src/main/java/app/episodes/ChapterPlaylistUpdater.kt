package app.episodes

import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import events.AddChapterToPlaylistEvent
import events.RemoveChapterFromPlaylistEvent
import hr.k
import hr.n_2
import lj.t1_2
import app.downloads.PlayerState
import rx.RxExtensions
import tq.b0_2
import app.analytics2.AnalyticsTracker

/**
 * Runs with the chapter's fetched episode: adds the chapter to the playlist, or removes it when
 * remove is true, tracks the change, then saves.
 */
class ChapterPlaylistUpdater(
    val chapter: FullChapter,
    val manager:          EpisodePlaybackManager,
    val playlist:          Playlist?,
    val user:                 User,
    val remove:            Boolean,
    val playerState:            PlayerState,
    val source: String?,
    val onError:          n_2
) : k {

    override fun invoke(arg0: Any?): Any {
        val episodeResponse = arg0 as Episode

        // 1. Prepare chapters
        val chaptersList = t1_2.K(chapter)
        val playlistSource = "playlist"

        // 2. Resolve the playlist to update
        val repo = manager.firestoreService
        val idGen = manager.stringProvider

        val playlistName = idGen.getString(11)
        // With no playlist given, a new one is built from this chapter with a fresh id; a removal
        // then applies to that new playlist.
        val targetPlaylist = playlist ?: Playlist.Companion.createPlaylistFromChapters(
            playlistName,
            chaptersList,
            episodeResponse,
            repo.createPlaylistId(playlistName),
            user.id,
            playlistSource
        )

        val updatedPlaylist = if (remove) {
            targetPlaylist.deleteChapterFromPlaylist(chaptersList, episodeResponse)
        } else {
            targetPlaylist.addChaptersToCopyOfPlaylist(chaptersList, episodeResponse)
        }

        // 3. Track analytics
        val primaryMedia = chapter.primaryMedia
        // Without primary media no event is tracked, but the playlist is still saved.
        val mediaProps = if (primaryMedia != null) {
            d_2.q(chapter, primaryMedia.id, playerState, source, 4)
        } else {
            null
        }

        if (mediaProps != null) {
            val tracker = manager.analyticsClient
            if (remove) {
                val event = RemoveChapterFromPlaylistEvent(mediaProps)
                (tracker as AnalyticsTracker).track(event)
            } else {
                val event = AddChapterToPlaylistEvent(mediaProps)
                (tracker as AnalyticsTracker).track(event)
            }
        }

        // 4. Update playlist in repository
        val completable = RxExtensions.applyCompletableSchedulers(repo.savePlaylist(updatedPlaylist), manager.schedulers)
        val onComplete = u6.e_2(29)
        // The failure path gets the caller's playlist, which is null when a new one was built, not
        // the updated one.
        val onFailure = ra.m_2(onError, manager, playlist, 9)
        val observer = aq.g_2(0, onFailure, onComplete)
        completable.b(observer)
        manager.disposables.b(observer)

        return b0_2.a
    }
}
