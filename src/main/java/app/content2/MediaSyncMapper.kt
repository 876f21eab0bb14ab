/*
 * Reconciles a user's downloads with the episode list. Given a pair of download records and
 * episodes, it selects downloaded media to pass to the download manager's replaceDownloads, then
 * starts episode downloads for chapter media chosen from the same data. It returns Unit, so it
 * works as a side-effecting map step in a stream.
 */
package app.content2

import app.dispatch3.EpisodeDownloadManager
import app.functional.ObjectFunction
import app.sync.SyncState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import uq.n_2

class MediaSyncMapper(val owner: SyncState, val user: User) : ObjectFunction {
    override fun apply(obj: Any?): Any {
        // The pair's first element must be a List<DownloadInfo> and the second a List<Episode>.
        // The element casts are unchecked, so a wrong element type fails only when items are read.
        val l1 = obj as Pair<*, *>
        val downloadManager = owner.downloadManager as EpisodeDownloadManager

        val downloadInfos = l1.first as List<DownloadInfo>
        val episodes = l1.second as List<Episode>

        val downloadedMedia = downloadInfos.map { it.media }.flatten()
        val downloadedMediaIds = downloadedMedia.map { it.mediaId }

        // Episodes with no media for this user are dropped here and never reach the later steps.
        val episodeMedia = episodes.map { ep ->
            val media = ep.getMediaForUser(user)
            FullEpisodeMedia(media, ep)
        }.filter { it.media.isNotEmpty() }

        val allEpisodeMediaIds = n_2.s0(episodeMedia.map { episode -> episode.media.map { media -> media.id } }.flatten())
        val allEpisodeMediaItems = episodeMedia.map { it.media }.flatMap { mediaList ->
            mediaList.filter { it.id in downloadedMediaIds }
        }
        val unownedMediaIds = n_2.s0(n_2.L0(n_2.k1(allEpisodeMediaItems.map { it.id }), downloadedMediaIds))

        // The matching downloads are handed over before any new download starts.
        val downloadsToRemove = downloadedMedia.filter { it.mediaId in unownedMediaIds }
        downloadManager.replaceDownloads(downloadsToRemove)

        val uniqueMediaIds = n_2.L0(n_2.k1(unownedMediaIds), downloadedMediaIds)

        // Each episode keeps only chapters that have a media id in uniqueMediaIds. It queues their
        // media that are outside that set but among the episode media ids, and episodes that end
        // with nothing queued are skipped.
        val episodesWithUpdatedMedia = episodeMedia.map { item ->
            val chapters = item.episode.chapters
            val chaptersWithDownloads = chapters.filter { chapter ->
                chapter.media.isNotEmpty() && chapter.media.any { media -> media.id in uniqueMediaIds }
            }
            val chapterMedia = chaptersWithDownloads.flatMap { chapter -> chapter.media }.filter { media ->
                media.id in allEpisodeMediaIds && media.id !in uniqueMediaIds
            }
            val episodeWithChapters = item.episode
            FullEpisodeMedia(chapterMedia, episodeWithChapters)
        }.filter { it.media.isNotEmpty() }

        // Makes one downloadEpisode call per remaining episode, passing only its queued media.
        for (item in episodesWithUpdatedMedia) {
            val episode = item.episode
            downloadManager.downloadEpisode(episode.id, episode.title, user, item.media, episode.artworkUrl)
        }

        return Unit
    }
}
