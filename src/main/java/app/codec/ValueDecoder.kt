package app.codec

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/** Configuration blocks; kind 20 sets up Remote Config's fetch settings. */
class ValueDecoder(val target: Any?, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Fetches at most once an hour.
            20 -> (value as FirebaseRemoteConfigSettings.Builder).setMinimumFetchIntervalInSeconds(3600L)
            else -> throw IllegalStateException("No configuration of kind $kind")
        }
    }
}
