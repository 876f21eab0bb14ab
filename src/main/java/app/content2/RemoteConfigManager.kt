/*
 * Sets up Firebase Remote Config and publishes its state through RxJava BehaviorSubjects. During
 * construction it applies fetch settings and reads an environment-specific XML defaults resource
 * into a key/value map, which it installs as defaults. It then starts a fetch-and-activate whose
 * completion goes to a publisher, and registers a realtime update listener. Values are read back
 * as JSON through parseConfigValue.
 */
package app.content2

import config.Environment
import app.auth.AuthStateListener
import app.codec.ValueDecoder
import app.dispatch3.ErrorConsumerC
import app.logging.CrashReporter
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfigClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson as JsonSerializer
import com.google.gson.JsonParseException
import com.lansano.rap.em.app.logic.R
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class RemoteConfigManager(remoteConfig: RemoteConfigClient) {

    /**
     * Nullable and never assigned in this class, so readers must handle null.
     */
    var endpoints: ApiEndpoints? = null

    /**
     * BehaviorSubjects replay their latest value, so late subscribers still see the most recent
     * auth, config and loading state.
     */
    val authSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val configSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    /** The system theme that [configSubject] holds. */
    val systemTheme: io.reactivex.rxjava3.core.Observable<com.lansano.rap.em.app.api.entities.SystemTheme>
        get() = configSubject.map { it as com.lansano.rap.em.app.api.entities.SystemTheme }
    val loadingSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    val remoteConfig: RemoteConfigClient

    init {
        // The decoder gets the builder after the default interval is set, so anything it sets
        // comes after that default.
        val settingsInitializer = ValueDecoder(this, 20)
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsBuilder.setMinimumFetchIntervalInSeconds(DEFAULT_FETCH_INTERVAL_SECONDS)
        settingsInitializer.invoke(settingsBuilder)
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build())

        // The defaults resource is chosen by the Environment ordinal. Any ordinal past 3 throws
        // during construction.
        val defaultsResId = when (Environment.findEnvironment().ordinal) {
            0 -> R.xml.remote_config_defaults_emrap_development
            1 -> R.xml.remote_config_defaults_emrap_production
            2 -> R.xml.remote_config_defaults_ucmax_development
            3 -> R.xml.remote_config_defaults_ucmax_production
            else -> throw NoWhenBranchMatchedException()
        }

        // Reads the <entry><key/><value/></entry> pairs of the defaults XML
        val defaults = HashMap<String, String>()
        // FirebaseApp.getInstance() throws if the default Firebase app has not been initialised
        // before this manager is built.
        val context = FirebaseApp.getInstance().applicationContext
        try {
            val resources = context.resources
            if (resources != null) {
                val parser = resources.getXml(defaultsResId)
                try {
                var tagName: String? = null
                var keyName: String? = null
                var valueText: String? = null
                // A pair is saved only when an entry closes with both key and value text seen. A
                // repeated key overwrites the earlier one, so the last one wins.
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> tagName = parser.name
                        XmlPullParser.END_TAG -> {
                            if (parser.name == "entry") {
                                if (keyName != null && valueText != null) {
                                    defaults[keyName] = valueText
                                }
                                keyName = null
                                valueText = null
                            }
                            // Clearing the tag on every end tag stops whitespace text between
                            // elements from overwriting a key or value.
                            tagName = null
                        }
                        XmlPullParser.TEXT -> {
                            when (tagName) {
                                "key" -> keyName = parser.text
                                "value" -> valueText = parser.text
                            }
                        }
                    }
                    parser.next()
                }
                } finally {
                    // The parser is closed in finally so the XML resource is released even when
                    // parsing throws.
                    parser.close()
                }
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }

        // If XML parsing failed, the pairs read before the failure still become the defaults.
        remoteConfig.setDefaultsAsync(defaults as Map<String, Any>)

        // The client is assigned only after settings and defaults are applied, and before the
        // fetch listeners that read it through this manager.
        this.remoteConfig = remoteConfig

        // The publisher runs when fetch-and-activate finishes, whether it succeeds or fails.
        remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigPublisher(this))

        // Realtime updates are activated and published as they arrive.
        remoteConfig.addOnConfigUpdateListener(RemoteConfigUpdateListener(this, 0))

        // Errors on the auth stream go to the error consumer and the crash logger.
        authSubject.subscribe(AuthStateListener(this, 6), ErrorConsumerC(CrashReporter.logger, 8))
    }

    /**
     * Reads the string stored under key and parses it with a new Gson instance. Malformed JSON
     * gives null, and any other exception reaches the caller.
     */
    fun <T : Any> parseConfigValue(clazz: Class<T>, key: String): T? {
        return try {
            val json = remoteConfig.getString(key)
            JsonSerializer().fromJson(json, clazz)
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        /** Firebase's own default minimum interval between fetches: twelve hours. */
        const val DEFAULT_FETCH_INTERVAL_SECONDS = 43200L
    }
}
