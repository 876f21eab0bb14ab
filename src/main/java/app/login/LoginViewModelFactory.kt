package app.login

import app.analytics.AnalyticsClient
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder

/**
 * Builds the login screen's [LoginViewModel], each call a new one, from the component's providers in
 * the constructor's order (ModuleProvider kinds 12, 1, 4, 0, 10, 14).
 */
class LoginViewModelFactory(
    private val schedulers: fp.d_2,
    private val session: fp.d_2,
    private val errors: fp.d_2,
    private val analytics: fp.d_2,
    private val remoteConfig: fp.d_2,
    private val strings: fp.d_2
) : fp.b_2 {
    override fun get(): Any = LoginViewModel(
        schedulers.get() as SchedulerHolder,
        session.get() as SessionManager,
        errors.get() as ErrorMapper,
        analytics.get() as AnalyticsClient,
        remoteConfig.get() as RemoteConfigManager,
        strings.get() as StringProvider
    )
}
