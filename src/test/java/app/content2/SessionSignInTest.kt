package app.content2

import android.accounts.AccountManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import analytics.AppModule
import api.auth.AuthInterceptor
import app.account.AccountTokenStore
import app.account.TokenProperties
import app.analytics.AnalyticsClient
import app.di.ServiceFactory
import app.di2.AppServiceProvider
import app.download.DownloadCombiner_Factory
import app.network.PassThroughInterceptor
import app.events.BaseEvent
import app.profile.model.ProfileField
import app.settings.PreferenceStore
import app.util5.SchedulerHolder
import cme.ProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.api.entities.BuildInfo
import com.lansano.rap.em.app.api.entities.ErrorResponse
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qn.ApiModule
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import stubs.server.LocalApiServer
import testsupport.initFirebase

/** Email and password against the local server become a signed-in session, as the login chain does it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionSignInTest {
    private lateinit var server: LocalApiServer
    private lateinit var session: SessionManager
    private lateinit var authApi: AuthApi
    private lateinit var tokens: AccountTokenStore
    private lateinit var endpoints: ApiEndpoints
    private val tracked = mutableListOf<ProfileField>()

    @Before
    fun setUp() {
        val context: Context = ApplicationProvider.getApplicationContext()
        initFirebase(context)
        server = LocalApiServer.start()
        tokens = AccountTokenStore(AccountManager.get(context), TokenProperties("com.lansano.rap.em.app.account", "com.lansano.rap.em.app"))
        // The app component's chain (B8-B10, B14-B16); B9 and Retrofit (B18) as their factories build them.
        val appModule = AppModule(context as Application)
        val buildInfo = fp.c_2(appModule, 4)
        val signing = ProviderFactory(buildInfo, AppServiceProvider(appModule, fp.c_2(tokens, 0), 7), 4)
        val client = DownloadCombiner_Factory(ApiModule(), ServiceFactory(5), fp.c_2(AuthInterceptor(PassThroughInterceptor()), 0), signing)
        authApi = Retrofit.Builder()
            .baseUrl((buildInfo.get() as BuildInfo).apiUrl)
            .client(client.get() as OkHttpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AuthApi::class.java)
        val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance())
        shadowOf(Looper.getMainLooper()).idle()
        endpoints = remoteConfig.endpoints!!
        val analytics = object : AnalyticsClient {
            override fun trackEvent(event: BaseEvent) {}
            override fun trackEvents(vararg properties: ProfileField) { tracked += properties }
        }
        session = SessionManager(
            authApi, PreferenceStore(context.getSharedPreferences("data-store", 0), Gson()), tokens,
            FirebaseAuth.getInstance(), SchedulerHolder(), analytics, remoteConfig,
            context.getSystemService(NotificationManager::class.java)!!
        )
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    private fun signIn(email: String, password: String) {
        val body = authApi.getAccessToken(endpoints.accessToken, email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").blockingGet()
        tokens.updateToken(AccessTokenParser.apply(body))
        FirebaseAuthCallback(session, 1).accept(authApi.getFirebaseToken(endpoints.firebaseToken).blockingGet())
        FirebaseAuth.getInstance().signInWithCustomToken(session.preferenceStore.preferences.getString("firebase_token", null)!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun credentialsBecomeASignedInSession() {
        assertFalse(session.isLoggedIn())
        signIn("sam.reader@example.org", "listen-and-learn")
        assertTrue(session.isLoggedIn())
        assertEquals("1001", session.requireUserId())
        assertEquals(true, session.sessionState.value)

        session.logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(session.isLoggedIn())
        assertEquals(false, session.sessionState.value)
        assertEquals(null, session.preferenceStore.preferences.getString("firebase_token", null))
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersError() {
        val error = runCatching { signIn("sam.reader@example.org", "wrong") }.exceptionOrNull() as HttpException
        assertEquals(401, error.code())
        val body = Gson().fromJson(error.response()!!.errorBody()!!.string(), ErrorResponse::class.java)
        assertEquals("The email or password is incorrect.", body.message)
        assertFalse(session.isLoggedIn())
    }
}
