package app.account.state

import app.content2.ContentRepository
import app.content2.RemoteConfigManager
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the content settings screen's [EditionsPresenter] from the app component's schedulers,
 * repository, remote config and error mapper (ModuleProvider kinds 12, 5, 10 and 4).
 */
class EditionsPresenterFactory(
    private val schedulers: fp.d_2,
    private val repository: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val errorMapper: fp.d_2,
) : fp.b_2 {
    override fun get(): Any = EditionsPresenter(
        schedulers.get() as SchedulerHolder,
        repository.get() as ContentRepository,
        remoteConfig.get() as RemoteConfigManager,
        errorMapper.get() as ErrorMapper,
    )
}
