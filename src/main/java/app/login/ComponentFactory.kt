/*
 * Builds one of three app services on demand from six injected providers, picked by the kind fixed
 * at construction. Each get() call reads all six providers and casts their results to the
 * parameter types of the chosen constructor, so the providers must be passed in that constructor's
 * parameter order or the cast throws a ClassCastException. Any kind other than 1 or 2, including 0
 * or a negative number, builds the PlayerSwitcher.
 */
package app.login

import android.app.Application
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.exoplayer.offline.DownloadManager
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.dispatch3.EpisodeDownloadManager
import app.playback.EmMediaController
import app.playback.PlayerSwitcher
import app.settings.PreferenceStore
import app.strings.StringProvider
import app.util5.SchedulerHolder
import com.bumptech.glide.RequestManager
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.firestore.FirebaseFirestore
import com.lansano.rap.em.app.logic.download.DownloadsDao

/**
 * The app component's six-provider factories, chosen by kind: 1 builds the EpisodeDownloadManager,
 * 2 the ContentRepository, 3 the PlayerSwitcher. Each kind reads its providers in its constructor's order.
 */
class ComponentFactory(
    private val first: fp.d_2,
    private val second: fp.d_2,
    private val third: fp.d_2,
    private val fourth: fp.d_2,
    private val fifth: fp.d_2,
    private val sixth: fp.d_2,
    private val kind: Int
) : fp.b_2 {
    /**
     * Each call builds a new instance and reads every provider again, with nothing cached here.
     * Only the PlayerSwitcher branch accepts a null from a provider, because its third cast is to
     * the nullable CastContext?.
     */
    override fun get(): Any = when (kind) {
        1 -> EpisodeDownloadManager(
            first.get() as Application,
            second.get() as DownloadManager,
            third.get() as SchedulerHolder,
            fourth.get() as DownloadsDao,
            fifth.get() as Cache,
            sixth.get() as RequestManager
        )
        2 -> ContentRepository(
            first.get() as Application,
            second.get() as FirebaseFirestore,
            third.get() as SessionManager,
            fourth.get() as PreferenceStore,
            fifth.get() as RemoteConfigManager,
            sixth.get() as ErrorLogger
        )
        else -> PlayerSwitcher(
            first.get() as Application,
            second.get() as DataSource.Factory,
            third.get() as CastContext?,
            fourth.get() as EmMediaController,
            fifth.get() as StringProvider,
            sixth.get() as AnalyticsClient
        )
    }
}
