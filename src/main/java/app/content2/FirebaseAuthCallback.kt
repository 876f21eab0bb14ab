/*
 * One RxJava consumer handles several Firebase auth outcomes, with kind choosing the behaviour.
 * Kind 0 logs out when it gets an empty Optional user. Kind 1 stores the received token under
 * "firebase_token". Every other kind treats the value as a failure and clears the stored playback
 * state. All writes go to the owning session manager's preference store.
 */
package app.content2

import io.reactivex.rxjava3.functions.Consumer as ObjectConsumer
import app.settings.PreferenceStore
import com.lansano.rap.em.app.api.entities.FirebaseAuthToken
import java.util.Optional

class FirebaseAuthCallback(
    val owner: SessionManager,
    val kind: Int
) : ObjectConsumer<Any> {

    /**
     * Read through owner on each access, so writes always land in the session manager's current
     * store.
     */
    private val preferences: PreferenceStore get() = owner.preferenceStore

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Unchecked cast: kind 0 must only receive Optional values, or a
                // ClassCastException is thrown.
                val userOpt = value as Optional<*>
                if (!userOpt.isPresent) owner.logout()
            }
            1 -> {
                // Kind 1 must only receive FirebaseAuthToken values.
                val token = value as FirebaseAuthToken
                preferences.putValue("firebase_token", token.token)
            }
            else -> {
                // Token refresh failed: clear the stored token and reset playback selection
                preferences.putValue("firebase_token", null)
                // The episode type falls back to the store's default, and the media id resets to 0
                // rather than null.
                val defaultProgramType = preferences.defaultProgramType
                preferences.putValue("selected_episode_type", defaultProgramType)
                preferences.putValue("last_played_content_source", null)
                preferences.putValue("last_played_media_id", 0L)
            }
        }
    }
}
