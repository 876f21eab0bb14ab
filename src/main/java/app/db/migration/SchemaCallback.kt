/*
 * Describes a Room database's SQLite schema to Room's open machinery: it creates and drops the
 * tables, checks an existing file against the expected column and index layout, and runs the
 * per-open and pre-migration hooks. Every hook switches on thisReq, which the single constructor
 * fixes to downloadReq, so instances built by it take the episode_info/media_info branch. The
 * MEDIA/CHAPTER/EPISODE branch is reached only when thisReq equals impReq. createAllTables and
 * onValidateSchema must describe the same columns and indexes, and the identity hash written into
 * room_master_table is the same string passed to the superclass, so changing one side needs the
 * matching change on the others.
 */
package app.db.migration

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.lansano.rap.em.app.logic.download.DownloadsDatabase_Impl

/**
 * Room calls each override with an open SQLiteConnection; the class keeps no connection of its
 * own, only the selector and the database reference assigned in the constructor.
 */
class SchemaCallback
    : RoomOpenDelegate {

    // Selector values compared against thisReq in each when. They must stay distinct, because a
    // when takes the first matching branch, so a shared value would send both schemas down the
    // impReq path.
    val impReq = 0 // V1Database_Impl
    val downloadReq = 1 // DownloadsDatabase_Impl
    // This is set once by a constructor and never changes, so database always has the matching
    // concrete type. The legacy V1Database_Impl constructor is left out of this build (its
    // database is missing), so only downloadReq is set here.
    val thisReq: Int
    // Read only by onOpen, which casts it to DownloadsDatabase_Impl; the constructor assigns it
    // together with thisReq = downloadReq, so that cast holds for every instance it builds.
    val database : RoomDatabase

    // Every statement uses IF NOT EXISTS, so running this over existing tables leaves them and
    // their rows untouched, while the INSERT OR REPLACE always rewrites the stored identity hash.
    public override fun createAllTables(
        connection: SQLiteConnection,
    ) {
        // A thisReq matching neither selector creates nothing, not even room_master_table.
        when(thisReq){
            impReq->{
                // Every MEDIA column, _id included, is declared without NOT NULL, and
                // onValidateSchema expects exactly that: notNull false on all 18 columns.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `MEDIA`" +
                            " (" +
                            "`_id` INTEGER, " +
                            "`FILENAME` TEXT, " +
                            "`FILESIZE` INTEGER, " +
                            "`URI` TEXT, " +
                            "`DOWNLOAD_ID` INTEGER, " +
                            "`CHAPTER_ID` INTEGER, " +
                            "`DOWNLOADED_BYTES` INTEGER, " +
                            "`DURATION` REAL, " +
                            "`IS_DOWNLOAD_READY` INTEGER, " +
                            "`DOWNLOAD_STATUS` INTEGER, " +
                            "`DOWNLOAD_REASON` INTEGER, " +
                            "`MIME_TYPE` TEXT, " +
                            "`URI_SECURE` TEXT, " +
                            "`API_ID` INTEGER, " +
                            "`MODIFIED_DATE` INTEGER, " +
                            "`SYNC_STATUS` INTEGER, " +
                            "`PLAYBACK_ID` INTEGER, " +
                            "`EDITION_ID` INTEGER, " +
                            "PRIMARY KEY(`_id`)" +
                            ")",
                )
                // Four non-unique single-column indexes. Their names, columns and ascending order
                // must match the four TableInfo.Index entries in onValidateSchema, or validation
                // fails.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_MEDIA_API_ID` ON `MEDIA` (`API_ID`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_MEDIA_MODIFIED_DATE` ON `MEDIA` (`MODIFIED_DATE`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_MEDIA_SYNC_STATUS` ON `MEDIA` (`SYNC_STATUS`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_MEDIA_DOWNLOAD_ID` ON `MEDIA` (`DOWNLOAD_ID`)")
                // CHAPTER has an EPISODE_ID text column but declares no foreign key, matching the
                // empty foreign-key set that validation expects.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `CHAPTER`" +
                            " (" +
                            "`_id` INTEGER, " +
                            "`DESCRIPTION` TEXT, " +
                            "`SHORTNAME` TEXT, " +
                            "`TITLE` TEXT, " +
                            "`URI` TEXT, " +
                            "`IS_FREE` INTEGER, " +
                            "`SUMMARY` TEXT, " +
                            "`DISPLAY_ORDER` INTEGER, " +
                            "`API_ID` INTEGER, " +
                            "`MODIFIED_DATE` INTEGER, " +
                            "`SYNC_STATUS` INTEGER, " +
                            "`ARTWORK_ID` INTEGER, " +
                            "`EPISODE_ID` TEXT, " +
                            "PRIMARY KEY(`_id`)" +
                            ")",
                )
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_CHAPTER_API_ID` ON `CHAPTER` (`API_ID`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_CHAPTER_MODIFIED_DATE` ON `CHAPTER` (`MODIFIED_DATE`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_CHAPTER_SYNC_STATUS` ON `CHAPTER` (`SYNC_STATUS`)")
                // Unlike MEDIA and CHAPTER, EPISODE keys on a TEXT _id declared NOT NULL, which
                // validation checks as notNull true at primary-key position 1.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `EPISODE`" +
                            " (" +
                            "`_id` TEXT NOT NULL, " +
                            "`DESCRIPTION` TEXT, " +
                            "`SHORTNAME` TEXT, " +
                            "`TITLE` TEXT, " +
                            "`IS_FREE` INTEGER, " +
                            "`API_ID` INTEGER, " +
                            "`MODIFIED_DATE` INTEGER, " +
                            "`PUBLISH_DATE` INTEGER, " +
                            "`SYNC_STATUS` INTEGER, " +
                            "`ARTWORK_ID` INTEGER, " +
                            "PRIMARY KEY(`_id`)" +
                            ")",
                )
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_EPISODE_API_ID` ON `EPISODE` (`API_ID`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_EPISODE_PUBLISH_DATE` ON `EPISODE` (`PUBLISH_DATE`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_EPISODE_MODIFIED_DATE` ON `EPISODE` (`MODIFIED_DATE`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `IDX_EPISODE_SYNC_STATUS` ON `EPISODE` (`SYNC_STATUS`)")
                // room_master_table keeps one row at a fixed id; INSERT OR REPLACE overwrites that
                // row instead of failing on the primary key when this runs again. This branch
                // writes a different hash from the download branch.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a62eab6c500b201643c7b920cf8fb1aa')")
            }

            // Every column in both download tables is NOT NULL, unlike the impReq tables, and
            // neither table gets an index.
            downloadReq-> {
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `episode_info`" +
                            " (" +
                            "`id` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`isFreeOnly` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`)" +
                            ")",
                )
                // media_info refers to episode_info only through the episodeId text column, with
                // no foreign key, so deleting an episode_info row leaves its media_info rows in
                // place.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `media_info`" +
                            " (" +
                            "`id` INTEGER NOT NULL, " +
                            "`episodeId` TEXT NOT NULL, " +
                            "`url` TEXT NOT NULL, " +
                            "`state` INTEGER NOT NULL, " +
                            "`stopReason` INTEGER NOT NULL, " +
                            "`failureReason` INTEGER NOT NULL, " +
                            "`downloadBytes` INTEGER NOT NULL, " +
                            "`totalBytes` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`)" +
                            ")",
                )
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Same hash literal as the second superclass constructor argument; a schema change
                // means updating both, together with the validation maps.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2969511a788bfe920ea3f91bf062763')")
            }
        }
    }

    // Only the downloadReq branch does any work; for any other thisReq this hook does nothing.
    public override fun onOpen(connection: SQLiteConnection) {
        when(thisReq){
            downloadReq->{
                (database as DownloadsDatabase_Impl).initInvalidationTracker(connection)
            }
        }
    }

    // Does nothing after creation, so no rows exist beyond the room_master_table entry from
    // createAllTables.
    public override fun onCreate(connection: SQLiteConnection) {
    }

    // Drops only the entity tables, and SQLite removes each table's indexes with it.
    // room_master_table stays in place, and IF EXISTS lets this run when the tables are already
    // gone.
    override fun dropAllTables(connection: SQLiteConnection) {
        when(thisReq){
            impReq-> {
                connection.execSQL("DROP TABLE IF EXISTS `MEDIA`")
                connection.execSQL("DROP TABLE IF EXISTS `CHAPTER`")
                connection.execSQL("DROP TABLE IF EXISTS `EPISODE`")
            }
            downloadReq->{
                connection.execSQL("DROP TABLE IF EXISTS `episode_info`")
                connection.execSQL("DROP TABLE IF EXISTS `media_info`")
            }
        }
    }

    // Empty: nothing runs after a migration finishes.
    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // Both branches do the same thing: they remove Room's FTS content-sync triggers before the
    // migration statements run. A thisReq matching neither selector skips it.
    public override fun onPreMigrate(connection: SQLiteConnection) {
        when(thisReq){
            impReq->{
                dropFtsSyncTriggers(connection)
            }

            downloadReq->{
                dropFtsSyncTriggers(connection)
            }
        }
    }

    // Builds each expected table from the same column lists as createAllTables and compares it
    // with TableInfo.read of the live file. The first mismatch returns false with an
    // Expected/Found message, and success is returned only after every table matches.
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        when(thisReq){
            impReq->{
                // Each Column gets name, type, notNull, primary-key position (1 for the single key
                // column, 0 otherwise), default value and origin. For MEDIA only _id has position
                // 1, and no column is notNull, matching the DDL.
                var _columnsMedia:MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column("_id", "INTEGER", false, 1, null, 1), "FILENAME" to TableInfo.Column("FILENAME", "TEXT", false, 0, null, 1), "FILESIZE" to TableInfo.Column("FILESIZE", "INTEGER", false, 0, null, 1), "URI" to TableInfo.Column("URI", "TEXT", false, 0, null, 1), "DOWNLOAD_ID" to TableInfo.Column("DOWNLOAD_ID", "INTEGER", false, 0, null, 1), "CHAPTER_ID" to TableInfo.Column("CHAPTER_ID", "INTEGER", false, 0, null, 1), "DOWNLOADED_BYTES" to TableInfo.Column("DOWNLOADED_BYTES", "INTEGER", false, 0, null, 1), "DURATION" to TableInfo.Column("DURATION", "REAL", false, 0, null, 1), "IS_DOWNLOAD_READY" to TableInfo.Column("IS_DOWNLOAD_READY", "INTEGER", false, 0, null, 1), "DOWNLOAD_STATUS" to TableInfo.Column("DOWNLOAD_STATUS", "INTEGER", false, 0, null, 1), "DOWNLOAD_REASON" to TableInfo.Column("DOWNLOAD_REASON", "INTEGER", false, 0, null, 1), "MIME_TYPE" to TableInfo.Column("MIME_TYPE", "TEXT", false, 0, null, 1), "URI_SECURE" to TableInfo.Column("URI_SECURE", "TEXT", false, 0, null, 1), "API_ID" to TableInfo.Column("API_ID", "INTEGER", false, 0, null, 1), "MODIFIED_DATE" to TableInfo.Column("MODIFIED_DATE", "INTEGER", false, 0, null, 1), "SYNC_STATUS" to TableInfo.Column("SYNC_STATUS", "INTEGER", false, 0, null, 1), "PLAYBACK_ID" to TableInfo.Column("PLAYBACK_ID", "INTEGER", false, 0, null, 1), "EDITION_ID" to TableInfo.Column("EDITION_ID", "INTEGER", false, 0, null, 1));
                // No foreign keys are expected, so a table on disk that has one does not compare
                // equal.
                var _foreignKeysMedia:MutableSet<Nothing> = mutableSetOf();
                var _indicesMedia:MutableSet<TableInfo.Index> = mutableSetOf();
                // Non-unique, single-column, ascending indexes that mirror the CREATE INDEX
                // statements; a missing or renamed index on disk makes the index sets differ.
                _indicesMedia.add(TableInfo.Index("IDX_MEDIA_API_ID", false, listOf("API_ID"), listOf("ASC")));
                _indicesMedia.add(TableInfo.Index("IDX_MEDIA_MODIFIED_DATE", false, listOf("MODIFIED_DATE"), listOf("ASC")));
                _indicesMedia.add(TableInfo.Index("IDX_MEDIA_SYNC_STATUS", false, listOf("SYNC_STATUS"), listOf("ASC")));
                _indicesMedia.add(TableInfo.Index("IDX_MEDIA_DOWNLOAD_ID", false, listOf("DOWNLOAD_ID"), listOf("ASC")));
                var _infoMedia:TableInfo=TableInfo("MEDIA", _columnsMedia, _foreignKeysMedia, _indicesMedia);

                // Reads the live table's columns, foreign keys and indexes through this
                // connection. An absent table has no columns to read, so it cannot equal the
                // expected info.
                var _existingMedia:TableInfo = TableInfo.read(connection, "MEDIA");
                // The message names the table and prints both TableInfo values. For example, an
                // expected MEDIA with 18 columns beside a found one with 17 shows which column is
                // missing.
                if(!(_infoMedia.equals(_existingMedia))) {
                    return RoomOpenDelegate.ValidationResult(false, "MEDIA(com.lansano.rap.em.app.core.migration.entities.DepMediaEntity).\n"
                            + " Expected:\n" + _infoMedia + "\n"
                            + " Found:\n" + _existingMedia);
                }

                // 13 nullable columns with _id as the only key column, matching the CHAPTER DDL
                // and its three indexes.
                var _columnsChapter:MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column("_id", "INTEGER", false, 1, null, 1), "DESCRIPTION" to TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, 1), "SHORTNAME" to TableInfo.Column("SHORTNAME", "TEXT", false, 0, null, 1), "TITLE" to TableInfo.Column("TITLE", "TEXT", false, 0, null, 1), "URI" to TableInfo.Column("URI", "TEXT", false, 0, null, 1), "IS_FREE" to TableInfo.Column("IS_FREE", "INTEGER", false, 0, null, 1), "SUMMARY" to TableInfo.Column("SUMMARY", "TEXT", false, 0, null, 1), "DISPLAY_ORDER" to TableInfo.Column("DISPLAY_ORDER", "INTEGER", false, 0, null, 1), "API_ID" to TableInfo.Column("API_ID", "INTEGER", false, 0, null, 1), "MODIFIED_DATE" to TableInfo.Column("MODIFIED_DATE", "INTEGER", false, 0, null, 1), "SYNC_STATUS" to TableInfo.Column("SYNC_STATUS", "INTEGER", false, 0, null, 1), "ARTWORK_ID" to TableInfo.Column("ARTWORK_ID", "INTEGER", false, 0, null, 1), "EPISODE_ID" to TableInfo.Column("EPISODE_ID", "TEXT", false, 0, null, 1));
                var _foreignKeysChapter:MutableSet<Nothing> = mutableSetOf();
                var _indicesChapter:MutableSet<TableInfo.Index> = mutableSetOf();
                _indicesChapter.add(TableInfo.Index("IDX_CHAPTER_API_ID", false, listOf("API_ID"), listOf("ASC")));
                _indicesChapter.add(TableInfo.Index("IDX_CHAPTER_MODIFIED_DATE", false, listOf("MODIFIED_DATE"), listOf("ASC")));
                _indicesChapter.add(TableInfo.Index("IDX_CHAPTER_SYNC_STATUS", false, listOf("SYNC_STATUS"), listOf("ASC")));
                var _infoChapter:TableInfo=TableInfo("CHAPTER", _columnsChapter, _foreignKeysChapter, _indicesChapter);

                var _existingChapter:TableInfo = TableInfo.read(connection, "CHAPTER")
                if(!(_infoChapter.equals(_existingChapter))) {
                    return RoomOpenDelegate.ValidationResult(false, "CHAPTER(com.lansano.rap.em.app.core.migration.entities.DepChapterEntity).\n"
                            + " Expected:\n" + _infoChapter + "\n"
                            + " Found:\n" + _existingChapter);
                }

                // 10 columns, where _id is the only one with notNull true, reflecting TEXT NOT
                // NULL in the DDL.
                var _columnsEpisode:MutableMap<String, TableInfo.Column> = mutableMapOf("_id" to TableInfo.Column("_id", "TEXT", true, 1, null, 1), "DESCRIPTION" to TableInfo.Column("DESCRIPTION", "TEXT", false, 0, null, 1), "SHORTNAME" to TableInfo.Column("SHORTNAME", "TEXT", false, 0, null, 1), "TITLE" to TableInfo.Column("TITLE", "TEXT", false, 0, null, 1), "IS_FREE" to TableInfo.Column("IS_FREE", "INTEGER", false, 0, null, 1), "API_ID" to TableInfo.Column("API_ID", "INTEGER", false, 0, null, 1), "MODIFIED_DATE" to TableInfo.Column("MODIFIED_DATE", "INTEGER", false, 0, null, 1), "PUBLISH_DATE" to TableInfo.Column("PUBLISH_DATE", "INTEGER", false, 0, null, 1), "SYNC_STATUS" to TableInfo.Column("SYNC_STATUS", "INTEGER", false, 0, null, 1), "ARTWORK_ID" to TableInfo.Column("ARTWORK_ID", "INTEGER", false, 0, null, 1));
                var _foreignKeysEpisode:MutableSet<Nothing> = mutableSetOf();
                var _indicesEpisode:MutableSet<TableInfo.Index> = mutableSetOf();
                _indicesEpisode.add(TableInfo.Index("IDX_EPISODE_API_ID", false, listOf("API_ID"), listOf("ASC")));
                _indicesEpisode.add(TableInfo.Index("IDX_EPISODE_PUBLISH_DATE", false, listOf("PUBLISH_DATE"), listOf("ASC")));
                _indicesEpisode.add(TableInfo.Index("IDX_EPISODE_MODIFIED_DATE", false, listOf("MODIFIED_DATE"), listOf("ASC")));
                _indicesEpisode.add(TableInfo.Index("IDX_EPISODE_SYNC_STATUS", false, listOf("SYNC_STATUS"), listOf("ASC")));
                var _infoEpisode:TableInfo=TableInfo("EPISODE", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode);

                var _existingEpisode:TableInfo = TableInfo.read(connection, "EPISODE")
                if(!(_infoEpisode.equals(_existingEpisode))) {
                    return RoomOpenDelegate.ValidationResult(false, "EPISODE(com.lansano.rap.em.app.core.migration.entities.DepEpisodeEntity).\n"
                            + " Expected:\n" + _infoEpisode + "\n"
                            + " Found:\n" + _existingEpisode);
                }

                // Reached only when MEDIA, CHAPTER and EPISODE all match, checked in that order.
                return RoomOpenDelegate.ValidationResult(true, null);
            }

            else->{
                // Any thisReq other than impReq lands here, not only downloadReq. All three
                // episode_info columns are notNull true, with id at primary-key position 1.
                var _columnsEpisodeInfo:MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column("id", "TEXT", true, 1, null, 1), "title" to TableInfo.Column("title", "TEXT", true, 0, null, 1), "isFreeOnly" to TableInfo.Column("isFreeOnly", "INTEGER", true, 0, null, 1));
                var _foreignKeysEpisodeInfo:MutableSet<Nothing> = mutableSetOf();
                var _indicesEpisodeInfo:MutableSet<TableInfo.Index> = mutableSetOf();
                // Empty foreign-key and index sets, because the DDL declares neither for this
                // table.
                var _infoEpisodeInfo:TableInfo=TableInfo("episode_info", _columnsEpisodeInfo, _foreignKeysEpisodeInfo, _indicesEpisodeInfo);

                var _existingEpisodeInfo:TableInfo = TableInfo.read(connection, "episode_info")
                if(!(_infoEpisodeInfo.equals(_existingEpisodeInfo))) {
                    return RoomOpenDelegate.ValidationResult(false, "episode_info(com.lansano.rap.em.app.core.download.DownloadEpisodeInfo).\n"
                            + " Expected:\n" + _infoEpisodeInfo + "\n"
                            + " Found:\n" + _existingEpisodeInfo);
                }

                // Eight notNull columns with the INTEGER id as the only key column; a column made
                // nullable on disk fails this check.
                var _columnsMediaInfo:MutableMap<String, TableInfo.Column> = mutableMapOf("id" to TableInfo.Column("id", "INTEGER", true, 1, null, 1), "episodeId" to TableInfo.Column("episodeId", "TEXT", true, 0, null, 1), "url" to TableInfo.Column("url", "TEXT", true, 0, null, 1), "state" to TableInfo.Column("state", "INTEGER", true, 0, null, 1), "stopReason" to TableInfo.Column("stopReason", "INTEGER", true, 0, null, 1), "failureReason" to TableInfo.Column("failureReason", "INTEGER", true, 0, null, 1), "downloadBytes" to TableInfo.Column("downloadBytes", "INTEGER", true, 0, null, 1), "totalBytes" to TableInfo.Column("totalBytes", "INTEGER", true, 0, null, 1));
                var _foreignKeysMediaInfo:MutableSet<Nothing> = mutableSetOf();
                var _indicesMediaInfo:MutableSet<TableInfo.Index> = mutableSetOf();
                var _infoMediaInfo:TableInfo=TableInfo("media_info", _columnsMediaInfo, _foreignKeysMediaInfo, _indicesMediaInfo);

                var _existingMediaInfo:TableInfo = TableInfo.read(connection, "media_info")
                if(!(_infoMediaInfo.equals(_existingMediaInfo))) {
                    return RoomOpenDelegate.ValidationResult(false, "media_info(com.lansano.rap.em.app.core.download.DownloadMediaInfo).\n"
                            + " Expected:\n" + _infoMediaInfo + "\n"
                            + " Found:\n" + _existingMediaInfo);
                }

                // Both download tables matched.
                return RoomOpenDelegate.ValidationResult(true, null);
            }
        }
    }

    // The only constructor. It passes schema version 2, the identity hash also written by
    // createAllTables, and a second hash string to the superclass, then binds this instance to the
    // download schema with impl as its database.
    constructor(impl:DownloadsDatabase_Impl):super(2, "f2969511a788bfe920ea3f91bf062763","208bb26c3f2ee3bd6c0cec0060153d7e"){
        thisReq= downloadReq
        database=impl
    }
}
