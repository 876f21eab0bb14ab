/*
 * Puts several RxJava callbacks in one class, and kind picks the behavior of the one-argument and
 * two-argument apply. The callbacks turn download lists into maps keyed by episode id, filter
 * playbacks, pick a config for the current episode and pair values. test and the four-argument
 * apply ignore kind.
 */
package app.feed

import app.logging.CrashReporter
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.BiPredicate
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4
import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus
import com.lansano.rap.em.app.api.entities.ProgramTypeConfigData
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.api.entities.User
import download.DownloadInfo
import java.util.Optional

class StateMapper(private val kind: Int) : Consumer<Any>, Function4<Any, Any, Any, Any, Any>, Function<Any, Any>,
    BiPredicate<Any, Any>, BiFunction<Any, Any, Any> {
    /**
     * Every kind casts the argument to Throwable and then logs it. A non-Throwable argument throws
     * ClassCastException before it is logged.
     */
    override fun accept(o: Any) {
        when (kind) {
            0, 1, 8, 10, 11 -> {
                CrashReporter.logger.e(o as Throwable)
            }
            else -> {
                CrashReporter.logger.e(o as Throwable)
            }
        }
    }

    override fun apply(o: Any): Any {
        when (kind) {
            2 -> {
                val histList = o as List<DownloadInfo>
                // associateBy keeps the last DownloadInfo for a repeated episode id, and an empty
                // list gives an empty map.
                return histList.associateBy { it.episode.id }
            }
            3 -> {
                // Example: a playback at 0.0 and 0.0 whose status is not COMPLETE's type is
                // dropped, one at 0.0 and 0.0 with that status stays, and one at 12.5 stays
                // whatever its status.
                val historyMap = o as Map<String, PlayBack>

                // Drops playbacks that were never started and are not complete
                return historyMap
                    .filter { (it.value.currentPoint == 0.0 && it.value.highPoint == 0.0 && it.value.status != PlayBackStatus.COMPLETE.type).not() }
            }
            6 -> {
                val s = o as Pair<*, *>
                val mAppConfig = s.first as AppConfig
                val mCurrentEpisode = (s.second as PlayerState).currentEpisode
                // Only program type "hd" reads videoConfigMap, and every other case reads
                // audioConfigMap. A lookup that finds nothing gives an empty Optional instead of
                // null.
                return Optional.ofNullable(
                    when (mCurrentEpisode?.programType) {
                        "hd" -> mAppConfig.videoConfigMap["hd"]
                        else -> mAppConfig.audioConfigMap[mCurrentEpisode?.programType]
                    }
                )
            }
            else -> {
                // Any kind other than 2, 3 or 6 lands here, including LIST_TO_MAP_FOUR and
                // LIST_TO_MAP_TWELVE, and maps exactly as kind 2 does.
                val histList = o as List<DownloadInfo>
                return histList.associateBy { it.episode.id }
            }
        }
    }

    /**
     * Gives true when two player states match on current episode id, current episode and overlay
     * visibility, so changes to any other field still count as equal.
     */
    override fun test(o: Any, t: Any): Boolean {
        val playerState = o as PlayerState
        val s = t as PlayerState

        return playerState.currentEpisodeId == s.currentEpisodeId
                && playerState.currentEpisode == s.currentEpisode
                && playerState.isAutoPlayOverlayVisible == s.isAutoPlayOverlayVisible
    }

    override fun apply(o: Any, o2: Any): Any {
        // Kind 5 makes the (AppConfig, PlayerState) pair that kind 6 unpacks, and every other kind
        // pairs a PlayerState with a SystemTheme.
        when (kind) {
            5 -> {
                val appConfig = o as AppConfig
                val playerState = o2 as PlayerState
                return Pair(appConfig, playerState)
            }
            else -> {
                val mPlayerState = o as PlayerState
                val systemTheme = o2 as SystemTheme
                return Pair(mPlayerState, systemTheme)
            }
        }
    }

    /**
     * The arguments must come in this order. The map cast is unchecked, so wrong entry types fail
     * only when the entries are read.
     */
    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any): Any {
        return AutoPlayData(
            playbacks = t1 as Map<String, PlayBack>,
            playerState = t2 as PlayerState,
            user = t3 as User,
            programTypeConfig = t4 as ProgramTypeConfigData
        )
    }

    /**
     * accept logs the same way for every kind, so all of the logger instances behave alike.
     */
    companion object {
        @JvmField
        val LIST_TO_MAP_TWO = StateMapper(2)
        @JvmField
        val LIST_TO_MAP_FOUR = StateMapper(4)
        @JvmField
        val LIST_TO_MAP_TWELVE = StateMapper(12)

        @JvmField
        val PLAYBACK_FILTER = StateMapper(3)

        @JvmField
        val ERROR_LOGGER_ONE = StateMapper(1)
        @JvmField
        val ERROR_LOGGER_ZERO = StateMapper(0)
        @JvmField
        val ERROR_LOGGER_SEVEN = StateMapper(7)
        @JvmField
        val ERROR_LOGGER_EIGHT = StateMapper(8)
        @JvmField
        val ERROR_LOGGER_NINE = StateMapper(9)
        @JvmField
        val ERROR_LOGGER_TEN = StateMapper(10)
        @JvmField
        val ERROR_LOGGER_ELEVEN = StateMapper(11)
        @JvmField
        val OPTIONAL_CONFIG_SELECTOR = StateMapper(6)
        @JvmField
        val CONFIG_STATE_PAIRER = StateMapper(5)
    }
}
