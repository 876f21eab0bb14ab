package app.defaults

import download.DownloadEpisodeInfo
import download.DownloadMediaInfo
import entity.EntityAdapterBase
import sqlite.SQLiteStatement

class MediaInfoInsertAdapter(
    val type: Int
) : EntityAdapterBase() {
    /**
     * Type 0 binds an episode row in 3 slots. Any other type binds the 8 media columns in INSERT
     * column order.
     */
    fun bind(statement: SQLiteStatement, entity: Any) {
        when (type) {
            0 -> {
                val epInfo = entity as DownloadEpisodeInfo
                statement.bindString(1, epInfo.id)
                statement.bindString(2, epInfo.title)
                // The boolean is stored as 1 or 0.
                statement.bindLong(3, if (epInfo.freeOnly) 1L else 0L)
            }
            else -> {
                val mediaInfo = entity as DownloadMediaInfo
                // Indexes are 1-based and must match the media_info column list.
                statement.bindLong(1, mediaInfo.mediaId)
                statement.bindString(2, mediaInfo.episodeId)
                statement.bindString(3, mediaInfo.url)
                statement.bindLong(4, mediaInfo.state.toLong())
                statement.bindLong(5, mediaInfo.stopReason.toLong())
                statement.bindLong(6, mediaInfo.failureReason.toLong())
                statement.bindLong(7, mediaInfo.downloadBytes)
                statement.bindLong(8, mediaInfo.totalBytes)
            }
        }
    }
}
