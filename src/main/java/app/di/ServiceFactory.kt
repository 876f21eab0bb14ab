package app.di

import app.auth.AuthComponent
import app.component.AppComponent
import app.data.CombinedData
import app.dispatch.Checks
import app.firestore.EpisodeItemsContent
import app.flags.FeatureFlags
import app.inject.FragmentProvider
import app.json.JsonSerializer
import app.util5.SchedulerHolder
import app.serialization.SerializerConfig
import app.support.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import okhttp3.logging.HttpLoggingInterceptor
import java.util.Collections

/**
 * The name picks which object get() builds; any value outside 0 to 5 yields a SchedulerHolder.
 */
class ServiceFactory(val name: Int) : FragmentProvider {
    // The component is accepted but not used.
    constructor(component: AppComponent, name: Int) : this(name)

    override fun get(): Any? {
        return when (name) {
            0 -> AnalyticsTracker()
            1 -> CombinedData()
            2 -> {
                val component = FirebaseApp.getInstance().get(EpisodeItemsContent::class.java)
                Checks.checkNotNull(component, "Firestore component is not present.")
                // The lock on the component makes the check-and-create atomic, so concurrent
                // callers share one "(default)" Firestore instead of each creating their own.
                synchronized(component) {
                    var firestore = component.instances["(default)"]
                    if (firestore == null) {
                        firestore = FirebaseFirestore.b(component.context, component.app, component.authProvider, component.appCheckProvider, component.metadataProvider)
                        // Cached so every later call returns this same instance.
                        component.instances["(default)"] = firestore
                    }
                    firestore
                }
            }
            3 -> (FirebaseApp.getInstance().get(AuthComponent::class.java)).getInstance()
            4 -> {
                val serializerConfig = SerializerConfig.DEFAULT
                val emptyMap = HashMap<String, String>()
                val arrayList = ArrayList<SerializerConfig>()
                val arrayList2 = ArrayList<SerializerConfig>()
                val collection = JsonSerializer.indent
                val arrayList3 = ArrayList<SerializerConfig>(arrayList.size + arrayList2.size + 3)
                arrayList3.addAll(arrayList)
                Collections.reverse(arrayList3)
                val arrayList4 = ArrayList<SerializerConfig>(arrayList2)
                Collections.reverse(arrayList4)
                arrayList3.addAll(arrayList4)
                val booleanValue = FeatureFlags.enabled
                JsonSerializer(serializerConfig, emptyMap, arrayList, arrayList2, arrayList3)
            }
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
