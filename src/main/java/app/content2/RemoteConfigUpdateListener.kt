/*
 * Listens for realtime Remote Config changes. On each change, it activates the values and then has
 * RemoteConfigPublisher publish them.
 */
package app.content2

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import timber.log.Timber

/** Realtime Remote Config updates: kind 0 activates them and publishes the values again. */
class RemoteConfigUpdateListener(val manager: RemoteConfigManager, val kind: Int) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        when (kind) {
            // Publishing waits for activation to complete, so the publisher reads the activated
            // values.
            0 -> manager.remoteConfig.activate().addOnCompleteListener(RemoteConfigPublisher(manager))
            else -> throw IllegalStateException("No update listener of kind $kind")
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        // Errors are only logged, and nothing is published.
        Timber.e(error)
    }
}
