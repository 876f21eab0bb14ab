package app.content2

import android.os.Looper
import app.account.AccountTokenStore
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.api.entities.ErrorResponse
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubs.server.LocalApiServer

/** Email and password against the local server become a signed-in session, as the login chain does it. */
@RunWith(RobolectricTestRunner::class)
class SessionSignInTest {
    private lateinit var server: LocalApiServer
    private lateinit var session: SessionManager
    private lateinit var authApi: AuthApi
    private lateinit var tokens: AccountTokenStore
    private lateinit var endpoints: ApiEndpoints

    @Before
    fun setUp() {
        server = LocalApiServer.start()
        // The component's login chain: its AuthApi on the signed OkHttp and Retrofit, and its session.
        val component = EmrapApplication.component
        authApi = component.authApiProvider.get() as AuthApi
        session = component.authServiceProvider.get() as SessionManager
        tokens = session.tokenProvider
        shadowOf(Looper.getMainLooper()).idle()
        endpoints = (component.contentServiceProvider.get() as RemoteConfigManager).endpoints!!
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
