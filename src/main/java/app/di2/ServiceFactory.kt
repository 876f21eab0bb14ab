/*
 * Builds one of three objects per instance, chosen by kind: a media3 DownloadManager for kind 0, a
 * PlaylistRepository for kind 1, or a startup.SettingsViewModel for any other kind. The five
 * provider slots are named for kind 0, and the other kinds read them by position. Callers must
 * therefore place providers in the order each branch expects. get() creates a new object on every
 * call.
 */
package app.di2

import android.app.Application

import androidx.media3.exoplayer.scheduler.Requirements

import androidx.media3.exoplayer.offline.DownloadManager as i_2
import androidx.media3.database.DatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache

import app.dispatch3.EpisodeDownloadManager

import java.util.concurrent.Executors

import app.content2.SessionManager as AuthService
import app.content2.RemoteConfigManager as ContentService
import app.content2.ErrorLogger as CrashReporter
import app.content2.ContentRepository as FirestoreService

import app.settings.PreferenceStore

import app.playback.PlaylistRepository

import app.strings.StringProvider

class ServiceFactory(
    val applicationProvider: fp.d_2,
    val databaseProvider: fp.d_2,
    val cacheProvider: fp.d_2,
    val dataSourceProvider: fp.d_2,
    val preferenceProvider: fp.d_2,
    val kind: Int
) : fp.b_2 {

    /**
     * Fixes kind 0, for callers that pass the media module and the Application provider first.
     */
    constructor(
        module: qp.FileFilter,
        applicationProvider: fp.c_2,
        databaseProvider: fp.d_2,
        cacheProvider: fp.d_2,
        dataSourceProvider: fp.d_2,
        preferenceProvider: fp.d_2
    ) : this(applicationProvider, databaseProvider, cacheProvider, dataSourceProvider, preferenceProvider, 0)

    override fun get(): Any = when (kind) {
        0 -> {
            val application = applicationProvider.get() as Application
            val database = databaseProvider.get() as DatabaseProvider
            val cache = cacheProvider.get() as Cache
            val dataSourceFactory = dataSourceProvider.get() as DataSource.Factory
            val preferenceStore = preferenceProvider.get() as PreferenceStore
            // Each call creates a new DownloadManager with its own fixed pool of three threads.
            val downloadManager = i_2(application, database, cache, dataSourceFactory, Executors.newFixedThreadPool(3))
            // The preference is read only when get() runs. Changing it later does not alter the
            // requirements of a manager already built.
            if (!preferenceStore.networkDownloadEnabled) {
                downloadManager.setRequirements(Requirements(2))
            }
            downloadManager
        }

        // Despite their names, the slots here hold, in order, the Firestore, string,
        // crash-reporter, auth and preference providers.
        1 -> PlaylistRepository(
            applicationProvider.get() as FirestoreService,
            databaseProvider.get() as StringProvider,
            cacheProvider.get() as CrashReporter,
            dataSourceProvider.get() as AuthService,
            preferenceProvider.get() as PreferenceStore
        )

        else -> startup.SettingsViewModel(
            (applicationProvider as ModuleProvider).get() as app.util5.SchedulerHolder,
            (databaseProvider as ModuleProvider).get() as FirestoreService,
            (cacheProvider as ModuleProvider).get() as ContentService,
            (dataSourceProvider as ModuleProvider).get() as EpisodeDownloadManager,
            (preferenceProvider as ModuleProvider).get() as PreferenceStore
        )
    }
}
