package com.lansano.rap.em.app.account

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigation
import androidx.navigation.createGraph
import app.account.state.EditionsPresenterFactory
import app.di.AnalyticsTracker
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import com.lansano.rap.em.app.api.entities.User
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.signedInRepository

/**
 * Choosing another edition in the content settings screen's rows (the first commit's, PlaylistLambda kind 2) and going
 * back saves it to the user's account.
 */
@RunWith(RobolectricTestRunner::class)
class ContentSettingsFragmentTest {
    /** Stands for the navigation host the screen sits in. */
    class Host : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context).apply { id = 7 }
    }

    @Test
    fun choosingAnEditionSavesItOnBack() {
        val repository = signedInRepository()
        val component = EmrapApplication.component
        val screen = ContentSettingsFragment(
            ViewModelProviderFactory(EditionsPresenterFactory(ModuleProvider(component, 12), ModuleProvider(component, 5),
                ModuleProvider(component, 10), ModuleProvider(component, 4))),
            AnalyticsTracker(),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, host) }
        val navigator = LicenseFragmentTest.ScreenNavigator()
        val navController = NavController(activity).apply { navigatorProvider.addNavigator(navigator) }
        navController.graph = navController.createGraph("profile") {
            destination(NavDestinationBuilder(navigator, "profile"))
            destination(NavDestinationBuilder(navigator, "settings"))
        }
        navController.navigate("settings")
        Navigation.setViewNavController(host.requireView(), navController)
        // The settings load before the screen composes: after an earlier Compose test in this JVM, Compose
        // no longer recomposes here (its frame clock is stale), so the first composition must show them.
        host.childFragmentManager.commitNow { add(7, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED) }
        screen.viewModel.valueSubject.awaitFirst { it.editions.isNotEmpty() }
        host.childFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
        shadowOf(Looper.getMainLooper()).idle()

        // Read from the view: the compose test rule stalls once an earlier test in this JVM has composed.
        val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config }
        nodes.single { config -> config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Nursing" } }[SemanticsActions.OnClick].action!!()
        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals("rn", (repository.observeAll().awaitFirst { (it as User).edition == "rn" } as User).edition)
    }
}
