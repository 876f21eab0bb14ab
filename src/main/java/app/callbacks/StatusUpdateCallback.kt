package app.callbacks

import app.episodes.EpisodeActions
import com.lansano.rap.em.app.api.entities.Episode

/** Kind 5: with a downloaded episode fetched, removes the download of each of its media. */
class StatusUpdateCallback(private val actions: EpisodeActions, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(episode: Any?): Any? {
        val fetched = episode as Episode
        fetched.chapters.flatMap { it.media }.forEach { actions.downloadManager.removeDownload(it.id, fetched.id.toString()) }
        return Unit
    }
}
