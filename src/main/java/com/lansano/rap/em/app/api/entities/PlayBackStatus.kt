/*
 * Maps playback progress to a status whose type string is what PlayBack stores; three constants
 * share "started".
 */
package com.lansano.rap.em.app.api.entities

enum class PlayBackStatus(var type: String) {

    COMPLETE("played"),
    INTERMEDIATE(
        "started"
    ),
    PLAYING(
        "started"
    ),
    PAUSED(
        "started"
    ),
    NONE(
        "unplayed"
    );

    companion object {

        fun fromType(type: String?): PlayBackStatus? {
            // Returns the first constant declared with a matching type, so "started" always yields
            // INTERMEDIATE; null or unknown text gives null.
            return entries.firstOrNull { it.type == type }
        }

        @Suppress("ConvertWhenToIf")
        fun fromValue(currentPoint: Double, highPoint: Double, duration: Double): PlayBackStatus {
            // Uses exact double equality and never returns PLAYING or PAUSED; 0, 0, 0 gives NONE
            // before COMPLETE is tested.
            return when {
                currentPoint == 0.0 && highPoint == 0.0 -> NONE
                highPoint >= duration && currentPoint == 0.0 -> COMPLETE
                else -> INTERMEDIATE
            }
        }
    }
}
