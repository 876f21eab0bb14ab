package com.lansano.rap.em.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.settings.PreferenceStore
import com.lansano.rap.em.app.databinding.ActivityMainBinding
import com.lansano.rap.em.app.login.LoginFragment
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.awaitFirst
import testsupport.componentKinds
import testsupport.connectedPlayer
import testsupport.signedInRepository

/**
 * The app's start: MainActivity builds its component and screens; a signed-out start lands on login; a link
 * or a tab opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun aSignedOutStartLandsOnTheLoginScreen() {
        componentKinds()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LoginFragment)
    }

    @Test
    fun aTabLinkRestartsTheActivityOnThatTab() {
        signedInRepository()
        val (_, service) = connectedPlayer()
        Robolectric.buildActivity(MainActivity::class.java, link("library")).setup()
        val started = Observable.interval(10, TimeUnit.MILLISECONDS)
            .map { Optional.ofNullable(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity) }
            .awaitFirst { it.isPresent }.get()
        val activity = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        Observable.interval(10, TimeUnit.MILLISECONDS).map { activity.navController.currentDestination!!.id }
            .awaitFirst { it == R.id.libraryFragment }
        service.destroy()
    }

    @Test
    fun anEpisodeLinkOpensThatEpisodesDetails() {
        signedInRepository()
        // After the first run the start is the dashboard at once, and the link's screen opens over it.
        (componentKinds()(9).get() as PreferenceStore).putValue("has_completed_first_run", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link("episode/101")).setup().get()
        val details = Observable.interval(10, TimeUnit.MILLISECONDS).map { activity.navController.currentBackStackEntry!! }
            .awaitFirst { it.destination.id == R.id.feedItemDetailsFragment }
        assertEquals("101", details.arguments!!.getString("feed_item_id"))
    }

    @Test
    fun aTabOpensItsScreen() {
        signedInRepository()
        val (_, service) = connectedPlayer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.binding as ActivityMainBinding).bottomNavigation.selectedItemId = R.id.videoFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.videoFragment, activity.navController.currentDestination!!.id)
        service.destroy()
    }

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/$path"))
        .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
}
