/*
 * Turns an episode or a playlist into player queue items through one shared path: the user's
 * chapters are grouped by episode id, and each chapter's media for the user becomes a PlayerMedia
 * inside its group.
 */
package app.queue

import app.downloads.PlayerItem
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import com.lansano.rap.em.app.api.entities.PlayerMedia
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.Publishable
import com.lansano.rap.em.app.api.entities.User

/** Builds the player's queue: one group per episode, holding the media the user may play. */
object InClauseBuilder {

    @JvmStatic
    fun episodeQueue(episode: Episode, user: User): List<PlayerItem> = queueOf(episode, user)

    /** A playlist's chapters are grouped by the episode each one belongs to. */
    @JvmStatic
    fun playlistQueue(playlist: Playlist, user: User): List<PlayerItem> = queueOf(playlist, user)

    /**
     * Groups keep the order of each episode id's first chapter, and media keep chapter order. For
     * example, episode ids 5, 7, 5 give two items, with "5" holding chapters one and three. No
     * chapters gives an empty queue.
     */
    private fun queueOf(content: Publishable<FullChapter, FullMedia>, user: User): List<PlayerItem> =
        content.getChaptersForUser(user)
            .groupBy { it.episodeId.toString() }
            .map { (episodeId, chapters) ->
                PlayerItem(episodeId, chapters.flatMap { chapter ->
                    chapter.getMediaForUser(user).map { toPlayerMedia(chapter, it) }
                })
            }

    /**
     * Playback fields come from the media, while episodeId, artworks, chapterId and title come
     * from the chapter, so every media of a chapter shows that chapter's title.
     */
    private fun toPlayerMedia(chapter: FullChapter, media: FullMedia) = PlayerMedia(
        id = media.id,
        duration = media.duration,
        edition = media.edition,
        episodeId = chapter.episodeId,
        fileSize = media.fileSize,
        type = media.type,
        url = media.url,
        downloadUrl = media.downloadUrl,
        verticalVideo = media.verticalVideo,
        artworks = chapter.artworks,
        chapterId = chapter.id,
        title = chapter.title
    )
}
