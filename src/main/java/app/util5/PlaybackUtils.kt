/*
 * Formatting helpers used for playback display.
 */
package app.util5

import app.filters.ProgramTypeFilter

object PlaybackUtils {

    /** Formats a duration in milliseconds as [h:]mm:ss; negative durations count as zero. */
    @JvmStatic
    fun formatDuration(durationMillis: Long): String {
        var seconds = durationMillis
        if (seconds < 0) {
            seconds = 0
        }
        // For example, 3,725,000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, or
        // "1:02:05"; 65,000 ms has no hours and gives "01:05".
        seconds /= 1000
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        seconds %= 60
        val sb = StringBuilder()
        if (hours > 0) {
            sb.append(String.format("%d:", hours))
        }
        sb.append(String.format("%02d:%02d", minutes, seconds))
        return sb.toString()
    }

    @JvmStatic
    fun joinEnabledFilters(programFilters: List<ProgramTypeFilter>): String {
        // Only selected filters are kept, and their second components are joined with commas and
        // no spaces; if none is selected the result is "".
        val enabledFilters = programFilters.filter { it.isSelected }
        return enabledFilters.joinToString(
            separator = ",",
            transform = { (isSelected, filterId): ProgramTypeFilter -> filterId })
    }
}
