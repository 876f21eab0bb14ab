/*
 * Reads and writes the episode_info and media_info tables for downloads. Reads are observables
 * built by CompatUtils.createObservable with the tables they read, writes are completables, and
 * exists blocks the caller. Episode lists come from loadEpisodes, which collects the episode ids,
 * has loadMediaInfo fill one media list per id through an IN query, and then pairs each episode
 * with its list. The adapter fields are created once and shared by every write.
 */
package app.defaults

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.util.CompatUtils
import com.lansano.rap.em.app.logic.download.DownloadsDao
import download.DownloadEpisodeInfo
import download.DownloadInfo
import download.DownloadMediaInfo
import download.DownloadProgressItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** The downloads DAO as room-compiler would generate it: adapters, queries and the relation loader. */
class MediaInfoQuery(
    val database: RoomDatabase
) : DownloadsDao {
    /**
     * Each adapter's type picks its table: 0 for episode_info, 1 for media_info, and 2 for the
     * media progress update.
     */
    val episodeInsertAdapter: MediaInfoInsertAdapter = MediaInfoInsertAdapter(0)
    val mediaInsertAdapter: MediaInfoInsertAdapter = MediaInfoInsertAdapter(1)
    val episodeDeleteAdapter: MediaInfoDeleteUpdateAdapter = MediaInfoDeleteUpdateAdapter(0)
    val mediaDeleteAdapter: MediaInfoDeleteUpdateAdapter = MediaInfoDeleteUpdateAdapter(1)
    val mediaUpdateAdapter: MediaInfoDeleteUpdateAdapter = MediaInfoDeleteUpdateAdapter(2)

    /**
     * Appends to the lists already in map instead of returning new ones, so results reach the
     * caller only through those same list instances; keys are episode ids.
     */
    fun loadMediaInfo(db: SQLiteConnection, map: ArrayMap<String, MutableList<DownloadMediaInfo>>) {
        val keys = map.keys
        if (keys.isEmpty()) return
        // Large key sets are queried in chunks of 999 bound parameters.
        if (map.size > 999) {
            val chunk = ArrayMap<String, MutableList<DownloadMediaInfo>>(999)
            var count = 0
            // For example, 2,500 keys run as chunks of 999, 999 and 502, each small enough that
            // the recursive call queries it directly.
            val n = map.size
            for (i in 0 until n) {
                chunk.put(map.keyAt(i), map.valueAt(i))
                count++
                if (count == 999) {
                    loadMediaInfo(db, chunk)
                    // Clearing drops only the chunk's entries; the lists it held belong to the
                    // caller and keep the rows already added.
                    chunk.clear()
                    count = 0
                }
            }
            if (count > 0) loadMediaInfo(db, chunk)
            return
        }
        val sql = StringBuilder("SELECT `id`,`episodeId`,`url`,`state`,`stopReason`,`failureReason`,`downloadBytes`,`totalBytes` FROM `media_info` WHERE `episodeId` IN (")
        // Adds one comma-separated ? per key, for example ?,?,? for three keys, bound from index 1
        // below.
        appendPlaceholders(sql, keys.size)
        val queryStr = sql.append(")").toString()
        val stmt = db.prepare(queryStr)
        var index = 1
        for (k in keys) {
            stmt.bindText(index, k as String)
            index++
        }
        try {
            val itemKeyIndex = getColumnIndex(stmt, "episodeId")
            // Without that column nothing is added, and finally still closes the statement.
            if (itemKeyIndex == -1) return
            while (stmt.step()) {
                val parentKey = stmt.getText(itemKeyIndex)
                // Rows for an episode id that is not in this map are skipped.
                val list = map[parentKey] ?: continue
                // Fixed positions 0 to 7 match the explicit column list of the SELECT, so only
                // episodeId needs a lookup by name.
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
            stmt.close()
        }
    }

    override fun observeAll(): Observable<List<DownloadInfo>> =
        CompatUtils.createObservable(database, arrayOf("media_info", "episode_info")) { connection ->
            loadEpisodes(connection, connection.prepare("select * from episode_info"))
        }

    /**
     * The result is empty when no episode row has that id.
     */
    override fun observeEpisode(id: String): Observable<List<DownloadInfo>> =
        CompatUtils.createObservable(database, arrayOf("media_info", "episode_info")) { connection ->
            loadEpisodes(connection, connection.prepare("select * from episode_info where id = ?").also { it.bindText(1, id) })
        }

    /** Two passes over [statement]: the episode ids first, to load their media in one query, then the rows. */
    private fun loadEpisodes(connection: SQLiteConnection, statement: SQLiteStatement): List<DownloadInfo> {
        try {
            val idColumn = getColumnIndexOrThrow(statement, "id")
            val titleColumn = getColumnIndexOrThrow(statement, "title")
            val freeOnlyColumn = getColumnIndexOrThrow(statement, "isFreeOnly")
            val mediaByEpisode = ArrayMap<String, MutableList<DownloadMediaInfo>>()
            while (statement.step()) {
                // getOrPut keeps a single list per id, even if an id repeats.
                mediaByEpisode.getOrPut(statement.getText(idColumn)) { ArrayList() }
            }
            // Rewinds to the first row for the second pass; the id bound by observeEpisode stays
            // bound across the reset.
            statement.reset()
            // Must run before the second pass so that every list is filled when it is attached.
            loadMediaInfo(connection, mediaByEpisode)
            val list = ArrayList<DownloadInfo>()
            while (statement.step()) {
                val id = statement.getText(idColumn)
                val episode = DownloadEpisodeInfo(id, statement.getText(titleColumn), statement.getLong(freeOnlyColumn).toInt() != 0)
                // getValue finds every id because the first pass put each one in the map; an
                // episode without media gets an empty list.
                list.add(DownloadInfo(episode, mediaByEpisode.getValue(id)))
            }
            return list
        } finally {
            // The statement is closed here, so callers hand it over and must not use it again.
            statement.close()
        }
    }

    override fun observeMedia(ids: List<*>): Observable<List<DownloadMediaInfo>> {
        // The SQL is fixed once with one placeholder per id, and the ids are bound again each time
        // the query runs.
        val builder = StringBuilder("select * from media_info where id IN (")
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        return CompatUtils.createObservable(database, arrayOf("media_info")) { connection ->
            val statement = connection.prepare(sql)
            try {
                ids.forEachIndexed { i, id -> statement.bindLong(i + 1, (id as Number).toLong()) }
                val list = ArrayList<DownloadMediaInfo>()
                while (statement.step()) {
                    // Columns are found by name because the query selects *.
                    list.add(
                        DownloadMediaInfo(
                            statement.getLong(getColumnIndexOrThrow(statement, "id")),
                            statement.getText(getColumnIndexOrThrow(statement, "episodeId")),
                            statement.getText(getColumnIndexOrThrow(statement, "url")),
                            statement.getLong(getColumnIndexOrThrow(statement, "state")).toInt(),
                            statement.getLong(getColumnIndexOrThrow(statement, "stopReason")).toInt(),
                            statement.getLong(getColumnIndexOrThrow(statement, "failureReason")).toInt(),
                            statement.getLong(getColumnIndexOrThrow(statement, "downloadBytes")),
                            statement.getLong(getColumnIndexOrThrow(statement, "totalBytes"))
                        )
                    )
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    override fun insertEpisode(episode: DownloadEpisodeInfo): Completable =
        CompatUtils.createCompletable(database) { episodeInsertAdapter.insert(it, episode) }

    /**
     * DatabaseAction with type 0 inserts the media with INSERT OR IGNORE; type 1 below deletes
     * them by id.
     */
    override fun insertMedia(media: ArrayList<*>): Completable =
        CompatUtils.createCompletable(database, DatabaseAction(this, media, 0))

    override fun deleteMedia(media: ArrayList<*>): Completable =
        CompatUtils.createCompletable(database, DatabaseAction(this, media, 1))

    /**
     * Runs the update statement once per item; an item whose id has no row changes nothing.
     */
    override fun updateMedia(items: List<DownloadProgressItem>): Completable =
        CompatUtils.createCompletable(database) { mediaUpdateAdapter.handleMultiple(it, items) }

    /**
     * Runs on the caller's thread as a read-only query outside a transaction.
     */
    override fun exists(mediaId: Long): Boolean =
        performBlocking(database, true, false) { connection ->
            connection.prepare("select exists(select * from media_info where id = ?)").use {
                it.bindLong(1, mediaId)
                // The query yields one row holding 1 or 0, which is read as true or false.
                it.step() && it.getLong(0) != 0L
            }
        }
}
