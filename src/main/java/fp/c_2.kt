package fp

import analytics.AppModule
import android.app.Application
import app.content2.ErrorLogger
import app.content2.RemoteConfigManager
import app.strings.StringProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The app component's one-dependency factories, chosen by kind: 0 hands out the dependency
 * itself, 2 a new ErrorLogger over Crashlytics, 3 the RemoteConfigManager over Remote Config,
 * 4 the app module's BuildInfo and 6 the application's StringProvider.
 */
class c_2(private val dependency: Any, private val kind: Int) : b_2 {
    override fun get(): Any = when (kind) {
        0 -> dependency
        2 -> ErrorLogger((dependency as d_2).get() as FirebaseCrashlytics)
        3 -> RemoteConfigManager((dependency as d_2).get() as FirebaseRemoteConfig)
        4 -> (dependency as AppModule).buildInfo()
        else -> StringProvider((dependency as d_2).get() as Application)
    }
}
