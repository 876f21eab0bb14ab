/*
 * Gives one small mapper object per transformation in the download Rx chains. The int kind picks
 * which branch apply runs, and accept is a shared error logger. Kinds 1 to 3 give an emptiness
 * check, the first element as an Optional, and episode/media id pairs. Any other kind, including 0
 * and 4, turns Media3 download records into DownloadProgressItem rows.
 */
package app.dispatch3

import androidx.media3.exoplayer.offline.Download as DownloadRecord
import app.logging.CrashReporter
import download.DownloadProgressItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class DownloadMapper(
    @JvmField val kind: Int
) : Function<Any, Any>, Consumer<Throwable> {
    companion object {
        @JvmField
        val TO_DOWNLOAD_ITEMS = DownloadMapper(0)

        @JvmField
        val IS_EMPTY = DownloadMapper(1)

        @JvmField
        val FIRST_OPTIONAL = DownloadMapper(2)

        @JvmField
        val ID_PAIRS = DownloadMapper(3)
    }

    /**
     * The manager argument is not stored, and this constructor only selects kind 4, the
     * progress-item branch.
     */
    constructor(manager: EpisodeDownloadManager) : this(4)

    override fun accept(ex: Throwable) {
        CrashReporter.logger.e(ex)
    }

    override fun apply(list: Any): Any {
        when (kind) {
            1 -> {
                // This returns a Single rather than a plain Boolean, so this kind fits
                // flatMap-style operators.
                return Single.just((list as List<*>).isEmpty())
            }
            2 -> {
                val items = list as List<*>
                // An empty list or a null first element gives Optional.empty().
                return Optional.ofNullable(items.firstOrNull())
            }
            3 -> {
                val items = list as List<*>
                val pairs = ArrayList<Pair<String, Long>>(items.size)
                for (item in items) {
                    val download = item as DownloadRecord
                    val id = download.request.id
                    // Download ids have the form "<episodeId>_<mediaId>"
                    val parts = id.split("_")
                    val episodeId = parts[0] as String
                    // For id "ep7_42" this gives ("ep7", 42), and toLong throws if the media part
                    // does not parse as a Long.
                    val mediaId = (parts[1] as String).toLong()
                    pairs.add(Pair(episodeId, mediaId))
                }
                return pairs
            }
            else -> {
                val items = list as List<*>
                val progressItems = ArrayList<DownloadProgressItem>(items.size)
                for (item in items) {
                    val download = item as DownloadRecord
                    val id = download.request.id
                    // Only the media id after the underscore is kept, while state, stop reason,
                    // failure reason and byte count are copied from the record as they are.
                    val mediaId = (id.split("_")[1] as String).toLong()
                    progressItems.add(
                        DownloadProgressItem(
                            download.state,
                            download.stopReason,
                            download.failureReason,
                            mediaId,
                            download.bytesDownloaded
                        )
                    )
                }
                return progressItems
            }
        }
    }
}
