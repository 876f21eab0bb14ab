/*
 * Pairs one episode's metadata with the download records of its media.
 */
package download

data class DownloadInfo(
    val episode: DownloadEpisodeInfo,
    val media: List<DownloadMediaInfo>
)
