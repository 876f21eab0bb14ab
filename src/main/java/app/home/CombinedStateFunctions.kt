/*
 * Packs several RxJava callbacks into one class, and the kind field picks what each interface
 * method does. As a Function, kind 0 indexes downloads by episode id, while every other kind
 * unpacks a thirteen-element array, by fixed position, into a HomeContent. As a BiFunction, kind 2
 * turns a Playlist into an Episode before pairing it with the foreground flag, and other kinds
 * pair an Episode directly.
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
import com.lansano.rap.em.app.api.entities.toEpisode
import download.DownloadInfo
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.logging.CrashReporter
import java.util.Optional

// One class for several functions; kind selects which one runs.
internal class CombinedStateFunctions(
    val kind: Int,
) : Function<Any, Any>, Consumer<Any>, BiFunction<Any, Any, Any> {

    /**
     * Shared instances, one for each kind from 0 to 3; the class holds no state beyond kind, so
     * one instance can be reused by every stream that needs that kind.
     */
    companion object {
        @JvmField
        val episodesById: CombinedStateFunctions = CombinedStateFunctions(0)

        @JvmField
        val homeCombiner: CombinedStateFunctions = CombinedStateFunctions(1)

        @JvmField
        val playlistToEpisode: CombinedStateFunctions = CombinedStateFunctions(2)

        @JvmField
        val episodeInForeground: CombinedStateFunctions = CombinedStateFunctions(3)
    }

    /**
     * Takes the view model only to select kind 4, which apply(obj) treats as the array combiner
     * and apply(obj, obj2) as the plain episode pairing.
     */
    constructor(viewModel: DashboardViewModel) : this(4)

    /**
     * Same action for every kind: each accept call logs the error (a failed resume) through CrashReporter.
     */
    override fun accept(obj: Any) {
        CrashReporter.logger.e(obj as Throwable)
    }

    override fun apply(obj: Any): Any {
        when (kind) {
            0 -> {
                val info: List<DownloadInfo> = obj as List<DownloadInfo>
                // associateBy keeps the last entry when two downloads share an episode id, so ids
                // [7, 7] give the single key 7, mapped to the second download.
                return info.associateBy { it.episode.id }
            }
        }
        // Every kind other than 0 reaches this point, so the array must hold these exact types at
        // indices 0 to 12; an element of the wrong class makes its cast throw ClassCastException.
        val objs: Array<Any?> = obj as Array<Any?>
        val user: User = objs[0] as User
        val episodes: List<Episode> = objs[1] as List<Episode>
        val miniBanner: Optional<MarketingMiniBanner> = objs[2] as Optional<MarketingMiniBanner>
        val marketingHero: Optional<MarketingHero> = objs[3] as Optional<MarketingHero>
        val modalPair: Pair<Optional<MarketingModal>, List<String?>> =
            objs[4] as Pair<Optional<MarketingModal>, List<String?>>
        val playlists: List<Playlist> = objs[5] as List<Playlist>
        val playbacksByMediaId: Map<String?, Any?> = objs[6] as Map<String?, Any?>
        val cmeCallout: Optional<CmeCallout> = objs[7] as Optional<CmeCallout>
        val systemTheme: SystemTheme = objs[8] as SystemTheme
        val name: String = objs[9] as String
        val playerState: PlayerState = objs[10] as PlayerState
        val downloads: Map<Long?, DownloadInfo> = objs[11] as Map<Long?, DownloadInfo>
        val episodeIds: List<Long?> = objs[12] as List<Long?>
        // Empty Optionals become null fields, and the modal Pair is split into the modal itself
        // and the list of viewed modal ids.
        return HomeContent(episodes, miniBanner.orElse(null), marketingHero.orElse(null), name, systemTheme, user, playlists, playbacksByMediaId, playerState, downloads, modalPair.first.orElse(null), modalPair.second, episodeIds, cmeCallout.orElse(null))
    }

    override fun apply(obj: Any, obj2: Any): Any {
        when (kind) {
            2 -> {
                val playlist: Playlist = obj as Playlist
                val inForeground: Boolean = obj2 as Boolean
                return Pair(playlist.toEpisode(), inForeground)
            }
        }
        // Kinds other than 2, including 3 and 4, expect obj to already be an Episode.
        val episode: Episode = obj as Episode
        val inForeground: Boolean = obj2 as Boolean
        return Pair(episode, inForeground)
    }
}
