/*
 * Builds the licence screen through a FragmentFactory that maps LicenseFragment to its provider,
 * then hangs a two-destination NavController on the fragment's view. The data binding is read
 * through DataBindingUtil. The Compose content is read through the ComposeView's ViewRootForTest
 * semantics. The case checks that the licence text is among the nodes and that clicking the node
 * described by the navigate-up string brings the controller back to "profile".
 */
package com.lansano.rap.em.app.account

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import app.di2.FragmentFactory
import bindings.ScreenNotifications
import com.lansano.rap.em.app.R
import license.LicenseFragmentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The licence screen, made by MainActivity's fragment factory, is bound through data binding's mapper, shows its text
 * and its back button navigates up.
 */
@RunWith(RobolectricTestRunner::class)
class LicenseFragmentTest {
    /**
     * Creates only plain destinations and relies on Navigator's default navigate and pop, which is
     * enough for the controller to track the current route; the "screen" name registers it in the
     * provider, and ContentSettingsFragmentTest reuses it.
     */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun showsTheLicensesAndGoesBackUp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        manager.fragmentFactory = FragmentFactory(mapOf(LicenseFragment::class.java to LicenseFragmentProvider.INSTANCE))
        // The fragment is added by class with null arguments, so the fragmentFactory must already
        // be set on the manager to build it through LicenseFragmentProvider.
        manager.commitNow { add(android.R.id.content, LicenseFragment::class.java, null) }

        val navigator = ScreenNavigator()
        val navController = NavController(activity).apply { navigatorProvider.addNavigator(navigator) }
        navController.graph = navController.createGraph("profile") {
            destination(NavDestinationBuilder(navigator, "profile"))
            destination(NavDestinationBuilder(navigator, "license"))
        }
        // Navigating from the start route leaves "profile" beneath "license" on the back stack, so
        // navigating up has somewhere to return to.
        navController.navigate("license")
        val view = manager.fragments.single().requireView()
        // The controller can be attached only once the fragment's view exists, and it must be
        // attached before the up button is clicked so the click can find it.
        Navigation.setViewNavController(view, navController)
        // Idling runs the work posted to the main looper, so the composition exists before its
        // semantics are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(DataBindingUtil.getBinding<ScreenNotifications>(view)!!.contentView.id == R.id.content_view)
        // Read from the view: the compose test rule stalls once an earlier test in this JVM has composed.
        val root = view.findViewById<ComposeView>(R.id.content_view)!!.getChildAt(0) as ViewRootForTest
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { it.config }
        val text = activity.getString(R.string.license_text)
        assertTrue(nodes.any { config -> config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } })
        val up = activity.getString(R.string.license_navigate_up)
        // single throws unless exactly one node lists the navigate-up description; the description
        // property is a list, so `in` tests membership.
        nodes.single { up in it.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }[SemanticsActions.OnClick].action!!()
        assertEquals("profile", navController.currentDestination?.route)
    }
}
