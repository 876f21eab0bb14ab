package app.defaults

import app.content2.ContentRepository
import app.dispatch3.EpisodeDownloadManager
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the download progress dialog's [DownloadViewModel] from the app component's error mapper,
 * repository, episode download manager and schedulers.
 */
class DownloadViewModelFactory(
    private val errorMapper: fp.d_2,
    private val repository: fp.d_2,
    private val downloadManager: fp.d_2,
    private val schedulers: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = DownloadViewModel(
        errorMapper.get() as ErrorMapper,
        repository.get() as ContentRepository,
        downloadManager.get() as EpisodeDownloadManager,
        schedulers.get() as SchedulerHolder,
    )
}
