/*
 * Hosts PlaybackSpeedDialog in a bare activity beside a connected player, clicks the 2x label in
 * the dialog's view, and reads the resulting speed back from the player's media controller.
 */
package com.lansano.rap.em.app.player

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import app.di2.ModuleProvider
import app.di2.ViewModelProviderFactory
import app.feed.PlayerViewModelFactory
import app.playback.SpeedViewModel
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.clickText
import testsupport.connectedPlayer
import testsupport.latestDialogRoot
import testsupport.signedInRepository

/** In the first commit's speed dialog, the fastest speed's label beside the slider sets that speed on the player. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSpeedDialogTest {
    @Test
    fun theFastestSpeedsLabelSetsItOnThePlayer() {
        signedInRepository()
        // connectedPlayer returns the player view model bound to a running player service; that
        // service is destroyed at the end of the test.
        val (player, service) = connectedPlayer()
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val dialog = PlaybackSpeedDialog(ViewModelProviderFactory(PlayerViewModelFactory(kind(12), kind(7), kind(0))))
        // The dialog's arguments hold the starting speed of 1.0, packed by
        // SpeedViewModel.toBundle.
        dialog.arguments = SpeedViewModel(1.0f).toBundle()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the add synchronously, and idling the looper then settles any posted work
        // before latestDialogRoot is searched.
        activity.supportFragmentManager.commitNow { add(android.R.id.content, dialog) }
        shadowOf(Looper.getMainLooper()).idle()
        clickText(latestDialogRoot(), "2x")
        // The click reaches the player through the session, so the speed is read from the
        // controller's playback parameters rather than from the dialog.
        assertEquals(2.0f, player.controller()!!.playbackParameters.speed)
        service.destroy()
    }
}
