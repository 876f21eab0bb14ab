package app.downloads

/** The player's speed choices, slowest first; [speed] is the multiplier that Media3 is given. */
enum class PlaybackSpeed(val speed: Float) {
    ZERO_FIVE(0.5f),
    ZERO_EIGHT(0.8f),
    ONE(1.0f),
    ONE_TWO(1.2f),
    ONE_FIVE(1.5f),
    ONE_EIGHT(1.8f),
    TWO(2.0f);

    companion object defaults {
        /** The choice with exactly this multiplier; ONE for any other value. */
        fun fromValue(value: Float): PlaybackSpeed = entries.firstOrNull { it.speed == value } ?: ONE
    }
}
