package app.callbacks

import app.dispatch3.EpisodeDownloadManager
import app.episodes.EpisodeActions
import com.lansano.rap.em.app.api.entities.Episode

/**
 * Kind 5: with a downloaded episode fetched, removes its downloads as the other removals do: the media_info rows of
 * each chapter's media go, then the download service is asked to remove each.
 */
class StatusUpdateCallback(private val actions: EpisodeActions, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(episode: Any?): Any? {
        val fetched = episode as Episode
        val requests = fetched.chapters.flatMap { EpisodeDownloadManager.buildDownloadRequests(it.episodeId.toString(), it.media) }
        actions.downloadManager.replaceDownloads(ArrayList(requests))
        return Unit
    }
}
