package library

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.dispatch3.EpisodeDownloadManager
import app.download.DownloadCombiner
import app.download.FirestoreDocumentMapper
import app.strings.StringProvider
import app.util5.SchedulerHolder

/**
 * Builds the library screen's [LibraryViewModel], each call a new one, from the component's repository,
 * remote config, strings, download manager, schedulers and analytics (ModuleProvider kinds 5, 10, 14, 3, 12, 0);
 * the playlist mapper and the custom-playlist combiner are made over them.
 */
class LibraryViewModelFactory(
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val strings: fp.d_2,
    private val downloads: fp.d_2,
    private val schedulers: fp.d_2,
    private val analytics: fp.d_2,
) : fp.b_2 {
    override fun get(): Any {
        val repository = repository.get() as ContentRepository
        val strings = strings.get() as StringProvider
        val downloads = downloads.get() as EpisodeDownloadManager
        return LibraryViewModel(
            repository,
            remoteConfig.get() as RemoteConfigManager,
            strings,
            downloads,
            FirestoreDocumentMapper(repository),
            DownloadCombiner(repository, strings, downloads),
            schedulers.get() as SchedulerHolder,
            analytics.get() as AnalyticsClient,
        )
    }
}
