package app.db.migration

import com.bumptech.glide.d_2
import com.lansano.rap.em.app.logic.download.DownloadsDatabase_Impl
import com.lansano.rap.em.app.logic.migration.database.V1Database_Impl
import l6.b_2
import app.dispatch6.t_2
import app.dispatch9.f_2
import u9.e_2
import u9.g_2
import u9.h_2
import y9.a_2

/**
 * One instance serves either of two schemas, chosen by which constructor runs. Every method
 * branches on thisReq, so adding a third schema means adding a branch to each of them.
 */
class SchemaCallback
    : n9.w_2 {

    val impReq = 0 // V1Database_Impl
    val downloadReq = 1 // DownloadsDatabase_Impl
    // This is set once by a constructor to impReq or downloadReq and never changes, so database
    // always has the matching concrete type.
    val thisReq: Int
    val database : t_2

    public override fun a(
        connection: a_2,
    ) {
        when(thisReq){
            impReq->{
                // Every statement here uses IF NOT EXISTS, so running the branch against a partly
                // built file adds only what is missing.
                d_2.j(
                    connection,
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
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_MEDIA_API_ID` ON `MEDIA` (`API_ID`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_MEDIA_MODIFIED_DATE` ON `MEDIA` (`MODIFIED_DATE`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_MEDIA_SYNC_STATUS` ON `MEDIA` (`SYNC_STATUS`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_MEDIA_DOWNLOAD_ID` ON `MEDIA` (`DOWNLOAD_ID`)")
                d_2.j(
                    connection,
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
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_CHAPTER_API_ID` ON `CHAPTER` (`API_ID`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_CHAPTER_MODIFIED_DATE` ON `CHAPTER` (`MODIFIED_DATE`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_CHAPTER_SYNC_STATUS` ON `CHAPTER` (`SYNC_STATUS`)")
                // Unlike MEDIA and CHAPTER, this key is TEXT and NOT NULL. v() expects exactly
                // that, with "TEXT" and a true last argument on _id.
                d_2.j(
                    connection,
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
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_EPISODE_API_ID` ON `EPISODE` (`API_ID`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_EPISODE_PUBLISH_DATE` ON `EPISODE` (`PUBLISH_DATE`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_EPISODE_MODIFIED_DATE` ON `EPISODE` (`MODIFIED_DATE`)")
                d_2.j(connection, "CREATE INDEX IF NOT EXISTS `IDX_EPISODE_SYNC_STATUS` ON `EPISODE` (`SYNC_STATUS`)")
                // The bookkeeping table holds one row, keyed 42, whose identity_hash is the string
                // this constructor passes to super.
                d_2.j(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE overwrites row 42 instead of failing on the primary key, so
                // running this again leaves one row with the current string.
                d_2.j(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a62eab6c500b201643c7b920cf8fb1aa')")
            }

            downloadReq-> {
                d_2.j(
                    connection,
                    "CREATE TABLE IF NOT EXISTS `episode_info`" +
                            " (" +
                            "`id` TEXT NOT NULL, " +
                            "`title` TEXT NOT NULL, " +
                            "`isFreeOnly` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`id`)" +
                            ")",
                )
                // Every column here is NOT NULL, so every entry in _columnsMediaInfo in v()
                // carries true as its last argument.
                d_2.j(
                    connection,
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
                d_2.j(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                d_2.j(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2969511a788bfe920ea3f91bf062763')")
            }
        }
    }

    public override fun s(connection: a_2) {
        when(thisReq){
            // The cast holds because the constructor that set impReq also stored a
            // V1Database_Impl.
            impReq-> {
                (database as V1Database_Impl).s(connection)
            }
            // The cast holds because the constructor that set downloadReq also stored a
            // DownloadsDatabase_Impl.
            downloadReq->{
                (database as DownloadsDatabase_Impl).s(connection)
            }
        }
    }

    public override fun r(connection: a_2) {
    }

    // Only the data tables are dropped, and SQLite drops their indexes with them.
    // room_master_table is left in place.
    override fun c(connection: a_2) {
        when(thisReq){
            impReq-> {
                d_2.j(connection, "DROP TABLE IF EXISTS `MEDIA`")
                d_2.j(connection, "DROP TABLE IF EXISTS `CHAPTER`")
                d_2.j(connection, "DROP TABLE IF EXISTS `EPISODE`")
            }
            downloadReq->{
                d_2.j(connection, "DROP TABLE IF EXISTS `episode_info`")
                d_2.j(connection, "DROP TABLE IF EXISTS `media_info`")
            }
        }
    }

    public override fun t(connection: a_2) {
    }

    public override fun u(connection: a_2) {
        when(thisReq){
            impReq->{
                b_2.t(connection)
            }

            downloadReq->{
                b_2.t(connection)
            }
        }
    }

    // This compares each table as built against the description below and returns at the first
    // mismatch. The message names the table and shows both the expected and the found layout.
    override fun v(connection: a_2): o9.w_2 {
        when(thisReq){
            impReq->{
                // These entries must mirror the CREATE TABLE for MEDIA. The first argument is 1
                // only on the primary-key column, and the last is true only where the DDL says NOT
                // NULL (none do here). A type string that differs, such as "REAL" for DURATION,
                // fails the comparison.
                var _columnsMedia:MutableMap<String, e_2> = mutableMapOf("_id" to e_2(1, 1, "_id", "INTEGER", null, false), "FILENAME" to e_2(0, 1, "FILENAME", "TEXT", null, false), "FILESIZE" to e_2(0, 1, "FILESIZE", "INTEGER", null, false), "URI" to e_2(0, 1, "URI", "TEXT", null, false), "DOWNLOAD_ID" to e_2(0, 1, "DOWNLOAD_ID", "INTEGER", null, false), "CHAPTER_ID" to e_2(0, 1, "CHAPTER_ID", "INTEGER", null, false), "DOWNLOADED_BYTES" to e_2(0, 1, "DOWNLOADED_BYTES", "INTEGER", null, false), "DURATION" to e_2(0, 1, "DURATION", "REAL", null, false), "IS_DOWNLOAD_READY" to e_2(0, 1, "IS_DOWNLOAD_READY", "INTEGER", null, false), "DOWNLOAD_STATUS" to e_2(0, 1, "DOWNLOAD_STATUS", "INTEGER", null, false), "DOWNLOAD_REASON" to e_2(0, 1, "DOWNLOAD_REASON", "INTEGER", null, false), "MIME_TYPE" to e_2(0, 1, "MIME_TYPE", "TEXT", null, false), "URI_SECURE" to e_2(0, 1, "URI_SECURE", "TEXT", null, false), "API_ID" to e_2(0, 1, "API_ID", "INTEGER", null, false), "MODIFIED_DATE" to e_2(0, 1, "MODIFIED_DATE", "INTEGER", null, false), "SYNC_STATUS" to e_2(0, 1, "SYNC_STATUS", "INTEGER", null, false), "PLAYBACK_ID" to e_2(0, 1, "PLAYBACK_ID", "INTEGER", null, false), "EDITION_ID" to e_2(0, 1, "EDITION_ID", "INTEGER", null, false));
                var _foreignKeysMedia:MutableSet<Nothing> = mutableSetOf();
                var _indicesMedia:MutableSet<g_2> = mutableSetOf();
                // Index names and columns must match the CREATE INDEX statements in a(), one "ASC"
                // entry per indexed column.
                _indicesMedia.add(g_2("IDX_MEDIA_API_ID", false, listOf("API_ID"), listOf("ASC")));
                _indicesMedia.add(g_2("IDX_MEDIA_MODIFIED_DATE", false, listOf("MODIFIED_DATE"), listOf("ASC")));
                _indicesMedia.add(g_2("IDX_MEDIA_SYNC_STATUS", false, listOf("SYNC_STATUS"), listOf("ASC")));
                _indicesMedia.add(g_2("IDX_MEDIA_DOWNLOAD_ID", false, listOf("DOWNLOAD_ID"), listOf("ASC")));
                var _infoMedia:h_2=h_2("MEDIA", _columnsMedia, _foreignKeysMedia, _indicesMedia);

                var _existingMedia:h_2 = f_2.P(connection, "MEDIA");
                // Any difference makes this return at once, so CHAPTER and EPISODE are not
                // examined while MEDIA is wrong.
                if(!(_infoMedia.equals(_existingMedia))) {
                    return o9.w_2("MEDIA(com.lansano.rap.em.app.core.migration.entities.DepMediaEntity).\n"
                            + " Expected:\n" + _infoMedia + "\n"
                            + " Found:\n" + _existingMedia, false);
                }

                var _columnsChapter:MutableMap<String, e_2> = mutableMapOf("_id" to e_2(1, 1, "_id", "INTEGER", null, false), "DESCRIPTION" to e_2(0, 1, "DESCRIPTION", "TEXT", null, false), "SHORTNAME" to e_2(0, 1, "SHORTNAME", "TEXT", null, false), "TITLE" to e_2(0, 1, "TITLE", "TEXT", null, false), "URI" to e_2(0, 1, "URI", "TEXT", null, false), "IS_FREE" to e_2(0, 1, "IS_FREE", "INTEGER", null, false), "SUMMARY" to e_2(0, 1, "SUMMARY", "TEXT", null, false), "DISPLAY_ORDER" to e_2(0, 1, "DISPLAY_ORDER", "INTEGER", null, false), "API_ID" to e_2(0, 1, "API_ID", "INTEGER", null, false), "MODIFIED_DATE" to e_2(0, 1, "MODIFIED_DATE", "INTEGER", null, false), "SYNC_STATUS" to e_2(0, 1, "SYNC_STATUS", "INTEGER", null, false), "ARTWORK_ID" to e_2(0, 1, "ARTWORK_ID", "INTEGER", null, false), "EPISODE_ID" to e_2(0, 1, "EPISODE_ID", "TEXT", null, false));
                var _foreignKeysChapter:MutableSet<Nothing> = mutableSetOf();
                var _indicesChapter:MutableSet<g_2> = mutableSetOf();
                _indicesChapter.add(g_2("IDX_CHAPTER_API_ID", false, listOf("API_ID"), listOf("ASC")));
                _indicesChapter.add(g_2("IDX_CHAPTER_MODIFIED_DATE", false, listOf("MODIFIED_DATE"), listOf("ASC")));
                _indicesChapter.add(g_2("IDX_CHAPTER_SYNC_STATUS", false, listOf("SYNC_STATUS"), listOf("ASC")));
                var _infoChapter:h_2=h_2("CHAPTER", _columnsChapter, _foreignKeysChapter, _indicesChapter);

                var _existingChapter:h_2 = f_2.P(connection, "CHAPTER")
                if(!(_infoChapter.equals(_existingChapter))) {
                    return o9.w_2("CHAPTER(com.lansano.rap.em.app.core.migration.entities.DepChapterEntity).\n"
                            + " Expected:\n" + _infoChapter + "\n"
                            + " Found:\n" + _existingChapter, false);
                }

                // _id is the only key in this schema that is TEXT and NOT NULL, matching the
                // EPISODE DDL.
                var _columnsEpisode:MutableMap<String, e_2> = mutableMapOf("_id" to e_2(1, 1, "_id", "TEXT", null, true), "DESCRIPTION" to e_2(0, 1, "DESCRIPTION", "TEXT", null, false), "SHORTNAME" to e_2(0, 1, "SHORTNAME", "TEXT", null, false), "TITLE" to e_2(0, 1, "TITLE", "TEXT", null, false), "IS_FREE" to e_2(0, 1, "IS_FREE", "INTEGER", null, false), "API_ID" to e_2(0, 1, "API_ID", "INTEGER", null, false), "MODIFIED_DATE" to e_2(0, 1, "MODIFIED_DATE", "INTEGER", null, false), "PUBLISH_DATE" to e_2(0, 1, "PUBLISH_DATE", "INTEGER", null, false), "SYNC_STATUS" to e_2(0, 1, "SYNC_STATUS", "INTEGER", null, false), "ARTWORK_ID" to e_2(0, 1, "ARTWORK_ID", "INTEGER", null, false));
                var _foreignKeysEpisode:MutableSet<Nothing> = mutableSetOf();
                var _indicesEpisode:MutableSet<g_2> = mutableSetOf();
                _indicesEpisode.add(g_2("IDX_EPISODE_API_ID", false, listOf("API_ID"), listOf("ASC")));
                _indicesEpisode.add(g_2("IDX_EPISODE_PUBLISH_DATE", false, listOf("PUBLISH_DATE"), listOf("ASC")));
                _indicesEpisode.add(g_2("IDX_EPISODE_MODIFIED_DATE", false, listOf("MODIFIED_DATE"), listOf("ASC")));
                _indicesEpisode.add(g_2("IDX_EPISODE_SYNC_STATUS", false, listOf("SYNC_STATUS"), listOf("ASC")));
                var _infoEpisode:h_2=h_2("EPISODE", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode);

                var _existingEpisode:h_2 = f_2.P(connection, "EPISODE")
                if(!(_infoEpisode.equals(_existingEpisode))) {
                    return o9.w_2("EPISODE(com.lansano.rap.em.app.core.migration.entities.DepEpisodeEntity).\n"
                            + " Expected:\n" + _infoEpisode + "\n"
                            + " Found:\n" + _existingEpisode, false);
                }

                // This is reached only when MEDIA, CHAPTER and EPISODE all match.
                return o9.w_2(null, true);
            }

            else->{
                // The last argument is true on every column because every column of episode_info
                // is declared NOT NULL.
                var _columnsEpisodeInfo:MutableMap<String, e_2> = mutableMapOf("id" to e_2(1, 1, "id", "TEXT", null, true), "title" to e_2(0, 1, "title", "TEXT", null, true), "isFreeOnly" to e_2(0, 1, "isFreeOnly", "INTEGER", null, true));
                var _foreignKeysEpisodeInfo:MutableSet<Nothing> = mutableSetOf();
                // episode_info and media_info declare no indexes in a(), so these sets stay empty.
                // An index added to the DDL must be added here too.
                var _indicesEpisodeInfo:MutableSet<g_2> = mutableSetOf();
                var _infoEpisodeInfo:h_2=h_2("episode_info", _columnsEpisodeInfo, _foreignKeysEpisodeInfo, _indicesEpisodeInfo);

                var _existingEpisodeInfo:h_2 = f_2.P(connection, "episode_info")
                if(!(_infoEpisodeInfo.equals(_existingEpisodeInfo))) {
                    return o9.w_2("episode_info(com.lansano.rap.em.app.core.download.DownloadEpisodeInfo).\n"
                            + " Expected:\n" + _infoEpisodeInfo + "\n"
                            + " Found:\n" + _existingEpisodeInfo, false);
                }

                var _columnsMediaInfo:MutableMap<String, e_2> = mutableMapOf("id" to e_2(1, 1, "id", "INTEGER", null, true), "episodeId" to e_2(0, 1, "episodeId", "TEXT", null, true), "url" to e_2(0, 1, "url", "TEXT", null, true), "state" to e_2(0, 1, "state", "INTEGER", null, true), "stopReason" to e_2(0, 1, "stopReason", "INTEGER", null, true), "failureReason" to e_2(0, 1, "failureReason", "INTEGER", null, true), "downloadBytes" to e_2(0, 1, "downloadBytes", "INTEGER", null, true), "totalBytes" to e_2(0, 1, "totalBytes", "INTEGER", null, true));
                var _foreignKeysMediaInfo:MutableSet<Nothing> = mutableSetOf();
                var _indicesMediaInfo:MutableSet<g_2> = mutableSetOf();
                var _infoMediaInfo:h_2=h_2("media_info", _columnsMediaInfo, _foreignKeysMediaInfo, _indicesMediaInfo);

                var _existingMediaInfo:h_2 = f_2.P(connection, "media_info")
                if(!(_infoMediaInfo.equals(_existingMediaInfo))) {
                    return o9.w_2("media_info(com.lansano.rap.em.app.core.download.DownloadMediaInfo).\n"
                            + " Expected:\n" + _infoMediaInfo + "\n"
                            + " Found:\n" + _existingMediaInfo, false);
                }

                // This is reached only when both episode_info and media_info match.
                return o9.w_2(null, true);
            }
        }
    }

    // The second argument must be the same string that the impReq branch of a() writes into
    // room_master_table. If the tables change, both strings have to change together.
    constructor(impl:V1Database_Impl):super(12, "a62eab6c500b201643c7b920cf8fb1aa","4d2c8552d987c84b921dbe16ac505104"){
        thisReq= impReq
        database=impl
    }

    // The second argument must be the same string that the downloadReq branch of a() writes into
    // room_master_table. If the tables change, both strings have to change together.
    constructor(impl:DownloadsDatabase_Impl):super(2, "f2969511a788bfe920ea3f91bf062763","204eae1c4352c677c6b404c2e8349f60"){
        thisReq= downloadReq
        database=impl
    }
}
