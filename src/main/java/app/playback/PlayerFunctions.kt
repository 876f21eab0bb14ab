/*
 * Packs many small RxJava callbacks into one class whose integer type picks a branch inside each
 * interface method, so one instance can serve as a zipper, predicate, mapper or consumer. The
 * shared instances in the companion act only through the branch their number reaches in whichever
 * method the caller invokes; numbers without their own branch fall into that method's else. Every
 * branch casts its inputs, so a value of an unexpected type throws ClassCastException.
 */
package app.playback

import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.Playlist
import com.lansano.rap.em.app.api.entities.User
import java.util.Optional
import download.DownloadInfo
import app.downloads.PlaybackSpeed as PlaybackSpeedType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate
import app.downloads.PlayerState

class PlayerFunctions(
    @JvmField val type: Int,
) : Function3<Any, Any, Any, Any>, Consumer<Any>, BiPredicate<Any, Any>, Predicate<Any>, Function<Any, Any>, BiFunction<Any, Any, Any> {

    /**
     * Types 3 and 4 keep input order, while 7 and 8 both output (user, episode, download) although
     * 8 receives the episode first; empty Optionals become null.
     */
    override fun apply(first: Any, second: Any, third: Any): Any {
        when (type) {
            4, 3 -> {
                val episodes = first as List<*>
                val downloadInfo = second as List<*>
                val user = third as User
                return Triple(episodes, downloadInfo, user)
            }
            7 -> {
                val user = first as User
                val episode = second as Episode
                val downloadInfo = third as Optional<Any>
                return Triple(user, episode, downloadInfo.orElse(null))
            }
            8 -> {
                val episode = first as Episode
                val user = second as User
                val downloadInfo = third as Optional<Any>
                return Triple(user, episode, downloadInfo.orElse(null))
            }
            9 -> {
                val user = first as User
                val episode = second as Episode
                val downloads = third as List<*>
                // Picks the first download whose episode id equals the episode's, or null when
                // none match or the list is empty.
                val download = downloads.firstOrNull { (it as DownloadInfo).episode.id == episode.id }
                return Triple(user, episode, download)
            }
            13 -> {
                val episode = first as Optional<Any>
                val playlist = second as Optional<Any>
                val state = third as Long
                return Triple(episode.orElse(null), playlist.orElse(null), state)
            }
            else -> {
                // Every other type ends here: the Optional stays wrapped, the speed passes
                // through, and the third value only has to be Unit.
                val favoritesPlaylist = first as Optional<*>
                val speed = second as PlaybackSpeedType
                third as Unit
                return Pair(favoritesPlaylist, speed)
            }
        }
    }

    /**
     * No branch does more than cast; a Throwable or Unit is dropped, anything else throws
     * ClassCastException.
     */
    override fun accept(value: Any) {
        when (type) {
            1, 6, 10 -> {
                value as Throwable
            }
            14 -> {
                value as Unit
            }
            else -> {
                value as Throwable
            }
        }
    }

    /**
     * Values are paired in input order, except type 5, which swaps them into (user, playlist).
     */
    override fun apply(first: Any, second: Any): Any {
        when (type) {
            0 -> {
                val episode = first as Episode
                val dailyDosePlaylist = second as List<*>
                return Pair(episode, dailyDosePlaylist)
            }
            2 -> {
                val downloadInfo = first as List<*>
                val user = second as User
                return Pair(downloadInfo, user)
            }
            5 -> {
                val playlist = first as Playlist
                val user = second as User
                return Pair(user, playlist)
            }
            12 -> {
                val favoriteStatus = first
                val currentEpisode = second as Optional<*>
                return Pair(favoriteStatus, currentEpisode)
            }
            else -> {
                // The Long is cast and discarded, so each emission returns the PlayerState
                // unchanged.
                first as Long
                val state = second as PlayerState
                return state
            }
        }
    }

    /**
     * Type 15 inverts the Boolean, turning true into false; every other type returns it as is.
     */
    override fun test(value: Any): Boolean {
        return when (type) {
            15 -> !(value as Boolean)
            else -> value as Boolean
        }
    }

    /**
     * True means the states count as equal: type 18 needs currentMedia and mediaId both equal,
     * other types only mediaId.
     */
    override fun test(first: Any, second: Any): Boolean {
        val oldState = first as PlayerState
        val newState = second as PlayerState
        return when (type) {
            18 -> oldState.currentMedia == newState.currentMedia && oldState.mediaId == newState.mediaId
            else -> oldState.mediaId == newState.mediaId
        }
    }

    override fun apply(value: Any): Any {
        return when (type) {
            11 -> Optional.ofNullable(value as Episode)
            17 -> {
                value as Throwable
                // Any Throwable is replaced by a one-item Observable holding an empty Optional.
                Observable.just(Optional.empty<Any>())
            }
            // Type 22 returns the raw playbackSpeed; the else branch converts it through
            // fromValue.
            22 -> (value as PlayerState).playbackSpeed
            else -> PlaybackSpeedType.fromValue((value as PlayerState).playbackSpeed)
        }
    }

    /**
     * SPEED_MAPPER (5) pairs a user with a playlist and POSITION_EXTRACTOR (22) returns
     * playbackSpeed, as their branches decide.
     */
    companion object {
        @JvmField val EPISODE_DOWNLOAD_PAIRER = PlayerFunctions(0)
        @JvmField val EPISODE_ERROR_ZIPPER = PlayerFunctions(1)
        @JvmField val EPISODE_OPTIONAL_TRIPLET = PlayerFunctions(2)
        @JvmField val TRIPLE_REQUIREMENTS_MERGER = PlayerFunctions(3)
        @JvmField val PAIR_REQUIREMENTS_MERGER = PlayerFunctions(4)
        @JvmField val SPEED_MAPPER = PlayerFunctions(5)
        @JvmField val EPISODE_PIONEER_ZIPPER = PlayerFunctions(6)
        @JvmField val EPISODE_USER_DOWNLOAD_MERGER = PlayerFunctions(7)
        @JvmField val EPISODE_USER_DOWNLOAD_SWAP = PlayerFunctions(8)
        @JvmField val EPISODE_USER_DOWNLOAD_COMBINER = PlayerFunctions(9)
        @JvmField val ERROR_LOGGER = PlayerFunctions(10)
        @JvmField val EPISODE_OPTIONAL_WRAPPER = PlayerFunctions(11)
        @JvmField val FAVORITE_EPISODE_PAIRER = PlayerFunctions(12)
        @JvmField val EPISODE_PLAYLIST_STATE_COMBINER = PlayerFunctions(13)
        @JvmField val TRACKER_ACK_CONSUMER = PlayerFunctions(14)
        @JvmField val LOGGED_IN_NEGATOR = PlayerFunctions(15)
        /**
         * Types 16, 19, 20, 21, 23 and 24 have no branch of their own and reach the else case of
         * the called method.
         */
        @JvmField val BOOLEAN_IDENTITY = PlayerFunctions(16)
        @JvmField val EMPTY_ON_ERROR = PlayerFunctions(17)
        @JvmField val SAME_STATE_CHECKER = PlayerFunctions(18)
        @JvmField val SAME_DOUBLE_CHECKER = PlayerFunctions(19)
        @JvmField val STATE_PASSTHROUGH = PlayerFunctions(20)
        @JvmField val PLAYLIST_SPEED_COMBINER = PlayerFunctions(21)
        @JvmField val POSITION_EXTRACTOR = PlayerFunctions(22)
        @JvmField val SPEED_EXTRACTOR = PlayerFunctions(23)
        @JvmField val PLAYBACK_SPEED_FLOAT_MAPPER = PlayerFunctions(24)
    }
}
