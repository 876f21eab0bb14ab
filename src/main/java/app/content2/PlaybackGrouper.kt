/*
 * Maps a stream value by kind: kind 0 pairs each program type with the feed items in the array
 * slot at the same position, and any other kind groups playbacks with intermediate status under
 * every program config that contains their program type.
 */
package app.content2

import app.feed2.FeedItemDto
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.PlayBack
import com.lansano.rap.em.app.api.entities.PlayBackStatus
import io.reactivex.rxjava3.functions.Function

class PlaybackGrouper(val config: AppConfig, val kind: Int) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (kind) {
            0 -> {
                val valuesStartingWithPrefix = o as Array<*>
                val all = valuesStartingWithPrefix.map { children -> (children as List<*>).filterIsInstance<FeedItemDto>() }
                // zip stops at the shorter side, so surplus types or slots are dropped, and a
                // repeated program type keeps its last list.
                config.programTypes.zip(all).toMap()
            }
            else -> {
                val playbacks = o as List<PlayBack>
                val containersNotPlayedToCompletion = playbacks.filter { it.status == PlayBackStatus.INTERMEDIATE.type }
                val result = mutableMapOf<String, MutableList<PlayBack>>()
                for (container in containersNotPlayedToCompletion) {
                    // A playback whose type has no entry is skipped; one contained in several
                    // configs is added to each.
                    config.containedInProgramConfigs[container.programType]?.forEach { containedInType ->
                        if (!result.containsKey(containedInType)) {
                            result[containedInType] = mutableListOf()
                        }
                        result[containedInType]?.add(container)
                    }
                }
                result
            }
        }
    }
}
