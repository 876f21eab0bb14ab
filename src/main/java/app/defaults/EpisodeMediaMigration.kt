package app.defaults

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase

/**
 * Both tables are rebuilt by copy, drop and rename, so the new schemas apply while existing rows
 * are kept.
 */
class EpisodeMediaMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportDatabase) {
        // Create the new temp table for episode_info
        database.execSQL("CREATE TABLE episode_info_new (id TEXT NOT NULL, title TEXT NOT NULL, isFreeOnly INTEGER NOT NULL, PRIMARY KEY(id))")
        
        // Copy data from the old table
        database.execSQL("INSERT INTO episode_info_new (id, title, isFreeOnly) SELECT id, title, isFreeOnly FROM episode_info")
        
        // Drop old table and rename new
        database.execSQL("DROP TABLE episode_info")
        // The rename must follow the drop, because the name episode_info is taken until then.
        database.execSQL("ALTER TABLE episode_info_new RENAME TO episode_info")

        // Create the new temp table for media_info
        database.execSQL("CREATE TABLE media_info_new (id INTEGER NOT NULL, episodeId TEXT NOT NULL, url TEXT NOT NULL, state INTEGER NOT NULL, stopReason INTEGER NOT NULL, failureReason INTEGER NOT NULL, downloadBytes INTEGER NOT NULL, totalBytes INTEGER NOT NULL, PRIMARY KEY(id))")
        
        // Copy data
        database.execSQL("INSERT INTO media_info_new (id, episodeId, url, state, stopReason, failureReason, downloadBytes, totalBytes) SELECT id, episodeId, url, state, stopReason, failureReason, downloadBytes, totalBytes FROM media_info")
        
        // Drop old table and rename new
        database.execSQL("DROP TABLE media_info")
        database.execSQL("ALTER TABLE media_info_new RENAME TO media_info")
    }
}
