package app.defaults

import app.dispatch6.RoomDatabase
import collection.ArrayMap
import collection.KeySet
import download.DownloadMediaInfo
import entity.EntityAdapterBase
import sqlite.SQLiteConnection
import sqltext.SqlBuilder
import sqlutil.InClauseBuilder

class MediaInfoQuery(
    val database: RoomDatabase
) {
    val episodeInsertAdapter: MediaInfoInsertAdapter = MediaInfoInsertAdapter(0)
    val mediaInsertAdapter: MediaInfoInsertAdapter = MediaInfoInsertAdapter(1)
    val episodeDeleteAdapter: MediaInfoDeleteUpdateAdapter = MediaInfoDeleteUpdateAdapter(0)
    val mediaDeleteAdapter: MediaInfoDeleteUpdateAdapter = MediaInfoDeleteUpdateAdapter(1)
    val mediaUpdateAdapter: MediaInfoDeleteUpdateAdapter = MediaInfoDeleteUpdateAdapter(2)

    fun loadMediaInfo(db: SQLiteConnection, map: ArrayMap<String, MutableList<DownloadMediaInfo>>) {
        val keys = map.keys
        val keySet = keys as KeySet
        // An empty key set means there is nothing to look up.
        if (keySet.backing.isEmpty()) return
        // Large key sets are queried in chunks of 999 bound parameters.
        if (map.size > 999) {
            val chunk = ArrayMap<String, MutableList<DownloadMediaInfo>>(999)
            var count = 0
            val n = map.size
            for (i in 0 until n) {
                chunk.put(map.keyAt(i), map.valueAt(i))
                count++
                if (count == 999) {
                    loadMediaInfo(db, chunk)
                    // The same chunk map is reused. Each recursive call finishes before it is
                    // cleared.
                    chunk.clear()
                    count = 0
                }
            }
            if (count > 0) loadMediaInfo(db, chunk)
            return
        }
        val sql = SqlBuilder.startQuery("SELECT `id`,`episodeId`,`url`,`state`,`stopReason`,`failureReason`,`downloadBytes`,`totalBytes` FROM `media_info` WHERE `episodeId` IN (")
        InClauseBuilder.appendPlaceholders(keys.size, sql)
        val queryStr = sql.append(")").toString()
        val stmt = db.prepare(queryStr)
        var index = 1
        for (k in keys) {
            // Placeholders are bound in key iteration order, starting at 1.
            stmt.bindString(index, k as String)
            index++
        }
        try {
            val itemKeyIndex = EntityAdapterBase.getColumnIndex(stmt, "episodeId")
            // Without an episodeId column, rows can't be matched to parents, so nothing is added.
            if (itemKeyIndex == -1) return
            while (stmt.step()) {
                val parentKey = stmt.getText(itemKeyIndex)
                // Rows whose episodeId is not a map key are skipped.
                val list = map[parentKey] ?: continue
                // Column positions follow the SELECT list, from 0 for id to 7 for totalBytes. Rows
                // are appended to the caller's lists.
                val item = DownloadMediaInfo(
                    stmt.getLong(0),
                    stmt.getText(1),
                    stmt.getText(2),
                    stmt.getLong(3).toInt(),
                    stmt.getLong(4).toInt(),
                    stmt.getLong(5).toInt(),
                    stmt.getLong(6),
                    stmt.getLong(7)
                )
                list.add(item)
            }
        } finally {
            // The statement is closed on every exit, including the early return.
            stmt.close()
        }
    }
}
