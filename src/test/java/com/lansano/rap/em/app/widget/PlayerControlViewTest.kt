/*
 * Checks PlayerControlView under Robolectric by feeding it player and autoplay states and reading
 * its binding's views. The first test covers the speed text, button enablement, the loading
 * indicator and the autoplay card taking the controls' place. The second covers the controls
 * hiding over a playing video after a detach and re-attach.
 */
package com.lansano.rap.em.app.widget

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.autoplay.AutoplayState
import app.autoplay.AutoplayStatus
import app.downloads.PlaybackState
import app.downloads.PlayerState
import com.lansano.rap.em.app.api.entities.Episode
import com.lansano.rap.em.app.api.entities.FullChapter
import com.lansano.rap.em.app.api.entities.FullMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.idleUntil

/** The player's controls show the player state, and the autoplay overlay takes their place. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlViewTest {
    @Test
    fun showsThePlayerStateAndTheAutoplayOverlay() {
        // setup() drives the activity through to resumed, so the view set as content is attached
        // to a window.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controls = PlayerControlView(activity, null)
        activity.setContentView(controls)
        // BUFFERING is expected to show the loading indicator, and speed 1.25f is expected to read
        // "1.25x".
        controls.setPlayerState(PlayerState(playbackState = PlaybackState.BUFFERING, hasNext = true, playbackSpeed = 1.25f))
        assertEquals("1.25x", controls.binding.speedText.text.toString())
        // Only hasNext is passed in the state, so previous is expected disabled.
        assertFalse(controls.binding.previousButton.isEnabled)
        assertEquals(listOf(true, View.VISIBLE), listOf(controls.binding.nextButton.isEnabled, controls.binding.loadingIndicator.visibility))

        // COUNTDOWN with showOverlay is expected to swap the card in for the controls; the
        // countdown number arrives through its own setter.
        controls.setAutoplayState(AutoplayState(AutoplayStatus.COUNTDOWN, showOverlay = true))
        controls.setAutoplayCountdownState(4)
        assertEquals(View.VISIBLE, controls.binding.autoplayCard.container.visibility)
        assertEquals(View.GONE, controls.binding.controlsLayout.visibility)
        assertEquals("4", controls.binding.autoplay.countdownText.text.toString())
    }

    /** Over a playing video the controls hide after their time, also when the view was detached and attached meanwhile. */
    @Test
    fun overAPlayingVideoTheControlsHideAfterADetachAndAttach() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controls = PlayerControlView(activity, null)
        activity.setContentView(controls)
        val video = FullMedia().copy(id = 5L)
        val episode = Episode().copy(chapters = listOf(FullChapter().copy(media = listOf(video))))
        // mediaId 5 matches the video built above, so the current media is a playing video.
        controls.setPlayerState(PlayerState(currentEpisode = episode, mediaId = 5L, playbackState = PlaybackState.PLAYING))
        (controls.parent as ViewGroup).removeView(controls)
        // Re-attaching after removeView is the case under test: the hide must still happen.
        activity.setContentView(controls)
        idleUntil { controls.binding.root.visibility == View.GONE }
        // idleUntil returns silently after 10 s, so this assert is what reports a timeout.
        assertEquals(View.GONE, controls.binding.root.visibility)
    }
}
