package app.settings

import android.app.Application
import android.content.SharedPreferences
import app.strings.StringProvider
import app.util4.ErrorMapper
import com.lansano.rap.em.app.api.entities.BuildInfo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import gu.b1_2
import gu.e0_2
import app.util3.n0_2
import java.io.File
import java.util.concurrent.Executors
import javax.inject.Singleton
import kl.d_2
import p6.a_2
import r6.u_2
import r6.y_2

@Module
@InstallIn(SingletonComponent::class)
object AppServiceProvider {

    /**
     * As a singleton, the schema check in the PreferenceStore init runs once per component.
     */
    @Provides
    @Singleton
    fun providePreferenceStore(
        sharedPreferences: SharedPreferences,
        gson: d_2,
    ): PreferenceStore {
        return PreferenceStore(sharedPreferences, gson)
    }

    /**
     * This is not scoped, so each injection builds a new client with its own executors and
     * shutdown hook.
     */
    @Provides
    fun provideClientConfig(application: Application, buildInfo: BuildInfo): ac.d_2 {
        val appSettings = ac.f_2(application, buildInfo.amplitudeApiKey)
        return ac.d_2(
            appSettings,
            n0_2(26),
            e0_2.b(e0_2.d()),
            b1_2(Executors.newCachedThreadPool()),
            b1_2(Executors.newSingleThreadExecutor()),
            b1_2(Executors.newSingleThreadExecutor()),
        ).apply {
            Runtime.getRuntime().addShutdownHook(ac.c_2(this, 0))
            // Lifecycle callbacks are registered only when some entry of appSettings.s is
            // contained in ac.e_2.b.
            if (appSettings.s.any { ac.e_2.b.contains(it) }) {
                (appSettings.b as Application).registerActivityLifecycleCallbacks(p)
            }
        }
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
        // getExternalFilesDir returns null when external storage is unavailable, so files fall
        // back to internal storage.
        val directory = application.getExternalFilesDir(null) ?: application.filesDir
        val downloadDirectory = File(directory, "playback_cache")
        return y_2(downloadDirectory, u_2(), databaseProvider)
    }

}
