package testsupport

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.children
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commitNow
import androidx.lifecycle.Lifecycle
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Hosts [screen] in an activity, runs [awaitLoaded] while it is created, then gives the texts its Compose view
 * shows once resumed, and removes it. The data loads before the screen composes: Compose does not recompose
 * after an earlier Compose test in the same JVM (robolectric#7055).
 */
fun screenTexts(screen: Fragment, awaitLoaded: () -> Unit): List<String> {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.commitNow {
        add(android.R.id.content, screen); setMaxLifecycle(screen, Lifecycle.State.CREATED)
    }
    awaitLoaded()
    activity.supportFragmentManager.commitNow { setMaxLifecycle(screen, Lifecycle.State.RESUMED) }
    shadowOf(Looper.getMainLooper()).idle()
    val root = (screen.requireView() as ComposeView).getChildAt(0) as ViewRootForTest
    val texts = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    activity.supportFragmentManager.commitNow { remove(screen) }
    shadowOf(Looper.getMainLooper()).idle()
    return texts
}

/** The Compose root of the dialog window shown last: a Compose AlertDialog opens a window of its own. */
fun latestDialogRoot(): ViewRootForTest {
    var views = listOf(ShadowDialog.getLatestDialog().window!!.decorView)
    while (views.none { it is ViewRootForTest }) views = views.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }
    return views.first { it is ViewRootForTest } as ViewRootForTest
}

/** Runs the click action of the node under [root] that shows [text]. */
fun clickText(root: ViewRootForTest, text: String) {
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        .config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
