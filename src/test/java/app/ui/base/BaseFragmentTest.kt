package app.ui.base

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen on BaseFragment shows its Content, gets its model's state while its view lives and each event once, while resumed. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {
    class Model : StatefulViewModel<String>("first")

    class Screen : BaseFragment<String>() {
        override val viewModel = Model()
        val states = mutableListOf<Any?>()
        val events = mutableListOf<Any>()
        var compositions = 0

        override fun onStateChanged(state: Any?) { states += state }

        override fun handleAction(action: SleepEvent) { events += action.value }

        @Composable
        override fun Content() { compositions++ }
    }

    @Test
    fun showsContentAndEndsItsSubscriptionsOnPauseAndWithItsView() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val screen = Screen()
        controller.get().supportFragmentManager.commitNow { add(android.R.id.content, screen) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.requireView() is ComposeView)
        assertTrue(screen.compositions > 0)

        screen.viewModel.setValue("second")
        screen.viewModel.replaySubject.onNext(SleepEvent("open"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("first", "second"), screen.states)
        assertEquals(listOf<Any>("open"), screen.events)

        controller.pause()
        assertTrue(screen.resumeSubscription!!.isDisposed)
        // An event sent while paused arrives on resume; the handled one does not run again.
        screen.viewModel.replaySubject.onNext(SleepEvent("later"))
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any>("open", "later"), screen.events)
        controller.pause()
        assertTrue(screen.viewModel.valueSubject.hasObservers())
        controller.get().supportFragmentManager.commitNow { remove(screen) }
        assertFalse(screen.viewModel.valueSubject.hasObservers())
        // Runs what the removal posts, so no Compose frame is left pending for the next test class.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
