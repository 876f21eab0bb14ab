package app.dispatch3

import app.core.CrashReporter
import app.download2.DownloadRecord
import app.functional.ObjectConsumer
import app.functional.ObjectFunction
import app.reactive.SubscriptionBase
import app.tasks.Pair2
import app.util.CollectionUtils
import app.util.ListUtils
import app.util.StringSplitter
import download.DownloadProgressItem
import java.util.Optional

/**
 * One class serves every mapping. Kinds 0 to 3 are shared instances, and the manager constructor
 * gives kind 4, which the else branch handles the same way as kind 0.
 */
class DownloadMapper(
    @JvmField val kind: Int
) : ObjectFunction<Any, Any>, ObjectConsumer<Any?> {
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
     * The manager argument is not stored. Only the kind is kept.
     */
    constructor(manager: EpisodeDownloadManager) : this(4)

    override fun accept(ex: Any?) {
        CrashReporter.logger.logError()
    }

    /**
     * The input is always cast to List, so any other type throws ClassCastException. Kind 1
     * returns whether the list is empty. Kind 2 returns an Optional that is empty when there is no
     * first element.
     */
    override fun apply(list: Any): Any {
        when (kind) {
            1 -> {
                return SubscriptionBase.of((list as List<*>).isEmpty())
            }
            2 -> {
                val items = list as List<*>
                return Optional.ofNullable(ListUtils.firstOrNull(items))
            }
            3 -> {
                val items = list as List<*>
                val pairs = ArrayList<Pair2<String, Long>>(CollectionUtils.sizeOrDefault(items, 10))
                for (item in items) {
                    val download = item as DownloadRecord
                    val id = download.request.id
                    // Download ids have the form "<episodeId>_<mediaId>"
                    val parts = StringSplitter.split(id, arrayOf("_"), 0, 6)
                    // For example, "ep7_42" yields ("ep7", 42L). toLong throws
                    // NumberFormatException when the second part is not a number.
                    val episodeId = parts[0] as String
                    val mediaId = (parts[1] as String).toLong()
                    pairs.add(Pair2(episodeId, mediaId))
                }
                return pairs
            }
            else -> {
                val items = list as List<*>
                val progressItems = ArrayList<DownloadProgressItem>(CollectionUtils.sizeOrDefault(items, 10))
                for (item in items) {
                    val download = item as DownloadRecord
                    val id = download.request.id
                    // Only the media id part of the download id is kept here. The episode part is
                    // dropped.
                    val mediaId = (StringSplitter.split(id, arrayOf("_"), 0, 6)[1] as String).toLong()
                    progressItems.add(
                        DownloadProgressItem(
                            download.state,
                            download.stopReason,
                            download.failureReason,
                            mediaId,
                            download.progress.bytes
                        )
                    )
                }
                return progressItems
            }
        }
    }
}
