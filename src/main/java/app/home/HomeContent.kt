/*
 * Holds one combined snapshot of home screen inputs, built by the array combiner in
 * CombinedStateFunctions with empty Optionals already turned into nulls. It is a plain class
 * rather than a data class, so it has no generated equals or copy.
 */
package app.home

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.MarketingModal
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

/**
 * Only viewedMarketingModalIds is non-nullable, since it comes straight from the second element of
 * the modal Pair.
 */
internal class HomeContent(
    val episodes: List<Episode>?,
    val miniBanner: MarketingMiniBanner?,
    val marketingHero: MarketingHero?,
    val name: String?,
    val systemTheme: SystemTheme?,
    val user: User?,
    val playlists: List<Playlist>?,
    val playbacksByMediaId: Map<String?, Any?>?,
    val playerState: PlayerState?,
    val downloads: Map<Long?, DownloadInfo>?,
    val marketingModal: MarketingModal?,
    val viewedMarketingModalIds: List<String?>,
    val episodeIds: List<Long?>?,
    val cmeCallout: CmeCallout?,
)
