package com.lansano.rap.em.app.widget

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.autoplay.AutoplayState
import app.autoplay.AutoplayStatus
import app.downloads.PlaybackState
import app.downloads.PlayerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The player's controls show the player state, and the autoplay overlay takes their place. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlViewTest {
    @Test
    fun showsThePlayerStateAndTheAutoplayOverlay() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controls = PlayerControlView(activity, null)
        activity.setContentView(controls)
        controls.setPlayerState(PlayerState(playbackState = PlaybackState.BUFFERING, hasNext = true, playbackSpeed = 1.25f))
        assertEquals("1.25x", controls.binding.speedText.text.toString())
        assertFalse(controls.binding.previousButton.isEnabled)
        assertEquals(listOf(true, View.VISIBLE), listOf(controls.binding.nextButton.isEnabled, controls.binding.loadingIndicator.visibility))

        controls.setAutoplayState(AutoplayState(AutoplayStatus.COUNTDOWN, showOverlay = true))
        controls.setAutoplayCountdownState(4)
        assertEquals(View.VISIBLE, controls.binding.autoplayCard.container.visibility)
        assertEquals(View.GONE, controls.binding.controlsLayout.visibility)
        assertEquals("4", controls.binding.autoplay.countdownText.text.toString())
    }
}
