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
import app.user.UserRepository as UserService
import app.util5.SchedulerHolder
import com.lansano.rap.em.app.api.entities.AccountCalloutViews
import com.lansano.rap.em.app.api.entities.AppConfig
import com.lansano.rap.em.app.api.entities.Callout
import app.content2.ContentPathMapper
import app.content2.PagedLoader
import io.reactivex.rxjava3.core.Observable as o_2
import timber.log.Timber
import app.account.DownloadActionRunner
import app.account.SettingToggleHandler
import app.settings.PreferenceStore
import com.lansano.rap.em.app.api.entities.AccountCallout

class HomePresenter(
    private val schedulersProvider: SchedulerHolder,
    private val authService: SessionManager,
    private val firestoreService: ContentRepository,
    remoteConfigService: RemoteConfigManager,
    private val userService: UserService,
    private val player: Player,
    @JvmField val downloadManager: EpisodeDownloadManager,
    override val analyticsClient: AnalyticsClient,
    private val cmeDataManager: Counter,
    private val crashlyticsService: ErrorLogger,
    /** The app's settings, whose switches the profile sets. */
    @JvmField val settings: PreferenceStore,
) : ContentViewModel<AccountViewState>(
    AccountViewState(
        true, "Alfred PJ Pennyworth", "alfred@mail.example", "", "", true, "", null, true, true,
        AppConfig(), null, null, null, null, null, false, AccountCalloutViews(), emptyList(), emptyList<Any>()
    )
) {

    init {
        // The combined subscription is held in disposables. Errors go to the log instead of
        // ending in an unhandled failure.
        disposables.add(
            o_2.combineLatest(
                firestoreService.observeUser(),
                firestoreService.observeWithFlag(true).map { it as AppConfig },
                firestoreService.observeOptional { firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 4)) },
                firestoreService.observeOptional { firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 19)) },
                firestoreService.observeOptional { firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 13)) },
                firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 0)).map { it as List<*> },
                firestoreService.observeOnConfig(ContentPathMapper(firestoreService, 21)).map { it as AccountCalloutViews },
                remoteConfigService.systemTheme,
                cmeDataManager.observeCmeData(),
                HomeStateCombiner
            )
                .applySchedulers(schedulersProvider)
                .subscribe(
                    { screenData ->
                        val user = screenData.user
                        setValue(value.copy(
                            isLoading = false,
                            name = user.fullName,
                            email = user.email,
                            subscriptionType = user.latestSubscription?.title ?: "",
                            subscriptionExpiry = user.latestSubscription?.formattedExpiryDate ?: "",
                            referralCode = user.referralCode,
                            specialty = user.specialty,
                            isActiveSubscription = user.isActive,
                            isActiveOrFreeSubscription = user.isActiveOrFree,
                            isAutoplayEnabled = settings.autoplayEnabled,
                            isMeteredNetworkDownloadingEnabled = settings.networkDownloadEnabled,
                            appConfig = screenData.appConfig,
                            marketingHero = screenData.marketingHero,
                            miniBanner = screenData.marketingMiniBanner,
                            marketingCallout = screenData.marketingCallout,
                            systemColors = screenData.systemColors,
                            cmeTheme = screenData.cmeTheme,
                            accountCallouts = screenData.accountCallouts as List<Callout>,
                            viewedAccountCallouts = screenData.accountCalloutViews,
                            cmeProvidersData = screenData.cmeProvidersData
                        ))
                    },
                    Timber::e)
        )
        analyticsClient.trackEvent(TabEvent.PROFILE_TAB)
    }

    override fun onCleared() {
        super.onCleared()
        // The disposable held by cmeDataManager is released here in addition to the base cleanup.
        cmeDataManager.disposable?.dispose()
    }

    fun logOut() {
        analyticsClient.trackEvent(AccountAction.LOG_OUT)
        // Playback is released before listeners and the session are torn down.
        player.release()
        firestoreService.clearLastPlayed()
        // Stop every active listener and release its resources
        val listeners = firestoreService.cache
        // The loop iterates over keys and the map is cleared only afterwards, because removing
        // entries mid-iteration would break the loop.
        for (key in listeners.keys) {
            val listener = listeners[key] as? PagedLoader
            if (listener != null) {
                // Each resource is stopped and then nulled, so a listener left in memory holds no
                // live disposable, executor or future.
                listener.disposable?.dispose()
                listener.disposable = null
                // shutdownNow interrupts running tasks and drops queued ones.
                listener.executor?.shutdownNow()
                listener.executor = null
                // cancel(true) also interrupts the task if it is already running.
                listener.pending?.cancel(true)
                listener.pending = null
                listener.pageCount = 1
            }
        }
        listeners.clear()
        // The session ends only after all listeners are stopped.
        authService.logout()
        // LOGGED_OUT is emitted last, so observers see the state after teardown.
        replaySubject.onNext(SleepEvent(SleepState.LOGGED_OUT))
    }

    // The profile's controls, each the profile row's action (DownloadActionRunner) or switch (SettingToggleHandler)
    // that the lowered screen builds over the current state, in MarketingPageContent's order.

    /** Refer a friend: the share sheet with the referral code. */
    fun onEmailClick() { DownloadActionRunner(value, this, 0).invoke() }

    /** The autoplay switch: stored in the settings and the state. */
    fun onEnabledChange(enabled: Boolean) { SettingToggleHandler(value, this, 0).invoke(enabled) }

    /** The download-over-mobile-data switch: stored in the settings, the download requirements and the state. */
    fun onSecondEnabledChange(enabled: Boolean) { SettingToggleHandler(value, this, 1).invoke(enabled) }

    /** The system's notification settings for the app. */
    fun onPhoneClick() { DownloadActionRunner(value, this, 3).invoke() }

    /** The support row (ProfileOpenSupportAction). */
    fun onAddressClick() { DownloadActionRunner(value, this, 4).invoke() }

    /** Content settings. */
    fun onWebsiteClick() { DownloadActionRunner(value, this, 5).invoke() }

    /** The terms of service in a Custom Tab. */
    fun onLogoutClick() { DownloadActionRunner(value, this, 6).invoke() }

    /** The privacy policy in a Custom Tab. */
    fun onDeleteClick() { DownloadActionRunner(value, this, 7).invoke() }

    /** The sign-out dialog's confirmation: [logOut]. */
    fun onSignOut() { DownloadActionRunner(value, this, 1).invoke() }

    /** The top bar's back button. */
    fun onTopBarAction() { DownloadActionRunner(value, this, 2).invoke() }

    /** The account callout's button: its callouts count as viewed (account_callout_views), so they show no more. */
    fun onCalloutAction() {
        val ids = value.accountCallouts.filterIsInstance<AccountCallout>().map { it.id }
        if (ids.isEmpty()) return
        val views = value.viewedAccountCallouts.let { it.copy(viewedCallouts = (ids + it.viewedCallouts).distinct()) }
        disposables.add(firestoreService.saveAccountCalloutViews(views).applySchedulers(schedulersProvider).subscribe({}, Timber::e))
    }
}
