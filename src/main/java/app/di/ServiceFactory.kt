package app.di

import app.util5.SchedulerHolder
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor
import qn.ApiModule

/**
 * The name picks which object get() builds; any value other than 0 and 2 to 5 yields a SchedulerHolder.
 */
class ServiceFactory(val name: Int) : fp.b_2 {
    // The module is accepted but not used.
    constructor(module: ApiModule, name: Int) : this(name)

    override fun get(): Any? {
        return when (name) {
            0 -> AnalyticsTracker()
            2 -> FirebaseFirestore.getInstance()
            3 -> FirebaseRemoteConfig.getInstance()
            4 -> Gson()
            5 -> {
                val loggingInterceptor = HttpLoggingInterceptor()
                // With level NONE the interceptor logs no requests or responses.
                loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                loggingInterceptor
            }
            else -> SchedulerHolder()
        }
    }
}
