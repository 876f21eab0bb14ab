/*
 * Holds one immutable snapshot of the home episodes screen, starting as loading with empty
 * collections and no user. The config-derived values in the body are read from appConfig each time
 * an instance is built, including by copy.
 */
package app.episodes2

import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.AppUiTheme
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.SystemColors
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo

data class ViewState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val user: User? = null,
    val pages: List<EpisodesPage> = emptyList(),
    val playbacksByMediaId: PlaybacksByMediaId = emptyMap(),
    val playerState: PlayerState = PlayerState(),
    val downloads: Map<String, DownloadInfo> = emptyMap(),
    val selectedProgramType: String = "",
    val isSelectedProgramTypeCarousel: Boolean = false,
    val previousProgramType: String? = null,
    val playlists: List<Playlist> = emptyList(),
    val appConfig: AppConfig = AppConfig(),
    val favorites: Playlist? = null,
    val logAmplitudeInitEvent: Boolean = true,
    val marketingHeroes: Map<Class<*>, Any> = emptyMap(),
    val miniBanner: MarketingMiniBanner? = null,
    val marketingCallouts: Map<Class<*>, Any> = emptyMap(),
    val audioTabThemeMap: Map<String, AppUiTheme> = emptyMap(),
    val systemColors: SystemColors? = null,
) {
    /**
     * Throws IllegalArgumentException while user is still null, as in the default loading state.
     */
    fun requireUser(): User = requireNotNull(user)

    val audioConfigsByHomeNavigationVisibility = appConfig.audioConfigsByHomeNavigationVisibility

    /**
     * This must stay declared before programType, because body properties initialize in order and
     * programType reads it.
     */
    val audioConfigMap: Map<String, ProgramTypeConfigData> = appConfig.audioConfigMap

    /**
     * With no matching config entry, programType is just selectedProgramType, for example an empty
     * key yields an empty program type.
     */
    val videoConfig = appConfig.videoConfig

    // Falls back to the selected key when no config entry provides a program type
    val programType: String =
        audioConfigMap[selectedProgramType]?.programType ?: selectedProgramType
}
