/*
 * Builds a PlayerService with Robolectric and routes the app's bind of that component to it, so
 * the app's PlayerViewModel connects a controller. The caller owns the returned ServiceController
 * and must destroy it.
 */
package testsupport

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import androidx.media3.session.MediaLibraryService
import androidx.test.core.app.ApplicationProvider
import app.di2.ModuleProvider
import app.playback.PlayerViewModel
import com.lansano.rap.em.app.core.EmrapApplication
import com.lansano.rap.em.app.player.PlayerService
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The app's player connected to its own PlayerService, created here; destroy the service at the end. */
fun connectedPlayer(): Pair<PlayerViewModel, ServiceController<PlayerService>> {
    val app = ApplicationProvider.getApplicationContext<EmrapApplication>()
    val service = Robolectric.buildService(PlayerService::class.java)
    // The Binder answers queryLocalInterface with the interface from the service's own onBind
    // binder, reading service.get() only when asked.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), object : Binder() {
        override fun queryLocalInterface(descriptor: String) =
            service.get().onBind(Intent(MediaLibraryService.SERVICE_INTERFACE))!!.queryLocalInterface(descriptor)
    })
    service.create()
    val player = ModuleProvider(EmrapApplication.component, 7).get() as PlayerViewModel
    // Waits, running the main looper, until controller() is non-null; awaitFirst throws after 10
    // s.
    Observable.interval(10, TimeUnit.MILLISECONDS).map { player.controller() != null }.awaitFirst { it }
    return player to service
}
