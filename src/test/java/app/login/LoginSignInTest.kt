package app.login

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.LocalApiServer
import java.time.Duration

/**
 * On the login screen, the sample user's email and password sign the component's session in; a wrong
 * password shows the server's message. The form is driven through its semantics actions.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSignInTest {
    private lateinit var server: LocalApiServer
    private lateinit var session: SessionManager
    private lateinit var activity: ActivityController<FragmentActivity>
    private lateinit var screen: LoginFragment

    @Before
    fun setUp() {
        server = LocalApiServer.start()
        val component = EmrapApplication.component
        val kind = { k: Int -> ModuleProvider(component, k) }
        val factory = ViewModelProviderFactory(LoginViewModelFactory(kind(12), kind(1), kind(4), kind(0), kind(10), kind(14)))
        session = kind(1).get() as SessionManager
        screen = LoginFragment(factory, AnalyticsTracker())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity.get().supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        idleUntil { node("Email") != null }
    }

    @After
    fun tearDown() {
        // Runs what ending the screen posts, so no Compose frame is left pending for the next test.
        activity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        FirebaseAuth.getInstance().signOut()
        server.stop()
    }

    /** Runs the main looper, frames included, until [done] holds (the sign-in's network steps run on the io scheduler). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun node(text: String): SemanticsNode? =
        ((screen.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner
            .getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)))
                    .any { it.text == text }
            }

    private fun submit(email: String, password: String) {
        node("Email")!!.config[SemanticsActions.SetText].action!!(AnnotatedString(email))
        node("Password")!!.config[SemanticsActions.SetText].action!!(AnnotatedString(password))
        idleUntil { node("OK")?.config?.getOrNull(SemanticsProperties.Disabled) == null }
        node("OK")!!.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun theSampleUsersCredentialsSignTheSessionIn() {
        assertFalse(session.isLoggedIn())
        submit("sam.reader@example.org", "listen-and-learn")
        idleUntil { session.isLoggedIn() }
        assertTrue(session.isLoggedIn())
        assertEquals("1001", session.requireUserId())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        submit("sam.reader@example.org", "wrong")
        idleUntil { node("The email or password is incorrect.") != null }
        assertTrue(node("The email or password is incorrect.") != null)
        assertFalse(session.isLoggedIn())
    }
}
