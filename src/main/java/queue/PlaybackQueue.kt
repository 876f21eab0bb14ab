/*
 * Builds the player queue for a single episode by delegating to InClauseBuilder.episodeQueue with
 * the listening user.
 */
package queue

import app.downloads.PlayerItem
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User

/** The queue for playing one episode. */
object PlaybackQueue {

    @JvmStatic
    fun forEpisode(episode: Episode, user: User): List<PlayerItem> = InClauseBuilder.episodeQueue(episode, user)
}
