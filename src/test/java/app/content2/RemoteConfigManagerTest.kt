/*
 * Takes RemoteConfigManager from the application component and idles the main looper so its queued
 * work runs. It then reads the current values of three subjects: API URLs, the system theme and
 * Firestore paths.
 */
package app.content2

import com.lansano.rap.em.app.api.entities.ApiUrls
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.SystemTheme
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class RemoteConfigManagerTest {

    @Test
    fun publishesApiUrlsSystemThemeAndFirestorePaths() {
        val manager = EmrapApplication.component.contentServiceProvider.get() as RemoteConfigManager
        // Without idling, the subjects may still be empty, and the casts below would fail on null.
        shadowOf(Looper.getMainLooper()).idle()

        // authSubject carries ApiUrls, configSubject SystemTheme and loadingSubject
        // FirestorePaths, as the casts here show.
        val urls = manager.authSubject.value as ApiUrls
        assertEquals("v1/access_token", urls.v1.accessToken)
        assertEquals("v2/search", manager.endpoints!!.search)
        val theme = manager.configSubject.value as SystemTheme
        assertEquals("lightMode", theme.systemColors.systemColorBrandPrimary.first().shortname)
        val paths = manager.loadingSubject.value as FirestorePaths
        assertEquals("episodes", paths.v2.episodes)
        assertEquals("accounts", paths.v1.accounts)
    }
}
