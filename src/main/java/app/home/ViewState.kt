/*
 * Describes the dashboard's render state as an immutable data class; ResumePlaybackConsumer reads
 * its user, playlists and downloads when it resumes playback. Being a data class, it gets value
 * equality and copy, so an update means copying it with changed fields.
 */
package app.home

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.CmeCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.MarketingModal
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

/**
 * The collections here are non-null, unlike in HomeContent, but user stays nullable, so readers
 * such as ResumePlaybackConsumer call requireNotNull on it.
 */
data class ViewState constructor(
    val isLoading: Boolean,
    val isNotificationBadgeVisible: Boolean,
    val greeting: String,
    val name: String,
    val imageUrl: String,
    val systemColors: SystemColors?,
    val miniBanner: MarketingMiniBanner?,
    val marketingHero: MarketingHero?,
    val skipNotificationPermissionRequest: Boolean,
    val didShowNotificationPermissionRequest: Boolean,
    val user: User?,
    val playlists: List<Playlist>,
    val playbacksByMediaId: Map<String?, Any?>,
    val playerState: PlayerState,
    val downloads: Map<String?, DownloadInfo>,
    val marketingModal: MarketingModal?,
    val viewedMarketingModalIds: List<String?>,
    val unclaimedCmeCredits: Double,
    val cmeCallout: CmeCallout?,
)
