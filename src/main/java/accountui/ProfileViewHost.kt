package accountui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import l1.ChangedFlags.updateChangedFlags
import app.account.ProfileScreens
import app.account.state.EditionsPresenter
import app.di.AnalyticsTracker
import app.routing.Navigator

/**
 * The content settings screen, as ContentSettingsFragment calls it (missing in every version): the screen's content
 * lambda ([EditionsContent]) over [homePresenter], whose back button calls [onViewAction].
 */
@Composable
fun ProfileViewHost(homePresenter: EditionsPresenter, viewStateService: AnalyticsTracker, onViewAction: () -> Unit) {
    EditionsContent(homePresenter, viewStateService, onViewAction).invoke(currentComposer, 0)
}

/**
 * The content settings screen's content lambda: kind 9 of app/dispatch/DispatchLambda3.kt, an R8 group that also
 * holds foundation's drag, scroll and text-selection internals and stays out of the build.
 */
class EditionsContent(val first: Any?, val second: Any?, val third: Any?) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val presenter = first as EditionsPresenter
        val navigator = second as Navigator
        val onBack = third as () -> Unit
        val composer = p1 as Composer
        ProfileScreens.EditionsScreen(presenter, navigator, onBack, composer, updateChangedFlags(1))
        return Unit
    }
}
