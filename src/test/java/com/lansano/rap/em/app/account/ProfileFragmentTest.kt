/*
 * Each case runs inside onProfile. It signs a user in and builds ProfileFragment over a presenter
 * factory drawn from component kinds. It waits while the fragment is held at CREATED until the
 * view model stops loading, then resumes the fragment and reads the Compose semantics from its
 * ComposeView's root. It hands those to the case and removes the fragment afterwards. tap finds
 * the one node whose text equals a label and runs its click action. The cases cover the autoplay
 * setting, the CME credit and claim link, the event each row emits, the refer button's width, and
 * the sign-out confirmation.
 */
package com.lansano.rap.em.app.account

import android.net.Uri
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import app.account.ProfileFragmentArgs
import app.account.state.ProfileOpenAccountAction
import app.account.state.ProfileOpenAppSettingsAction
import app.account.state.ProfileOpenPrivacyAction
import app.account.state.ProfileOpenSupportAction
import app.account.state.ProfileOpenTermsAction
import app.account.state.ReferAFriend
import app.ui.base.SleepEvent
import app.account.state.SleepState
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import testsupport.connectedPlayer
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.account.state.HomePresenterFactory
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.ViewModelProviderFactory
import app.settings.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.signedInRepository

/** The profile: the first commit's MarketingScreen over the presenter. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    /** Shows the signed-in profile, runs [use] with its semantics nodes, then removes it. */
    private fun onProfile(use: (ProfileFragment, List<SemanticsConfiguration>) -> Unit) {
        // Called only for the signed-in state it sets up; its result is not needed here.
        signedInRepository()
        val kind = componentKinds()
        val screen = ProfileFragment(
            ViewModelProviderFactory(
                HomePresenterFactory(kind(12), kind(1), kind(5), kind(10), kind(16), kind(7), kind(3), kind(0), kind(2), kind(9))
            ),
            AnalyticsTracker(), kind(1).get() as SessionManager
        )
        // Arguments must be set before the fragment is added; here they are the defaults of
        // ProfileFragmentArgs.
        screen.arguments = ProfileFragmentArgs().toBundle()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Capped at CREATED, the fragment does not reach the state where its view is made, so
        // nothing composes until the cap is raised to RESUMED after loading.
        activity.supportFragmentManager.commitNow {
            add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
        }
        // The account loads before the screen composes (Compose recomposes no more after an earlier Compose test).
        screen.viewModel.valueSubject.awaitFirst { !it.isLoading }
        activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        // Idling lets the composition and layout posted to the main looper run before the
        // semantics are read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        use(screen, root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config })
        // Removing and idling inside onProfile lets the fragment's teardown run before the case
        // returns.
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single throws if no node or more than one node shows the label, so each tapped label must be
     * unique on screen; the lookup also throws if that node has no click action.
     */
    private fun List<SemanticsConfiguration>.tap(text: String) =
        single { config -> config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }[SemanticsActions.OnClick].action!!()

    /** A tap on the autoplay switch's row stores the setting. */
    @Test
    fun theAutoplaySwitchStoresItsSetting() = onProfile { screen, nodes ->
        val settings = componentKinds()(9).get() as PreferenceStore
        val texts = nodes.flatMap { it.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Sam Reader, MD", "sam.reader@example.org", "Sign out")))
        // Autoplay starts on, so reading false afterwards proves that the tap changed it.
        assertTrue(settings.autoplayEnabled)

        nodes.tap("Autoplay")

        assertEquals(false, settings.autoplayEnabled)
        // The raw preference is read with a default of true, so false can only come from a stored
        // write.
        assertEquals(false, settings.preferences.getBoolean("is_autoplay_enabled", true))
        assertEquals(false, screen.viewModel.value.isAutoplayEnabled)
    }

    /** The CME card shows the hours the provider still offers; its claim link opens in a Custom Tab. */
    @Test
    fun theCmeCreditsShowAndTheClaimLinkOpens() = onProfile { screen, nodes ->
        val texts = nodes.flatMap { it.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        assertTrue(texts.toString(), "1 AMA PRA Category 1 Credit" in texts)
        // The claim link's text is the URL itself, so the same string serves both as the tap's
        // label and as the expected Uri of the started activity.
        val link = screen.viewModel.value.cmeTheme!!.cmeClaimLink

        nodes.tap(link)

        assertEquals(Uri.parse(link), shadowOf(screen.requireActivity()).nextStartedActivity.data)
    }

    /** Each link row and the refer-a-friend button send the event of what their label names. */
    @Test
    fun eachRowSendsTheEventOfWhatItNames() = onProfile { screen, nodes ->
        val rows = listOf("Content settings", "Notification settings", "Licences", "Privacy policy", "Terms of use", "Refer a friend")
        // Paused, the screen leaves its events waiting for the next observer: this test's.
        screen.parentFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.STARTED) }
        // The taps run in the listed order, and the expected events follow that order; the
        // refer-a-friend event carries "SAMR".
        rows.forEach { nodes.tap(it) }

        // Subscribing here receives the events the paused screen left in replaySubject, each
        // wrapped in a SleepEvent whose value is compared.
        val events = screen.viewModel.replaySubject.test().values().map { (it as SleepEvent).value }
        assertEquals(
            listOf(ProfileOpenAccountAction, ProfileOpenAppSettingsAction, ProfileOpenSupportAction, ProfileOpenPrivacyAction,
                ProfileOpenTermsAction, ReferAFriend("SAMR")),
            events,
        )
    }

    /** The refer-a-friend button spans the card's width, so its label shows and a tap reaches it. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun theReferAFriendButtonFillsTheWidth() = onProfile { screen, _ ->
        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        // Measuring and laying out first makes the node's size current before it is compared.
        root.measureAndLayoutForTest()
        val button = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Refer a friend" } }
        // Both widths are in pixels: the button must be wider than half the fragment's view.
        assertTrue(button.size.toString(), button.size.width > screen.requireView().width / 2)
    }

    /** The sign-out row asks first; confirming signs out (then the fragment starts over at the loader, on login). */
    @Test
    fun signingOutAsksFirst() {
        // The player service is created outside onProfile and destroyed after it, so it stays
        // alive through the whole sign-out.
        val (_, service) = connectedPlayer()
        val session = componentKinds()(1).get() as SessionManager
        onProfile { screen, nodes ->
            nodes.tap("Sign out")
            shadowOf(Looper.getMainLooper()).idle()
            // The first tap only opens the confirmation, so the session is still signed in.
            assertTrue(session.isLoggedIn())

            // A depth-first search that returns the first ViewRootForTest under the dialog's decor
            // view, or null if none is found.
            fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
            val dialog = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
            // Keeping only clickable nodes makes tap's single match the dialog's button, not
            // another node showing the same label.
            val buttons = dialog.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config }
                .filter { it.contains(SemanticsActions.OnClick) }
            // Paused at STARTED, as in the rows case, so the LOGGED_OUT event waits in
            // replaySubject for this case's subscriber.
            screen.parentFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.STARTED) }
            buttons.tap("Sign out")

            assertFalse(session.isLoggedIn())
            assertTrue(screen.viewModel.replaySubject.test().values().any { (it as SleepEvent).value == SleepState.LOGGED_OUT })
        }
        service.destroy()
    }
}
