/*
 * Starts playback of one chapter of an episode once the user, the episode and the optional
 * download info arrive together as a triple. The media id comes from the first media of the
 * chapter whose id equals chapterId, or else from the first of the user's episode media. With an
 * id, playback starts on the host's controller with the episode queue. Without one, the controller
 * is released and the last played record is cleared.
 */
package app.playback

import app.downloads.EpisodeItem
import app.player.Channels
import app.queue.InClauseBuilder
import com.bumptech.glide.d_2
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import io.reactivex.rxjava3.functions.Consumer

class ChapterMediaResolver(
    private val host: PlaybackPreparer,
    private val chapterId: Long
) : Consumer<Triple<User, Episode, DownloadInfo?>> {

    override fun accept(input: Triple<User, Episode, DownloadInfo?>) {
        val controller = host.pendingItems as PlaybackController
        val (user, episode, downloadInfo) = input

        // Prefer the chapter's first media, else the episode's first media for the user
        val chapter = episode
            .chapters
            .find { chapter -> chapter.id == chapterId }
        val chapterMedia = when {
            // A chapter that is missing, or whose media is null or empty, falls through to the
            // episode's media for the user.
            chapter?.media != null && chapter.media?.firstOrNull() != null -> chapter.media?.firstOrNull()
            else -> episode.getMediaForUser(user).firstOrNull()
        }?.id

        if (chapterMedia != null) {
            Channels.startPlayback(
                controller,
                InClauseBuilder.episodeQueue(episode, user),
                EpisodeItem(episode.id),
                chapterMedia,
                user,
                emptyList(),
                if (downloadInfo != null) {
                    d_2.r(downloadInfo, episode.getMediaForUser(user))
                } else {
                    emptyMap()
                }
            )
            return
        }
        // Reached only when neither the chapter nor the episode gave a media id.
        controller.release()
        host.repository.clearLastPlayed()
    }
}
