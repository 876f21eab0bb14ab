/*
 * Builds one of two services from eight injected providers, picked by kind: 0 makes an
 * EpisodePlaybackManager, and any other value makes a SessionManager. Each get call asks all eight
 * providers for a value and casts each to the constructor parameter in the same slot, so the
 * providers must be passed in the order the chosen kind expects.
 */
package app.episodes

import android.app.NotificationManager
import app.account.AccountTokenStore
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.dispatch3.EpisodeDownloadManager
import app.playback.PlayerViewModel
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util4.ErrorMapper
import app.util5.SchedulerHolder
import com.google.firebase.auth.FirebaseAuth
import com.lansano.rap.em.app.api.AuthApi

/**
 * The app component's eight-provider factory: kind 0 builds the EpisodePlaybackManager and kind 1
 * the SessionManager, each from its providers in constructor order.
 */
class ServiceBindingFactory(
    private val first: fp.d_2,
    private val second: fp.d_2,
    private val third: fp.d_2,
    private val fourth: fp.d_2,
    private val fifth: fp.d_2,
    private val sixth: fp.d_2,
    private val seventh: fp.d_2,
    private val eighth: fp.d_2,
    private val kind: Int
) : fp.b_2 {
    /**
     * The slots mean different types for each kind. For example, with kind 1 the fourth provider
     * must yield a FirebaseAuth, and kind 2 also builds a SessionManager. A mismatched provider
     * throws ClassCastException only when get runs.
     */
    override fun get(): Any = if (kind == 0) EpisodePlaybackManager(
        first.get() as ContentRepository,
        second.get() as SchedulerHolder,
        third.get() as ErrorLogger,
        fourth.get() as PlayerViewModel,
        fifth.get() as StringProvider,
        sixth.get() as AnalyticsClient,
        seventh.get() as EpisodeDownloadManager,
        eighth.get() as ErrorMapper
    ) else SessionManager(
        first.get() as AuthApi,
        second.get() as PreferenceStore,
        third.get() as AccountTokenStore,
        fourth.get() as FirebaseAuth,
        fifth.get() as SchedulerHolder,
        sixth.get() as AnalyticsClient,
        seventh.get() as RemoteConfigManager,
        eighth.get() as NotificationManager
    )
}
