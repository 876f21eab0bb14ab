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
