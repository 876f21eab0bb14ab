package com.lansano.rap.em.app.notifications

import android.graphics.Bitmap
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.EpisodePlaylist

/**
 * What [NotificationWorker] gathers for one push message: the latest daily-dose playlists, the id
 * of the featured episode, the message's image once loaded (null when absent or failed), and the
 * featured episode or admin playlist (as an episode) itself.
 */
data class NotificationObject(
    val featuredEpisodes: List<EpisodePlaylist>,
    val featuredVideoId: String?,
    val imageUrl: Bitmap?,
    val featuredItem: Episode? = null,
)
