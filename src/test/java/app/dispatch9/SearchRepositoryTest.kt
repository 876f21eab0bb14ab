package app.dispatch9

import android.accounts.AccountManager
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import analytics.AppModule
import api.auth.AuthInterceptor
import app.account.AccountTokenStore
import app.account.TokenProperties
import app.content2.AccessTokenParser
import app.content2.RemoteConfigManager
import app.di.ServiceFactory
import app.di2.AppServiceProvider
import app.download.DownloadCombiner_Factory
import app.feed2.SortOrder
import app.network.PassThroughInterceptor
import cme.ProviderFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lansano.rap.em.app.api.AuthApi
import com.lansano.rap.em.app.api.SearchApi
import com.lansano.rap.em.app.api.entities.BuildInfo
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qn.ApiModule
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import stubs.server.LocalApiServer
import testsupport.initFirebase

/** A signed-in search against the local server, at the address Remote Config's api_urls gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRepositoryTest {
    private val server = LocalApiServer.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun searchFindsTheMatchingChapterWithinTheFilters() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        initFirebase(context)
        val tokens = AccountTokenStore(AccountManager.get(context), TokenProperties("com.lansano.rap.em.app.account", "com.lansano.rap.em.app"))
        // The app component's OkHttp and Retrofit chain, as SessionSignInTest builds it.
        val appModule = AppModule(context)
        val buildInfo = fp.c_2(appModule, 4)
        val signing = ProviderFactory(buildInfo, AppServiceProvider(appModule, fp.c_2(tokens, 0), 7), 4)
        val client = DownloadCombiner_Factory(ApiModule(), ServiceFactory(5), fp.c_2(AuthInterceptor(PassThroughInterceptor()), 0), signing)
        val retrofit = Retrofit.Builder()
            .baseUrl((buildInfo.get() as BuildInfo).apiUrl)
            .client(client.get() as OkHttpClient)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance())
        shadowOf(Looper.getMainLooper()).idle()
        val authApi = retrofit.create(AuthApi::class.java)
        val body = authApi.getAccessToken(remoteConfig.endpoints!!.accessToken, "sam.reader@example.org", "listen-and-learn", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").blockingGet()
        tokens.updateToken(AccessTokenParser.apply(body))
        val repository = SearchRepository(retrofit.create(SearchApi::class.java), remoteConfig)

        // "airway" names chapter 1011 and not its sibling 1012 ("Sepsis update").
        val found = repository.search("airway", "Dana Rivers", "em", 1, SortOrder.RELEVANCE).blockingGet()
        assertEquals(listOf(1011L), found.items.map { it.id })
        // The program filter is an episode type: the video program excludes the audio chapter.
        assertEquals(0, repository.search("airway", "", "hd", 1, SortOrder.RELEVANCE).blockingGet().items.size)
    }
}
