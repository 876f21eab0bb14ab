package com.lansano.rap.em.app.notifications

import android.graphics.Bitmap
import com.lansano.rap.em.app.api.entities.EpisodePlaylist

/**
 * What [NotificationWorker] gathers for one push message: the latest daily-dose playlists, the id
 * of the featured episode, and the message's image once loaded (null when absent or failed).
 */
data class NotificationObject(
    val featuredEpisodes: List<EpisodePlaylist>,
    val featuredVideoId: String?,
    val imageUrl: Bitmap?,
)
