package app.login

import android.os.Looper
import app.content2.SessionManager
import app.di2.ModuleProvider
import com.google.firebase.auth.FirebaseAuth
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
import stubs.server.LocalApiServer

/** The login screen's submit signs the component's session in against the local server, or shows its error. */
@RunWith(RobolectricTestRunner::class)
class LoginSignInTest {
    private lateinit var server: LocalApiServer
    private lateinit var session: SessionManager
    private lateinit var viewModel: LoginViewModel

    @Before
    fun setUp() {
        server = LocalApiServer.start()
        val component = EmrapApplication.component
        val kind = { k: Int -> ModuleProvider(component, k) }
        viewModel = LoginViewModelFactory(kind(12), kind(1), kind(4), kind(0), kind(10), kind(14)).get() as LoginViewModel
        session = viewModel.authService
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    /** Idles the main looper until [done] holds (the chain's network steps run on the io scheduler). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSampleUsersCredentialsSignTheSessionIn() {
        assertFalse(session.isLoggedIn())
        viewModel.login("sam.reader@example.org", "listen-and-learn")
        idleUntil { session.isLoggedIn() }
        assertTrue(session.isLoggedIn())
        assertEquals("1001", session.requireUserId())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        viewModel.login("sam.reader@example.org", "wrong")
        var event: LoginEvent? = null
        idleUntil { event = viewModel.stateFlow.tryReceive().getOrNull(); event != null }
        assertEquals(ShowErrorMessageEvent("The email or password is incorrect."), event)
        assertFalse(viewModel.value.isLoading)
        assertFalse(session.isLoggedIn())
    }
}
