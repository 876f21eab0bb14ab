package app.login

import app.analytics.AnalyticsClient
import app.analytics2.AnalyticsTracker
import analytics3.LoginEvent as AnalyticsLoginEvent
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.content2.AccessTokenParser
import app.content2.RemoteConfigManager as RemoteConfigService
import app.content2.SessionManager
import app.rx.applySchedulers
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import app.ui.base.StatefulViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.launch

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

    /** The events under the name the login screen reads them by. */
    val events: Flow<LoginEvent> get() = stateStore

    /** The view state as the login screen reads it: a StateFlow that follows [valueSubject]. */
    val state: StateFlow<LoginViewState> = valueSubject.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, value)

    init {
        (analyticsClient as AnalyticsTracker).trackEvent(AnalyticsLoginEvent.PAGEVIEW_LOGIN)
        // Kept in disposables with the view model's other subscriptions; a success or an error
        // clears isLoadingTheme.
        disposables.add(
            remoteConfigService.configSubject
                .applySchedulers(schedulersProvider)
                .subscribe(
                    LoginStateConsumer(this, 0),
                    { setValue(value.copy(isLoadingTheme = false)) }
                )
        )
    }

    /**
     * Signs in with the form's email and password: the access token from the server is kept in the
     * app's account, then the Firebase token signs in to Firebase ([SessionManager.signInToFirebase]).
     * Failures reach [LoginStateConsumer] mode 1, which shows the server's message.
     */
    fun login(email: String, password: String) {
        val service = authService
        val endpoints = service.remoteConfigService.endpoints!!
        val observer = service.authApi
            .getAccessToken(endpoints.accessToken, email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
            .map(AccessTokenParser)
            .doOnSuccess { service.storeToken(email, it) }
            .flatMap { service.signInToFirebase(it) }
            .applySchedulers(schedulersProvider)
            .doOnSubscribe { setValue(value.copy(isLoading = true)) }
            // A success ends the loading and sends the screen on (the chain's success lambda, which has no file).
            .subscribe({
                setValue(value.copy(isLoading = false))
                viewModelScope.launch { stateFlow.send(NavigateToHomeEvent) }
            }, LoginStateConsumer(this, 1))
        disposables.add(observer)
    }

    /** Opens the theme's forgot-password link when it is a web address; otherwise shows a message. */
    fun forgotPassword() {
        val forgotPasswordLinkUrl = value.loginTheme?.forgotPasswordLinkUrl.orEmpty()
        if (Patterns.WEB_URL.matcher(forgotPasswordLinkUrl).matches()) {
            (analyticsClient as AnalyticsTracker).trackEvent(AnalyticsLoginEvent.FORGOT_PASSWORD)
            viewModelScope.launch { sendForgotPasswordEvent(forgotPasswordLinkUrl) }
        } else {
            val message = stringProvider.getString(22)
            viewModelScope.launch { stateFlow.send(ShowErrorMessageEvent(message)) }
        }
    }
}
