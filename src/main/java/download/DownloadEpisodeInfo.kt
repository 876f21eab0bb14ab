package download

/**
 * Minimal episode metadata carried alongside download records.
 */
data class DownloadEpisodeInfo(
    val id: String,
    val title: String,
    val isFreeOnly: Boolean
)
