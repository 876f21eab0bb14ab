/*
 * Gives Room, by hand, the pieces it needs for DownloadsDatabase: the open delegate, change
 * tracking over episode_info and media_info, table clearing and a single dao.
 */
package com.lansano.rap.em.app.logic.download

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import app.db.migration.SchemaCallback
import app.defaults.MediaInfoQuery
import kotlin.reflect.KClass

/** What room-compiler would generate for [DownloadsDatabase]; Room finds it by name. */
class DownloadsDatabase_Impl : DownloadsDatabase() {
    /**
     * Built on first request and then shared by every caller.
     */
    private val downloadsDao: DownloadsDao by lazy { MediaInfoQuery(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = SchemaCallback(this)

    /**
     * Only these two tables are watched; the empty maps mean no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), "episode_info", "media_info")

    override fun clearAllTables() {
        // False tells Room that no foreign-key checks need toggling around the delete.
        performClear(false, "episode_info", "media_info")
    }

    /**
     * The dao needs no type converters.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mapOf(DownloadsDao::class to emptyList())

    override fun getDownloadDao(): DownloadsDao = downloadsDao

    /** The open delegate's onOpen hook. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}
