package testsupport

import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import app.di2.ModuleProvider
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.player.PlayerService
import org.robolectric.Shadows.shadowOf

/**
 * The app component's providers by ModuleProvider kind. The player's service binding is answered (the session
 * rejects it) so that screens whose view models connect the player start; see [connectedPlayer] for a live one.
 */
fun componentKinds(): (Int) -> ModuleProvider {
    val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), null)
    return { kind -> ModuleProvider(EmrapApplication.component, kind) }
}

/** The video details screen as MainActivity's fragment map builds it, over the component, with [arguments]. */
fun videoDetailsScreen(arguments: android.os.Bundle): com.lansano.rap.em.app.episodes.VideoFeedItemDetailsFragment {
    val kind = componentKinds()
    val actions = app.episodes.EpisodeActionsProvider(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4))
    val chapters = app.episodes.ServiceBindingFactory(kind(5), kind(12), kind(2), kind(7), kind(14), kind(0), kind(3), kind(4), 0)
    return com.lansano.rap.em.app.episodes.VideoFeedItemDetailsFragment(
        app.di2.ViewModelProviderFactory(
            app.episodes2.ScreenStateProvider(kind(12), kind(5), kind(10), kind(4), kind(7), kind(3), actions, chapters, kind(0), kind(14), kind(9))
        ),
        app.di.AnalyticsTracker()
    ).apply { this.arguments = arguments }
}
