/*
 * Builds a complete ViewState from ten upstream values passed as one positional array, and
 * separately merges playback updates into the presenter's current state. apply mixes the stream
 * values with presenter data: preferences, a string from the string provider, and the current
 * logging flag. accept only replaces playbacksByMediaId and leaves every other field of the
 * current value as it is.
 */
package app.episodes2

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import app.downloads.PlayerState
import uimode.UiMode as ThemeSource
import download.DownloadInfo
import java.util.Optional

internal class ViewStateCombiner(
    private val presenter: HomeViewModel
) : Function<Array<Any>, ViewState>, Consumer<Any> {
    /**
     * Each cast fails with ClassCastException if the array's order or element types differ from
     * the indexes read below.
     */
    override fun apply(arr: Array<Any>): ViewState {
        val params = arr as Array<Any?>
        val user = params[0] as User
        val home = params[1] as Pair<List<EpisodesPage>, AppConfig>
        val marketingHeroes = params[2] as Map<Class<*>, Any>
        val miniBannerOptional = params[3] as Optional<MarketingMiniBanner>
        val marketingCallouts = params[4] as Map<Class<*>, Any>
        val playerState = params[5] as PlayerState
        val downloads = params[6] as Map<String, DownloadInfo>
        val playlists = params[7] as List<Playlist>
        val systemTheme = params[8] as SystemTheme
        val themeSource = params[9] as ThemeSource

        val pages = home.first
        // A missing preference becomes an empty key, which ViewState then uses as the program
        // type.
        val selectedProgramType = presenter.preferenceStore.selectedEpisodeTypeName ?: ""
        val selectedProgramTypeIsCarousel = presenter.preferenceStore.isSelectedProgramTypeCarousel
        val appConfig = home.second
        // Favorites is the first playlist whose title equals the string provider's entry 11, or
        // null when none matches or the list is empty.
        val favorites = playlists.firstOrNull {
            it.title == presenter.stringProvider.getString(11)
        }
        // The flag comes from the current presenter value, so once it has been cleared, every
        // later rebuild keeps it false.
        val shouldLogAmplitude = presenter.value.logAmplitudeInitEvent
        
        val miniBanner = miniBannerOptional.orElse(null)
        val uiThemeMap = appConfig.getUiThemeMapFromConfig(themeSource.value)
        val systemColors = systemTheme.systemColors

        // error and playbacksByMediaId are left at their defaults here, so this result carries no
        // playbacks of its own.
        return ViewState(
            isLoading = false,
            user = user,
            pages = pages,
            playerState = playerState,
            downloads = downloads,
            selectedProgramType = selectedProgramType,
            isSelectedProgramTypeCarousel = selectedProgramTypeIsCarousel,
            playlists = playlists,
            appConfig = appConfig,
            favorites = favorites,
            logAmplitudeInitEvent = shouldLogAmplitude,
            marketingHeroes = marketingHeroes,
            miniBanner = miniBanner,
            marketingCallouts = marketingCallouts,
            audioTabThemeMap = uiThemeMap,
            systemColors = systemColors
        )
    }

    /**
     * Copies the presenter's latest value, so playbacks land on whatever state is current at that
     * moment.
     */
    override fun accept(obj: Any) {
        val playbacks = obj as PlaybacksByMediaId
        presenter.updateValue(presenter.value.copy(playbacksByMediaId = playbacks))
    }
}
