/*
 * Builds the insert statements for download rows: type 0 writes episode_info and any other type
 * writes media_info. bind fills the placeholders in the same column order that createQuery lists.
 */
package app.defaults

import download.DownloadEpisodeInfo
import download.DownloadMediaInfo
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class MediaInfoInsertAdapter(
    val type: Int
) : EntityInsertAdapter<Any>() {
    override fun createQuery(): String = when (type) {
        // REPLACE overwrites an episode row that has the same id, while the media insert below
        // uses IGNORE and keeps the row already stored.
        0 -> "INSERT OR REPLACE INTO `episode_info` (`id`,`title`,`isFreeOnly`) VALUES (?,?,?)"
        else -> "INSERT OR IGNORE INTO `media_info` (`id`,`episodeId`,`url`,`state`,`stopReason`,`failureReason`,`downloadBytes`,`totalBytes`) VALUES (?,?,?,?,?,?,?,?)"
    }

    /**
     * Public so that DatabaseAction can bind items onto a statement it prepares itself.
     */
    public override fun bind(statement: SQLiteStatement, entity: Any) {
        when (type) {
            0 -> {
                val epInfo = entity as DownloadEpisodeInfo
                statement.bindText(1, epInfo.id)
                statement.bindText(2, epInfo.title)
                // The flag is stored as 1 or 0, and loadEpisodes reads it back as true when it is
                // nonzero.
                statement.bindLong(3, if (epInfo.isFreeOnly) 1L else 0L)
            }
            else -> {
                val mediaInfo = entity as DownloadMediaInfo
                statement.bindLong(1, mediaInfo.id)
                statement.bindText(2, mediaInfo.episodeId)
                statement.bindText(3, mediaInfo.url)
                statement.bindLong(4, mediaInfo.state.toLong())
                statement.bindLong(5, mediaInfo.stopReason.toLong())
                statement.bindLong(6, mediaInfo.failureReason.toLong())
                statement.bindLong(7, mediaInfo.downloadBytes)
                statement.bindLong(8, mediaInfo.totalBytes)
            }
        }
    }
}
