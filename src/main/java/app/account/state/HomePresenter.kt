package app.account.state

import analytics3.AccountAction
import analytics3.TabEvent
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.dispatch3.EpisodeDownloadManager
import app.dispatch9.Counter
import app.downloads.Player
import app.rx.applySchedulers
import app.ui.base.ContentViewModel
import app.ui.base.SleepEvent
import app.user.UserService
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import sp.o_2

class HomePresenter(
    private val schedulersProvider: SchedulerHolder,
    private val authService: SessionManager,
    private val firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
    private val userService: UserService,
    private val player: Player,
    private val downloadManager: EpisodeDownloadManager,
    private val analyticsClient: AnalyticsClient,
    private val cmeDataManager: Counter,
    private val crashlyticsService: ErrorLogger
) : ContentViewModel<AccountViewState>(
    AccountViewState(
        true, "Alfred PJ Pennyworth", "alfred@mail.example", "", "", true, "", null, true, true,
        AppConfig(), null, null, null, null, null, false, AccountCalloutViews(), emptyList(), emptyList()
    )
) {

    init {
        // The combined subscription is held in disposables. Errors go to errorHandler instead of
        // ending in an unhandled failure.
        disposables.add(
            o_2.combineLatest(
                firestoreService.observeAll,
                firestoreService.observeAppConfig(true),
                firestoreService.schedule(firestoreService::fetchMarketingHero),
                firestoreService.schedule(firestoreService::fetchMarketingMiniBanner),
                firestoreService.schedule(firestoreService::fetchMarketingCallout),
                firestoreService.schedule(firestoreService::fetchAccountCallouts),
                firestoreService.schedule(firestoreService::fetchAccountCalloutViews),
                remoteConfigService.configSubject,
                cmeDataManager.observeCmeData(),
                HomeStateCombiner
            )
                .applySchedulers(schedulersProvider)
                .subscribe(
                    { screenData ->
                        value = value.copy(
                            appConfig = screenData.appConfig,
                            marketingHero = screenData.marketingHero,
                            marketingMiniBanner = screenData.marketingMiniBanner,
                            marketingCallout = screenData.marketingCallout,
                            systemColors = screenData.systemColors,
                            cmeTheme = screenData.cmeTheme,
                            accountCallouts = screenData.accountCallouts,
                            accountCalloutViews = screenData.accountCalloutViews,
                            cmeProvidersData = screenData.cmeProvidersData
                        )
                    },
                    { errorHandler.accept(it) })
        )
        analyticsClient.trackEvent(TabEvent.PROFILE_TAB)
    }

    override fun onCleared() {
        super.onCleared()
        // The disposable held by cmeDataManager is released here in addition to the base cleanup.
        cmeDataManager.disposable?.dispose()
    }

    override fun getAnalyticsClient() = analyticsClient

    fun logOut() {
        analyticsClient.trackEvent(AccountAction.LOG_OUT)
        // Playback is released before listeners and the session are torn down.
        player.release()
        firestoreService.clearLastPlayed()
        // Stop every active listener and release its resources
        val listeners = firestoreService.listeners
        // The loop iterates over keys and the map is cleared only afterwards, because removing
        // entries mid-iteration would break the loop.
        for (key in listeners.keys) {
            val listener = listeners[key]
            if (listener != null) {
                // Each resource is stopped and then nulled, so a listener left in memory holds no
                // live disposable, executor or future.
                listener.disposable?.dispose()
                listener.disposable = null
                // shutdownNow interrupts running tasks and drops queued ones.
                listener.executor?.shutdownNow()
                listener.executor = null
                // cancel(true) also interrupts the task if it is already running.
                listener.future?.cancel(true)
                listener.future = null
                listener.state = 1
            }
        }
        listeners.clear()
        // The session ends only after all listeners are stopped.
        authService.logout()
        // LOGGED_OUT is emitted last, so observers see the state after teardown.
        replaySubject.onNext(SleepEvent(SleepState.LOGGED_OUT))
    }
}
