package app.user

import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.SessionManager
import app.dispatch3.EpisodeDownloadManager
import app.settings.PreferenceStore
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The signed-in user's services, as the app component fills them field by field
 * (AppComponent.userRepository()).
 */
class UserRepository {
    lateinit var preferenceStore: PreferenceStore
    lateinit var authService: SessionManager
    lateinit var firestoreService: ContentRepository
    lateinit var downloadManager: EpisodeDownloadManager
    lateinit var analyticsClient: AnalyticsClient
    lateinit var crashReporter: ErrorLogger

    /** The signed-in user's profile updates, while signed in (MainScreenHandler). */
    var profileSubscription: Disposable? = null
    var updateSubscription: Disposable? = null
}
