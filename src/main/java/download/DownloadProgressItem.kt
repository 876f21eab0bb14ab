package download

/** The state and progress of one media3 download, written onto its media_info row. */
data class DownloadProgressItem(
    val state: Int,
    val stopReason: Int,
    val failureReason: Int,
    val id: Long,
    val downloadBytes: Long
)
