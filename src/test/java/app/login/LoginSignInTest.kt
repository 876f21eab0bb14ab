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
import app.content2.SessionManager
import com.google.firebase.auth.FirebaseAuth
import com.lansano.rap.em.app.MainActivity
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.login.LoginFragment
import com.lansano.rap.em.app.player.PlayerService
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
import org.robolectric.android.controller.ServiceController
import stubs.server.LocalApiServer
import java.time.Duration
import testsupport.componentKinds
import testsupport.idleUntil
import testsupport.connectedPlayer

/**
 * On the login screen of a signed-out start (the first commit's LoginRoute and LoginCard), the sample user's email
 * and password sign the session in and the app goes on to the dashboard; a wrong password shows the server's
 * message. The form is driven through its semantics actions.
 */
@RunWith(RobolectricTestRunner::class)
class LoginSignInTest {
    private lateinit var server: LocalApiServer
    private lateinit var session: SessionManager
    private lateinit var activity: ActivityController<MainActivity>
    private lateinit var screen: LoginFragment
    private lateinit var playerService: ServiceController<PlayerService>

    @Before
    fun setUp() {
        server = LocalApiServer.start()
        session = componentKinds()(1).get() as SessionManager
        playerService = connectedPlayer().second
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        screen = host.childFragmentManager.primaryNavigationFragment as LoginFragment
        idleUntil { fields().size == 2 }
    }

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        playerService.destroy()
        server.stop()
    }

    /** Runs the main looper, frames included, until [done] holds (the sign-in's network steps run on the io scheduler). */
    private fun node(text: String): SemanticsNode? =
        semantics().firstOrNull { node ->
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)))
                    .any { it.text == text }
            }

    private fun semantics(): List<SemanticsNode> =
        ((screen.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /** The login card's text fields, email first: they have no labels. */
    private fun fields(): List<SemanticsNode> = semantics().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    private fun submit(email: String, password: String) {
        fields()[0].config[SemanticsActions.SetText].action!!(AnnotatedString(email))
        fields()[1].config[SemanticsActions.SetText].action!!(AnnotatedString(password))
        idleUntil { node("OK")?.config?.getOrNull(SemanticsProperties.Disabled) == null }
        node("OK")!!.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun theSampleUsersCredentialsSignInAndTheAppGoesOnToTheDashboard() {
        assertFalse(session.isLoggedIn())
        // The form lays out beside the login theme's logo, which takes its own size.
        val ok = node("OK")!!
        assertTrue(ok.size.toString(), ok.size.width > 0 && ok.size.height > 0)
        submit("sam.reader@example.org", "listen-and-learn")
        // As a signed-in start does: the loader loads the app config, then opens the dashboard.
        idleUntil { activity.get().navController.currentDestination?.id == R.id.dashboardFragment }
        assertEquals(R.id.dashboardFragment, activity.get().navController.currentDestination!!.id)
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
