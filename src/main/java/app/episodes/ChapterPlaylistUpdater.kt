/*
 * Adds a chapter to a playlist or removes it once the chapter's episode has loaded, tracks an
 * analytics event for the change and saves the result.
 * EpisodePlaybackManager.updateChapterInPlaylist passes an instance to fetchEpisodeData as its
 * success callback, so invoke receives the loaded Episode. The repository, string provider,
 * analytics client, schedulers, error mapper and disposables it uses all come from that manager.
 * The save is subscribed without waiting, and only a failed save is reported back.
 */
package app.episodes

import app.analytics.chapterMediaPropertiesDefault
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import analytics3.AddChapterToFavoriteEvent as AddChapterToPlaylistEvent
import analytics3.RemoveChapterFromFavorite as RemoveChapterFromPlaylistEvent
import app.downloads.PlayerState
import app.rx.applySchedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

class ChapterPlaylistUpdater(
    val chapter: FullChapter,
    val manager:          EpisodePlaybackManager,
    val playlist:          Playlist?,
    val user:                 User,
    val remove:            Boolean,
    val playerState:            PlayerState,
    val source: String?,
    val onError:          (Any?, Any?) -> Any?
) : (Any?) -> Any {

    override fun invoke(arg0: Any?): Any {
        // Any argument that is not an Episode throws ClassCastException here.
        val episodeResponse = arg0 as Episode

        // 1. Prepare chapters
        val chaptersList = listOf(chapter)
        val playlistSource = "playlist"

        // 2. Resolve the playlist to update
        val repo = manager.firestoreService
        val idGen = manager.stringProvider

        // A new playlist's name comes from the string provider, and buildKey derives the new
        // playlist's key from that name.
        val playlistName = idGen.getString(11)
        // With no playlist given, a new one is built from this chapter with the id "$uid-$title"; a removal
        // then applies to that new playlist.
        val targetPlaylist = playlist ?: Playlist.Companion.createPlaylistFromChapters(
            playlistName,
            chaptersList,
            episodeResponse,
            repo.buildKey(playlistName),
            user.id,
            playlistSource
        )

        // remove true takes the chapter out and false adds it; either way the result is the
        // playlist that gets saved.
        val updatedPlaylist = if (remove) {
            targetPlaylist.deleteChapterFromPlaylist(chaptersList, episodeResponse)
        } else {
            targetPlaylist.addChaptersToCopyOfPlaylist(chaptersList, episodeResponse)
        }

        // 3. Track analytics
        val primaryMedia = chapter.getPrimaryMedia()
        // A chapter without primary media tracks no event, but the playlist is still saved.
        val mediaProps = if (primaryMedia != null) {
            chapterMediaPropertiesDefault(chapter, primaryMedia.id, playerState, source, 4)
        } else {
            null
        }

        if (mediaProps != null) {
            val tracker = manager.analyticsClient
            if (remove) {
                val event = RemoveChapterFromPlaylistEvent(mediaProps)
                tracker.trackEvent(event)
            } else {
                val event = AddChapterToPlaylistEvent(mediaProps)
                tracker.trackEvent(event)
            }
        }

        // 4. Update playlist in repository
        val completable = repo.observePlaylist(updatedPlaylist).applySchedulers(manager.schedulers)
        val onComplete = Action { }
        // onError receives the mapped message and the playlist field, not targetPlaylist, so a
        // failed save of a newly built playlist reports null.
        val onFailure = Consumer<Throwable> { onError(manager.errorHandler.toUserMessage(it), playlist) }
        val observer = completable.subscribe(onComplete, onFailure)
        // Kept in the manager's disposables so that disposing them cancels a pending save.
        manager.disposables.add(observer)

        return Unit
    }
}
