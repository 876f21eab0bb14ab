package testsupport

import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Hosts [screen] as [screenTexts] does (its data loaded before it composes) with a navigation controller over the
 * app's graph that only records where the screen navigates, runs [act] on the shown screen, then removes it.
 */
fun <T> onScreen(screen: Fragment, awaitLoaded: () -> Unit, act: (ShownScreen) -> T): T {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.commitNow {
        add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
    }
    awaitLoaded()
    activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
    shadowOf(Looper.getMainLooper()).idle()
    val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator("fragment", RecordingNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", RecordingNavigator("dialog"))
        setGraph(2131820547)
    }
    Navigation.setViewNavController(screen.requireView(), navController)
    try {
        return act(ShownScreen(screen.requireView() as ComposeView, navController))
    } finally {
        activity.supportFragmentManager.commitNow { remove(screen) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** A screen on show: its Compose view, and the navigation controller that records its navigations. */
class ShownScreen(val view: ComposeView, val navController: NavHostController) {
    /**
     * The screen's nodes, laid out first as a Compose test rule does before it reads: Robolectric never draws the view,
     * and Compose lays out content that changed without changing the view's size only when the view is drawn.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private val nodes: List<SemanticsNode>
        get() = (view.getChildAt(0) as ViewRootForTest).let { root ->
            root.measureAndLayoutForTest()
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        }

    /** The texts the screen shows. */
    val texts: List<String>
        get() = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /** Taps the clickable element that shows [text] (or is described by it), then lets the main looper run. */
    fun tap(text: String) {
        val node = nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text))
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the screen's text field, then sends the keyboard's action, and lets the main looper run. */
    fun typeAndSend(text: String) {
        val field = nodes.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
        nodes.first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }.config[SemanticsActions.OnImeAction].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The destination the screen last navigated to and its arguments. */
    val navigatedTo: Pair<Int, Bundle?>
        get() = navController.currentBackStackEntry!!.let { it.destination.id to it.arguments }
}

/** Takes every navigation to its destinations and keeps it on the back stack, showing nothing. */
private class RecordingNavigator(private val kind: String) : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(kind)
}
