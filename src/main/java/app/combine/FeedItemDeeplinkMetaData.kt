/*
 * Groups the playlists, an optional episode and feed item, the app config, the full-screen
 * playlists and an optional image into one value with data-class equality and copy.
 */
package app.combine

import android.graphics.Bitmap
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FeedItem

data class FeedItemDeeplinkMetaData(val playlists: List<*>, val episode: Episode?, val feedItem: FeedItem?, val appConfig: AppConfig, val fullScreenPlaylists: List<*>, val image: Bitmap?)
