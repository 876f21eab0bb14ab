/*
 * Builds the delete and update statements Room runs for download rows, with type picking the
 * statement: 0 deletes an episode_info row by text id, 1 deletes a media_info row by numeric id,
 * and any other value updates a media row's progress. createQuery and bind must agree on
 * placeholder count and order, and an entity of the wrong class throws ClassCastException.
 */
package app.defaults

import download.DownloadEpisodeInfo
import download.DownloadMediaInfo
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import download.DownloadProgressItem

class MediaInfoDeleteUpdateAdapter(
    val type: Int
) : EntityDeleteOrUpdateAdapter<Any>() {
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (type) {
            0 -> {
                val epInfo = entity as DownloadEpisodeInfo
                statement.bindText(1, epInfo.id)
            }
            1 -> {
                val mediaInfo = entity as DownloadMediaInfo
                statement.bindLong(1, mediaInfo.id)
            }
            else -> {
                // Parameters 1 and 6 both take the id, so the row keeps its id and is found by it;
                // episodeId, url and totalBytes stay as stored.
                val state = entity as DownloadProgressItem
                val id = state.id
                statement.bindLong(1, id)
                statement.bindLong(2, state.state.toLong())
                statement.bindLong(3, state.stopReason.toLong())
                statement.bindLong(4, state.failureReason.toLong())
                statement.bindLong(5, state.downloadBytes.toLong())
                statement.bindLong(6, id)
            }
        }
    }

    override fun createQuery(): String {
        return when (type) {
            0 -> "DELETE FROM `episode_info` WHERE `id` = ?"
            1 -> "DELETE FROM `media_info` WHERE `id` = ?"
            else -> "UPDATE OR ABORT `media_info` SET `id` = ?,`state` = ?,`stopReason` = ?,`failureReason` = ?,`downloadBytes` = ? WHERE `id` = ?"
        }
    }
}
