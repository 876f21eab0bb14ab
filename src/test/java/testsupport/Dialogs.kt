package testsupport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow
import kotlinx.coroutines.awaitCancellation

/** The Compose dialog shown last (its own window): its nodes, read as [ShownScreen] reads a screen's. */
object LatestDialog {
    private val nodes: List<SemanticsNode>
        get() = ShadowDialog.getLatestDialog().window!!.decorView.composeRoot()!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /** Taps the dialog's clickable element that shows [text], then lets the main looper run. */
    fun tap(text: String) {
        nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the dialog's text field. */
    fun type(text: String) {
        nodes.first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/**
 * The Compose root of the popup window shown last (a DropdownMenu's): a window of its own, which the screen's
 * ComposeView does not hold; Robolectric's window manager lists every window's view.
 */
fun latestPopupRoot(): ViewRootForTest =
    Shadow.extract<ShadowWindowManagerImpl>(RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))
        .views.asReversed().firstNotNullOf { it.composeRoot() }

/**
 * Runs [block] (which shows a screen) with its windows' Compose recomposer holding infinite animations back, as
 * compose-ui-test's rule does: an open popup polls its place on screen every frame, so the main looper never
 * went idle while one showed.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
fun <T> withPopups(block: () -> T): T = WindowRecomposerPolicy.withFactory(object : WindowRecomposerFactory {
    override fun createRecomposer(windowRootView: View) = windowRootView.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations)
}, block)

private object NoInfiniteAnimations : InfiniteAnimationPolicy {
    override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
}

private fun View.composeRoot(): ViewRootForTest? = when (this) {
    is ViewRootForTest -> this
    is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).composeRoot() }
    else -> null
}
