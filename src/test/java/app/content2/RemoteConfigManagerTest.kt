package app.content2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lansano.rap.em.app.api.entities.ApiUrls
import com.lansano.rap.em.app.api.entities.FirestorePaths
import com.lansano.rap.em.app.api.entities.SystemTheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import testsupport.initFirebase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigManagerTest {

    @Test
    fun publishesApiUrlsSystemThemeAndFirestorePaths() {
        initFirebase(ApplicationProvider.getApplicationContext())
        val manager = RemoteConfigManager(FirebaseRemoteConfig.getInstance())
        shadowOf(Looper.getMainLooper()).idle()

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
