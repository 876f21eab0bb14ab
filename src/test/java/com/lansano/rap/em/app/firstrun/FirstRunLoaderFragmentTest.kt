/*
 * Starts the first-run loader fragment in a plain activity with a test navigation controller over
 * the main graph, and checks where it navigates. The fragment is created from a provider through
 * the app's fragment factory. The controller is attached to the fragment's view as soon as that
 * view exists, so navigation goes to recorder navigators rather than real fragments. Tests that
 * need them set the sign-in and the first-run preference before calling start.
 */
package com.lansano.rap.em.app.firstrun

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.content2.SessionManager
import app.di.AnalyticsTracker
import app.di2.FragmentFactory
import app.di2.ModuleProvider
import app.di2.ServiceFactory
import app.di2.ViewModelProviderFactory
import app.settings.PreferenceStore
import com.lansano.rap.em.app.R
import com.lansano.rap.em.app.core.EmrapApplication
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRepository

/** The start destination sends a signed-out user to login and a returning one to the dashboard. */
@RunWith(RobolectricTestRunner::class)
class FirstRunLoaderFragmentTest {
    /** Records fragment (and dialog) destinations without building their fragments. */
    @Navigator.Name("fragment")
    class Recorder : Navigator<NavDestination>() {
        /**
         * Only destination creation is overridden; navigate keeps the base Navigator's behaviour,
         * which is enough for the controller to record back stack entries.
         */
        override fun createDestination() = NavDestination(this)
    }

    private fun startDestinationLeadsTo(): Int = start().second.currentDestination!!.id

    private fun start(): Pair<FirstRunLoaderFragment, NavHostController> {
        val component = EmrapApplication.component
        val screen = Provider {
            FirstRunLoaderFragment(
                ViewModelProviderFactory(ServiceFactory(ModuleProvider(component, 12), ModuleProvider(component, 5),
                    ModuleProvider(component, 10), ModuleProvider(component, 3), ModuleProvider(component, 9), 2)),
                AnalyticsTracker(), ModuleProvider(component, 1).get() as SessionManager
            )
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator(Recorder())
        // The same recorder class is registered under the dialog name too, so the graph's dialog
        // destinations resolve without a dialog navigator.
        navController.navigatorProvider.addNavigator("dialog", Recorder())
        // Setting the graph navigates to its start destination at once, before the fragment is
        // added.
        navController.setGraph(R.xml.main_graph)
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.fragmentFactory = FragmentFactory(mapOf(FirstRunLoaderFragment::class.java to screen))
        val fragment = fragmentManager.fragmentFactory.instantiate(javaClass.classLoader!!, FirstRunLoaderFragment::class.java.name)
        // The view's navigation controller is set as soon as the view is created, because the
        // fragment may navigate during its first frames.
        fragment.viewLifecycleOwnerLiveData.observeForever {
            if (it != null) Navigation.setViewNavController(fragment.requireView(), navController)
        }
        fragmentManager.commitNow { add(android.R.id.content, fragment) }
        // Lets the fragment's posted work run, so its first navigation has happened before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment as FirstRunLoaderFragment to navController
    }

    @Test
    fun signedOutGoesToLogin() {
        assertEquals(R.id.loginFragment, startDestinationLeadsTo())
    }

    @Test
    fun signedInAfterTheFirstRunGoesToTheDashboard() {
        signedInRepository()
        (ModuleProvider(EmrapApplication.component, 9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        assertEquals(R.id.dashboardFragment, startDestinationLeadsTo())
    }

    @Test
    fun aFirstRunLoadsEverySourceThenGoesToTheDashboard() {
        signedInRepository()
        val preferences = ModuleProvider(EmrapApplication.component, 9).get() as PreferenceStore
        preferences.putValue("has_completed_first_run", false)
        val (fragment, navController) = start()
        // Polls for up to ten seconds, idling the main looper and sleeping between rounds, because
        // loading completes over several looper rounds.
        val end = System.currentTimeMillis() + 10_000
        while (navController.currentDestination!!.id != R.id.dashboardFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(R.id.dashboardFragment, navController.currentDestination!!.id)
        assertEquals(100.0f, fragment.viewModel.viewState.loadingPercentage)
        assertTrue(fragment.viewModel.viewState.cachedDataLoaded)
        assertTrue(preferences.preferences.getBoolean("has_completed_first_run", false))
        // A later state recomposes the loader, which does not open the dashboard again.
        fragment.viewModel.setValue(fragment.viewModel.viewState.copy(loadingPercentage = 99.0f))
        val settled = System.currentTimeMillis() + 500
        while (System.currentTimeMillis() < settled) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // Exactly one dashboard entry on the back stack shows the navigation happened once.
        assertEquals(1, navController.currentBackStack.value.count { it.destination.id == R.id.dashboardFragment })
    }
}
