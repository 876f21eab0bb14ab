package app.content2

import analytics.MultiFactory
import app.auth.AuthStateListener
import app.cast.player.DispatchAdapter
import app.codec.ValueDecoder
import app.core.NoWhenBranchException
import app.crash.CrashReporter
import app.dispatch3.ErrorConsumerC
import app.fetch.FetchContinuation
import app.json.JsonParseException
import app.messaging.TaskCallable
import app.playback.MultiCallback
import app.remoteconfig.RemoteConfigClient
import app.remoteconfig.RemoteConfigSettings
import app.remoteconfig.SettingsBuilder
import app.rx.BehaviorSubject
import app.tasks.ActivateCallback
import app.tasks.ConfigDefaults
import app.tasks.FetchHandler
import app.tasks.ResultPassThrough
import app.util.JsonSerializer
import com.google.android.gms.tasks.Tasks
import com.lansano.rap.em.app.logic.R
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class RemoteConfigManager(remoteConfig: RemoteConfigClient) {

    var endpoints: ApiEndpoints? = null

    val authSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val configSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val loadingSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    val remoteConfig: RemoteConfigClient

    init {
        val settingsInitializer = ValueDecoder(this, 20)
        val settingsBuilder = SettingsBuilder()
        // The builder starts from the default interval and the initializer may then change it;
        // only the copied value is applied.
        settingsBuilder.minimumFetchIntervalInSeconds = FetchHandler.DEFAULT_FETCH_INTERVAL_SECONDS
        settingsInitializer.invoke(settingsBuilder)
        val settings = RemoteConfigSettings()
        settings.minimumFetchIntervalInSeconds = settingsBuilder.minimumFetchIntervalInSeconds
        Tasks.call(remoteConfig.executor, TaskCallable(6, remoteConfig, settings))

        // Only four variant ordinals have a defaults resource; any other ordinal throws during
        // construction.
        val defaultsResId = when (MultiFactory.findEmrapVariant().ordinal) {
            0 -> R.xml.remote_config_defaults_emrap_development
            1 -> R.xml.remote_config_defaults_emrap_production
            2 -> R.xml.remote_config_defaults_ucmax_development
            3 -> R.xml.remote_config_defaults_ucmax_production
            else -> throw NoWhenBranchException(15)
        }

        // Reads the <entry><key/><value/></entry> pairs of the defaults XML
        val defaults = HashMap<String, String>()
        val context = remoteConfig.context
        try {
            val resources = context.resources
            // Without resources no defaults are read and the map stays empty.
            if (resources != null) {
                val parser = resources.getXml(defaultsResId)
                var tagName: String? = null
                var keyName: String? = null
                var valueText: String? = null
                // Text is credited to the latest start tag, and an end tag clears it, so
                // whitespace between tags is ignored.
                while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> tagName = parser.name
                        XmlPullParser.END_TAG -> {
                            // An entry is stored only when both key and value were seen, and a
                            // repeated key overwrites the earlier one. Both are reset so a partial
                            // entry does not carry into the next one.
                            if (parser.name == "entry") {
                                if (keyName != null && valueText != null) {
                                    defaults[keyName] = valueText
                                }
                                keyName = null
                                valueText = null
                            }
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
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }

        // If XML parsing failed, the pairs read before the failure still become the defaults. A
        // JSON failure means no defaults are applied.
        val defaultsContainer = try {
            val defaultsBuilder = ConfigDefaults.newBuilder()
            defaultsBuilder.configs = JSONObject(defaults as Map<*, *>)
            defaultsBuilder.build()
        } catch (e: JSONException) {
            Tasks.forResult<Void>(null)
            null
        }
        if (defaultsContainer != null) {
            remoteConfig.defaultsCache.put(defaultsContainer).onSuccessTask(ResultPassThrough.INSTANCE, MultiCallback(14))
        }

        this.remoteConfig = remoteConfig

        val fetchHandler = remoteConfig.fetchHandler
        // Uses the stored minimum fetch interval, or the default when none has been saved.
        val minimumFetchInterval = fetchHandler.metadata.preferences.getLong("minimum_fetch_interval_in_seconds", FetchHandler.DEFAULT_FETCH_INTERVAL_SECONDS)
        val headers = HashMap(fetchHandler.customHeaders)
        // The headers were copied into a new map, so adding the fetch type leaves the handler's
        // own custom headers unchanged.
        headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
        // Fetch runs before activate. The completion listener runs whether the chain succeeds or
        // fails.
        fetchHandler.fetchedConfigs.get()
            .continueWithTask(fetchHandler.executor, FetchContinuation(fetchHandler, minimumFetchInterval, headers))
            .onSuccessTask(ResultPassThrough.INSTANCE, MultiCallback(15))
            .onSuccessTask(remoteConfig.executor, ActivateCallback(remoteConfig))
            .addOnCompleteListener(DispatchAdapter(this, 7))

        val updateListener = RemoteConfigUpdateListener(this, 0)
        val realtimeHandler = remoteConfig.realtimeHandler
        // Adding the listener and starting realtime happen under the handler's lock, so other
        // threads using that lock cannot interleave with them.
        synchronized(realtimeHandler) {
            (realtimeHandler.listeners as LinkedHashSet<Any>).add(updateListener)
            realtimeHandler.beginRealtime()
        }

        authSubject.subscribe(AuthStateListener(this, 6), ErrorConsumerC(CrashReporter.logger, 8))
    }

    /**
     * Returns null instead of throwing when the stored string cannot be parsed as clazz.
     */
    fun <T : Any> parseConfigValue(clazz: Class<T>, key: String): T? {
        return try {
            val json = remoteConfig.getString(key)
            JsonSerializer().fromJson(clazz, json)
        } catch (e: JsonParseException) {
            null
        }
    }
}
