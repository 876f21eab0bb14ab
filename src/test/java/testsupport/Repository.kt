package testsupport

import android.accounts.AccountManager
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.account.AccountTokenStore
import app.account.TokenProperties
import app.analytics.AnalyticsClient
import app.content2.ContentRepository
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.events.BaseEvent
import app.profile.model.ProfileField
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lansano.rap.em.app.api.AuthApi
import io.reactivex.rxjava3.core.Observable
import org.robolectric.Shadows.shadowOf
import stubs.server.TokenSigner
import java.util.concurrent.atomic.AtomicReference

/** The repository as the app wires it, on the stand-ins, with the sample user signed in. */
fun signedInRepository(uid: String = "1001"): ContentRepository {
    val context = ApplicationProvider.getApplicationContext<Application>()
    initFirebase(context)
    FirebaseAuth.getInstance().signInWithCustomToken(
        TokenSigner.sign(uid, "sam.reader@example.org", System.currentTimeMillis() / 1000 + 600)
    )
    val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance())
    val preferences = PreferenceStore(context.getSharedPreferences("data-store", 0), Gson())
    val noAnalytics = object : AnalyticsClient {
        override fun trackEvent(event: BaseEvent) {}
        override fun trackEvents(vararg properties: ProfileField) {}
    }
    val session = SessionManager(
        object : AuthApi by unusedApi() {}, preferences,
        AccountTokenStore(AccountManager.get(context), TokenProperties("account", "token")),
        FirebaseAuth.getInstance(), SchedulerHolder(), noAnalytics, remoteConfig,
        context.getSystemService(NotificationManager::class.java)!!
    )
    shadowOf(Looper.getMainLooper()).idle()
    return ContentRepository(
        context, FirebaseFirestore.getInstance(), session, preferences, remoteConfig,
        ErrorLogger(FirebaseCrashlytics.getInstance())
    )
}

private fun unusedApi(): AuthApi = java.lang.reflect.Proxy.newProxyInstance(
    AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as AuthApi

/** The first value that [accept] takes, running the main looper while waiting. */
fun <T : Any> Observable<T>.awaitFirst(accept: (T) -> Boolean = { true }): T {
    val found = AtomicReference<T>()
    val failure = AtomicReference<Throwable>()
    val subscription = filter(accept).firstElement().subscribe({ found.set(it) }, { failure.set(it) })
    val end = System.currentTimeMillis() + 10_000
    try {
        while (found.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    } finally {
        subscription.dispose()
    }
    failure.get()?.let { throw AssertionError("the stream failed", it) }
    return found.get() ?: throw AssertionError("no value arrived")
}

/** Waits for [completable] to complete, running the main looper meanwhile. */
fun io.reactivex.rxjava3.core.Completable.awaitComplete() {
    toSingleDefault(true).toObservable().awaitFirst()
}
