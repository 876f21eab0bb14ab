package com.lansano.rap.em.app

import android.content.ComponentName
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.login.LoginFragment
import com.lansano.rap.em.app.player.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start: MainActivity builds its component and screens, and a signed-out start lands on login. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun aSignedOutStartLandsOnTheLoginScreen() {
        val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.loginFragment, activity.navController.currentDestination!!.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is LoginFragment)
    }
}
