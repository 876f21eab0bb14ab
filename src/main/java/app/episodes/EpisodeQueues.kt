package app.episodes

import app.downloads.PlayerItem
import app.queue.InClauseBuilder
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.User

/** The episode's queue for [user] (one group per episode of its chapters' media), as the video tab names it. */
fun Episode.toMediaItems(user: User): List<PlayerItem> = InClauseBuilder.episodeQueue(this, user)
