package com.lansano.rap.em.app.logic.download

import androidx.room.RoomDatabase

/** The Room database of downloaded episodes and their media ("downloads-database.db", version 2). */
abstract class DownloadsDatabase : RoomDatabase() {
    abstract fun getDownloadDao(): DownloadsDao
}
