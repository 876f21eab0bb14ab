package com.lansano.rap.em.app.player

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
import testsupport.connectedPlayer
import testsupport.signedInRepository

/** Choosing a speed in the dialog sets it on the player. */
@RunWith(RobolectricTestRunner::class)
class PlaybackSpeedDialogTest {
    @Test
    fun choosingASpeedSetsItOnThePlayer() {
        signedInRepository()
        val (player, service) = connectedPlayer()
        val kind = { k: Int -> ModuleProvider(EmrapApplication.component, k) }
        val dialog = PlaybackSpeedDialog(ViewModelProviderFactory(PlayerViewModelFactory(kind(12), kind(7), kind(0))))
        dialog.arguments = SpeedViewModel(1.0f).toBundle()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.commitNow { add(android.R.id.content, dialog) }
        shadowOf(Looper.getMainLooper()).idle()
        val root = (dialog.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
        root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "1.5x" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1.5f, player.controller()!!.playbackParameters.speed)
        service.destroy()
    }
}
