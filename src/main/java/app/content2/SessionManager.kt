/*
 * Manages the session across the system-account token and Firebase Auth. Construction subscribes
 * to token updates and registers a Firebase auth-state listener. storeToken writes the token into
 * a system account and makes it current, and signInToFirebase fetches a Firebase token and signs
 * in with it. logout removes the account, clears tokens and playback preferences, signs out of
 * Firebase and reports the logged-out state.
 */
package app.content2

import android.accounts.Account
import android.app.NotificationManager
import app.account.AccountTokenStore
import app.analytics.AnalyticsClient
import app.profile.model.LoginStatusEvent
import app.dispatch3.ErrorConsumerC
import app.logging.CrashReporter
import app.rx.applySchedulers
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.api.entities.AccessToken
import com.lansano.rap.em.app.api.entities.FirebaseAuthToken
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class SessionManager(
    val authApi: AuthApi,
    val preferenceStore: PreferenceStore,
    val tokenProvider: AccountTokenStore,
    val firebaseAuth: FirebaseAuth,
    schedulersProvider: SchedulerHolder,
    val analyticsClient: AnalyticsClient,
    val remoteConfigService: RemoteConfigManager,
    val notificationManager: NotificationManager
) {
    val subscriptions = CompositeDisposable()

    init {
        // Token updates are observed on the holder's schedulers, and stream errors go to the crash
        // logger through ErrorConsumerC.
        tokenProvider.tokenSubject.applySchedulers(schedulersProvider)
            .subscribe(
                FirebaseAuthCallback(this, 0),
                ErrorConsumerC(CrashReporter.logger, 6)
            )

        firebaseAuth.addAuthStateListener(AuthStateHandler(this))
    }

    // Created only after the token subscription and the auth listener are in place.
    val sessionState: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun getUserId(): String? = firebaseAuth.currentUser?.uid

    /**
     * Both a current stored token and a Firebase user are required; either one alone gives false.
     */
    fun isLoggedIn(): Boolean = tokenProvider.currentToken != null && firebaseAuth.currentUser != null

    /**
     * Throws IllegalArgumentException when no Firebase user is signed in.
     */
    fun requireUserId(): String = requireNotNull(getUserId())

    fun logout() {
        // Only the first account of the configured type is removed. With none, removal is skipped
        // but the rest of logout still runs.
        val accountsByType = tokenProvider.accountManager.getAccountsByType(tokenProvider.tokenProperties.accountType)
        val account: Account? = accountsByType.firstOrNull()
        if (account != null) {
            tokenProvider.accountManager.removeAccountExplicitly(account)
        }
        tokenProvider.updateToken(null)
        preferenceStore.putValue("firebase_token", null)
        // The selected episode type falls back to the default program type, and the last-played
        // source and media id are cleared, using 0L for the id.
        val programType = preferenceStore.defaultProgramType
        preferenceStore.putValue("selected_episode_type", programType)
        preferenceStore.putValue("last_played_content_source", null)
        preferenceStore.putValue("last_played_media_id", 0L)
        // Firebase sign-out happens only after local state is cleared, and the logged-out event is
        // tracked last.
        firebaseAuth.signOut()
        analyticsClient.trackEvents(LoginStatusEvent(false))
    }

    /**
     * Keeps a signed-in token in the app's system account, named by the email and created when
     * absent, as "oauth_token:oauth_token_secret", and makes it the current token.
     */
    fun storeToken(email: String, token: AccessToken) {
        val properties = tokenProvider.tokenProperties
        val account = Account(email, properties.accountType)
        // addAccountExplicitly returns false for an existing account. That result is ignored, so
        // setAuthToken still overwrites the token on the existing account.
        tokenProvider.accountManager.addAccountExplicitly(account, null, null)
        tokenProvider.accountManager.setAuthToken(
            account, properties.tokenType,
            token.oauthToken + properties.tokenDelimiter + token.oauthTokenSecret
        )
        tokenProvider.updateToken(token)
    }

    /**
     * After the access token: fetches the Firebase token, saves it, signs in to Firebase with it and
     * gives back [token]. A failure clears the saved Firebase token.
     */
    fun signInToFirebase(token: AccessToken): Single<AccessToken> =
        authApi.getFirebaseToken(remoteConfigService.endpoints!!.firebaseToken)
            .doOnSuccess(FirebaseAuthCallback(this, 1))
            .flatMap { signIn(it) }
            .map { token }
            .doOnError(FirebaseAuthCallback(this, 2))

    /** Firebase's custom-token sign-in as a Single of the signed-in user. */
    private fun signIn(firebaseToken: FirebaseAuthToken): Single<FirebaseUser> = Single.create { emitter ->
        firebaseAuth.signInWithCustomToken(firebaseToken.token)
            .addOnSuccessListener { emitter.onSuccess(it.user!!) }
            .addOnFailureListener { emitter.tryOnError(it) }
    }
}
