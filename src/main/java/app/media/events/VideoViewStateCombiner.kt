/*
 * Turns one combineLatest emission into a VideoViewState and turns stream errors into a user
 * message. apply reads the twelve sources by position and casts each one, so the list order in
 * VideoViewModel.bindState must match these indexes; a mismatch fails with ClassCastException. It
 * strips items without media, orders the playlists by configured ids, picks favorites by title and
 * the theme from the stored ui mode. It also carries logAmplitudeInitEvent over from the view
 * model's current state. accept handles the error path of the same subscription.
 */
package app.media.events

import app.logging.CrashReporter
import app.downloads.PlayerState
import app.ui.base.DisplayError
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.EpisodePlaylist
import com.lansano.rap.em.app.api.entities.MarketingCallout
import com.lansano.rap.em.app.api.entities.MarketingHero
import com.lansano.rap.em.app.api.entities.MarketingMiniBanner
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import app.feed2.FeedItemDto
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

@JvmSuppressWildcards
class VideoViewStateCombiner(
    private val viewModel: VideoViewModel
) : Function<Array<Any>, VideoViewState>, Consumer<Throwable> {
    override fun apply(args: Array<Any>): VideoViewState {
        val user = args[0] as User
        val episodePlaylists = args[1] as List<EpisodePlaylist>
        val unfinishedVideos = args[2] as List<FeedItemDto>
        val config = args[3] as AppConfig
        val playbacksByMediaId = args[4] as Map<String, Any?>
        val appPlayerState = args[5] as PlayerState
        val downloadInfo = args[6] as Map<String, DownloadInfo>
        val playlists = args[7] as List<Playlist>
        val miniBanner = args[8] as Optional<MarketingMiniBanner>
        val marketingHero = args[9] as Optional<MarketingHero>
        val marketingCallout = args[10] as Optional<MarketingCallout>
        val systemTheme = args[11] as SystemTheme

        // Removes items with empty media from every playlist first. In the ordered branch, a
        // playlist left with no items is then dropped by the isNotEmpty check.
        val filteredPlaylists = episodePlaylists.map { playlist ->
            playlist.copy(items = playlist.items.filter { item -> item.media.isNotEmpty() })
        }

        val videoConfigData = config.videoConfigMap["hd"]
        val specialty = "em"
        val menuIds = videoConfigData?.playlistOrderForSpecialty(specialty) ?: listOf()

        // Without a configured order all playlists are shown unfiltered
        val hdPlaylists: List<EpisodePlaylist> = if (menuIds.isNotEmpty()) {
            // Output follows menuIds order, ids with no matching playlist are skipped, and a
            // repeated id yields the same playlist twice. Example: with menuIds [7, 3, 9] and only
            // playlists 3 and 7 present, the result is [7, 3]. Each then has to be top level, have
            // items, and have a shortname not starting with featured in any case.
            menuIds.mapNotNull { filteredPlaylists.find { p -> it == p.id } }
                .filter {
                    it.isTopLevel
                            && !it.shortname.startsWith("featured", ignoreCase = true)
                            && it.items.isNotEmpty()
                }
        }
        else {
            filteredPlaylists
        }

        val videoConfig = config.videoConfigMap["hd"]

        // The first of the user's playlists whose title equals the string stringProvider returns
        // for 11, or null when none matches.
        val favorites = playlists.firstOrNull { it.title == viewModel.stringProvider.getString(11) }

        // Taken from the state currently held, so whatever was last set is kept rather than being
        // reset to true on each recombination.
        val logAmplitudeInitEvent = viewModel.value.logAmplitudeInitEvent

        val uiMode = viewModel.preferenceStore.uiMode

        val videoTabTheme = config.getUiThemeFromConfig(uiMode.value, "hd")

        // error is left at null in every combined state, and the empty Optionals below become null
        // fields.
        return VideoViewState(
            isLoading = false,
            user = user,
            playbacksByMediaId = playbacksByMediaId,
            playerState = appPlayerState,
            downloads = downloadInfo,
            playlists = playlists,
            videoConfig = videoConfig,
            favorites = favorites,
            videoPlaylists = hdPlaylists,
            unfinishedVideos = unfinishedVideos,
            logAmplitudeInitEvent = logAmplitudeInitEvent,
            miniBanner = miniBanner.orElse(null),
            marketingHero = marketingHero.orElse(null),
            marketingCallout = marketingCallout.orElse(null),
            videoTabTheme = videoTabTheme,
            systemColors = systemTheme.systemColors,
        )
    }

    /**
     * Logs first, then emits the error event. The throwable is not rethrown.
     */
    override fun accept(throwable: Throwable) {
        CrashReporter.logger.e(throwable)
        // The message goes out as a DisplayError on replaySubject, separate from VideoViewState;
        // the state itself is not changed here.
        val error = viewModel.errorHandler.toUserMessage(throwable)
        viewModel.replaySubject.onNext(DisplayError(error))
    }
}
