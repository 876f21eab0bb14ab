package app.login

import app.analytics.AnalyticsClient
import app.analytics2.AnalyticsTracker
import app.analytics3.LoginEvent as AnalyticsLoginEvent
import app.content2.RemoteConfigService
import app.content2.SessionManager
import app.rx.applySchedulers
import app.text.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import app.ui.base.StatefulViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class LoginViewModel(
    val schedulersProvider: SchedulerHolder,
    val authService: SessionManager,
    val errorHandler: ErrorMapper,
    val analyticsClient: AnalyticsClient,
    remoteConfigService: RemoteConfigService,
    val stringProvider: StringProvider
) : StatefulViewModel<LoginViewState>(
    LoginViewState(
        false,
        true,
        null,
        null
    )
) {

    /**
     * Rendezvous channel: each event reaches only one collector of stateStore, and send waits
     * until the event is taken.
     */
    val stateFlow = Channel<LoginEvent>()
    val stateStore: Flow<LoginEvent> = stateFlow.receiveAsFlow()

    init {
        (analyticsClient as AnalyticsTracker).trackEvent(AnalyticsLoginEvent.PAGEVIEW_LOGIN)
        // Kept in disposables with the view model's other subscriptions; a success clears
        // isLoadingTheme.
        disposables.add(
            remoteConfigService.configs
                .applySchedulers(schedulersProvider)
                .subscribe(
                    LoginStateConsumer(this, 0)
                )
        )
    }
}
