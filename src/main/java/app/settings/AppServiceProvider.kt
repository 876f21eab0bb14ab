/*
 * Dagger module that builds app-wide objects for injection: a PreferenceStore and an ErrorMapper
 * sharing the injected Gson, an Amplitude analytics client keyed by the build's API key, and a
 * media3 SimpleCache on disk. Only the Amplitude provider is unscoped, so Dagger calls it again
 * for each request.
 */
package app.settings

import android.app.Application
import com.lansano.rap.em.app.R
import android.content.SharedPreferences
import app.strings.StringProvider
import app.util4.ErrorMapper
import com.lansano.rap.em.app.api.entities.BuildInfo
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import com.google.gson.Gson as d_2
import androidx.media3.database.DatabaseProvider as a_2
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor as u_2
import androidx.media3.datasource.cache.SimpleCache as y_2
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration

@Module
object AppServiceProvider {

    @Provides
    @Singleton
    fun providePreferenceStore(
        sharedPreferences: SharedPreferences,
        gson: d_2,
    ): PreferenceStore {
        return PreferenceStore(sharedPreferences, gson)
    }

    @Provides
    fun provideClientConfig(application: Application, buildInfo: BuildInfo): Amplitude {
        return Amplitude(Configuration(buildInfo.amplitudeApiKey, application, serverUrl = application.getString(R.string.amplitude_server_url)))
    }


    @Provides
    @Singleton
    fun provideErrorMapper(strResolver: StringProvider, gson: d_2): ErrorMapper {
        return ErrorMapper(strResolver, gson)
    }

    @Singleton
    @Provides
    fun provideSimpleCache(
        application: Application,
        databaseProvider: a_2,
    ): y_2 {
        // getExternalFilesDir returns null when external storage is unavailable, so the cache then
        // lives in internal storage.
        val directory = application.getExternalFilesDir(null) ?: application.filesDir
        val downloadDirectory = File(directory, "playback_cache")
        // SimpleCache locks its folder and allows one instance per directory, which the singleton
        // scope keeps; the evictor drops least recently used spans past 104,857,600 bytes, and the
        // database provider holds the cache index.
        return y_2(downloadDirectory, u_2(PLAYBACK_CACHE_BYTES), databaseProvider)
    }

    /** The playback cache's size before the least recently used media are evicted. */
    private const val PLAYBACK_CACHE_BYTES = 100L * 1024 * 1024

}
