/*
 * For kind 0, passes through an EpisodeDownloadManager. For any other kind, it builds a new media3
 * StandaloneDatabaseProvider on the Application's applicationContext on each call.
 */
package app.di2

import android.app.Application

import app.dispatch3.EpisodeDownloadManager

import qp.FileFilter
import androidx.media3.database.StandaloneDatabaseProvider

class StorageProvider(
    val module: FileFilter,
    val provider: fp.d_2,
    val kind: Int
) : fp.b_2 {
    override fun get(): Any = when (kind) {
        0 -> provider.get() as EpisodeDownloadManager
        else -> {
            val context = provider.get() as Application
            StandaloneDatabaseProvider(context.applicationContext)
        }
    }
}
