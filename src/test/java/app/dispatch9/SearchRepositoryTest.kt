package app.dispatch9

import android.os.Looper
import app.content2.AccessTokenParser
import app.content2.RemoteConfigManager
import app.content2.SessionManager
import app.di2.ModuleProvider
import app.feed2.SortOrder
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.core.EmrapApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.LocalApiServer

/** A signed-in search against the local server, at the address Remote Config's api_urls gives. */
@RunWith(RobolectricTestRunner::class)
class SearchRepositoryTest {
    private val server = LocalApiServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun searchFindsTheMatchingChapterWithinTheFilters() {
        val component = EmrapApplication.component
        val remoteConfig = component.contentServiceProvider.get() as RemoteConfigManager
        shadowOf(Looper.getMainLooper()).idle()
        val authApi = component.authApiProvider.get() as AuthApi
        val body = authApi.getAccessToken(remoteConfig.endpoints!!.accessToken, "sam.reader@example.org", "listen-and-learn", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").blockingGet()
        (component.authServiceProvider.get() as SessionManager).tokenProvider.updateToken(AccessTokenParser.apply(body))
        // The search service as the component's module provider hands it to the search screen.
        val repository = ModuleProvider(component, 13).get() as SearchRepository

        // "airway" names chapter 1011 and not its sibling 1012 ("Sepsis update").
        val found = repository.search("airway", "Dana Rivers", "em", 1, SortOrder.RELEVANCE).blockingGet()
        assertEquals(listOf(1011L), found.items.map { it.id })
        // The program filter is an episode type: the video program excludes the audio chapter.
        assertEquals(0, repository.search("airway", "", "hd", 1, SortOrder.RELEVANCE).blockingGet().items.size)
    }
}
