package download

/**
 * Download metadata for a single media item.
 */
data class DownloadMediaInfo(
    val id: Long,
    val episodeId: String,
    val url: String,
    val state: Int,
    val stopReason: Int,
    val failureReason: Int,
    val downloadBytes: Long,
    val totalBytes: Long
)
